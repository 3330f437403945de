/*
 * Builds one multiple-choice question around a single index into the quiz's data arrays. The
 * constructor stores the correct index and the pool size, then draws a mode (0 or 1), a display
 * slot (0 to 3) for the right answer, and three distinct wrong indices from the same pool, which
 * the getters read back.
 */
package de.talvetix.geographiequiz.quiz;

import java.util.Random;

public class Question {
	private int correctAnswerArray;
	private int questionMode;
	private Random generator = new Random();

	public Question(int correctAnswerArray, int count) {
		this.correctAnswerArray = correctAnswerArray;
		// count must be set before selectWrongAnswers, which draws from 0 to count-1.
		this.count = count;
		questionMode = generateQuestionMode();
		correctAnswerQuiz = correctAnswerPosition();
		selectWrongAnswers();
	}

	// Zufälliger Fragemodus (0 oder 1)
	private int generateQuestionMode() {
		questionMode = generator.nextInt(2);
		return questionMode;
	}

	// Position der richtigen Antwort im Quiz (0 bis 3)
	private int correctAnswerPosition() {
		correctAnswerQuiz = generator.nextInt(4);
		return correctAnswerQuiz;
	}

	// Wählt drei verschiedene falsche Antworten, die nicht der richtigen entsprechen
	private void selectWrongAnswers() {
		// The -1 start values never equal a drawn index, so unfilled slots reject nothing. The
		// loop ends only if three indices besides the correct one exist, so count must be at least
		// 4. Example: with count 4 and correct 2, the three wrong indices end up as 0, 1 and 3 in
		// some random order.
		wrongAnswerOneArray = -1;
		wrongAnswerTwoArray = -1;
		wrongAnswerThreeArray = -1;
		int i;
		int j = 0;
		while (j < 3) {
			i = generator.nextInt(count);
			if (i != correctAnswerArray && i != wrongAnswerOneArray && i != wrongAnswerTwoArray
					&& i != wrongAnswerThreeArray) {
				if (j == 0) {
					wrongAnswerOneArray = i;
				} else if (j == 1) {
					wrongAnswerTwoArray = i;
				} else {
					wrongAnswerThreeArray = i;
				}
				j++;
			}
		}
	}

	public int[] getWrongAnswers() {
		return new int[] { wrongAnswerOneArray, wrongAnswerTwoArray, wrongAnswerThreeArray };
	}

	public int getCorrectAnswerPosition() {
		return correctAnswerQuiz;
	}

	public int getCorrectAnswer() {
		return correctAnswerArray;
	}

	public int getQuestionMode() {
		return questionMode;
	}

	private int wrongAnswerOneArray;
	private int wrongAnswerTwoArray;
	private int wrongAnswerThreeArray;
	private int correctAnswerQuiz;
	private int count;
}
