/*
 * Checks, over 200 rounds, that a Question built with a right index and size 4 gives three
 * distinct wrong indices within 0 to 3 that exclude the right one.
 */
package de.talvetix.geographiequiz.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class QuestionTest {

	@Test
	public void wrongAnswersAreThreeDistinctOthersOfTheSameArray() {
		for (int round = 0; round < 200; round++) {
			// round % 4 cycles 0, 1, 2, 3, so each right index is tried 50 times.
			int right = round % 4;
			Question question = new Question(right, 4);
			Set<Integer> wrong = new HashSet<Integer>();
			for (int index : question.getWrongAnswers()) {
				assertNotEquals(right, index);
				assertTrue(index >= 0 && index < 4);
				wrong.add(index);
			}
			// The set drops repeats, so size 3 shows three distinct indices.
			assertEquals(3, wrong.size());
			assertTrue(question.getCorrectAnswerPosition() >= 0 && question.getCorrectAnswerPosition() < 4);
		}
	}
}
