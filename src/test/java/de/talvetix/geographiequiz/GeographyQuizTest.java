/*
 * Starts Quiz_TypeTwo_Activity with option 0, 1 or 2 and checks what it shows against the current
 * question. The question is read through reflection from the activity's private questions list and
 * position index. start replaces the activity field, so question, answer and text act on the
 * latest activity. click idles the main looper for 4 seconds so the delayed step after an answer
 * runs; a plain performClick followed by idle leaves that step pending.
 */
package de.talvetix.geographiequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.talvetix.geographiequiz.quiz.QuestionTypeTwo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Quiz_TypeTwo_Activity: lakes, rivers and national parks.
 */
@RunWith(RobolectricTestRunner.class)
public class GeographyQuizTest {

	private Quiz_TypeTwo_Activity activity;

	@Test
	public void eachOptionAsksItsFormatWithTheRightAnswerInPlace() {
		// One row per option and one column per question format: getQuestionArrayNumber picks the
		// column, and getQuestion fills its placeholder.
		int[][] formats = { { R.string.seen_laender, R.string.seen_flaeche, R.string.seen_tiefe },
				{ R.string.river_laender, R.string.river_mouth, R.string.river_source },
				{ R.string.park_area, R.string.park_founded, R.string.park_laender } };
		int[] headers = { R.string.seen, R.string.river, R.string.park };
		for (int option = 0; option < 3; option++) {
			start(option);
			QuestionTypeTwo question = question();
			assertEquals(activity.getString(headers[option]), text(R.id.fragment_quiz_header));
			assertEquals(activity.getString(formats[option][question.getQuestionArrayNumber()], question.getQuestion()),
					text(R.id.question_three_question_tv));

			List<String> wrong = Arrays.asList(question.getWrongAnswers());
			int right = question.getCorrectAnswerPosition();
			// Only the slot at getCorrectAnswerPosition holds the answer; every other slot must
			// show one of the wrong answers.
			for (int i = 0; i < 4; i++) {
				String shown = answer(i).getText().toString();
				if (i == right)
					assertEquals(question.getAnswer(), shown);
				else
					assertTrue(shown, wrong.contains(shown));
			}
		}
	}

	@Test
	public void rightAnswerScoresAndThirdWrongAnswerEndsWithTheCategory() {
		start(1);
		// A second tap, or skip, while the answer is still shown counts for nothing.
		Button right = answer(question().getCorrectAnswerPosition());
		right.performClick();
		// Runs only work that is due now, so the answer is still being shown when skip is tapped,
		// and that tap is ignored.
		shadowOf(Looper.getMainLooper()).idle();
		View skip = activity.findViewById(R.id.quiz_joker_skip_button);
		skip.performClick();
		assertTrue(skip.isEnabled());
		// This second tap is ignored too. The 4-second idle lets the first tap finish, giving 50.0
		// points and position 1.
		click(right);
		assertEquals("50.0", text(R.id.quiz_points));
		assertEquals(1, (int) (Integer) ReflectionHelpers.getField(activity, "position"));

		for (int wrong = 0; wrong < 3; wrong++)
			click(answer((question().getCorrectAnswerPosition() + 1) % 4));
		Intent points = shadowOf(activity).getNextStartedActivity();
		assertEquals(Points_Activity.class.getName(), points.getComponent().getClassName());
		assertEquals(50.0, points.getDoubleExtra("points", -1), 0);
		assertEquals("Flüsse", points.getStringExtra("category"));
		// Lives start at 2 and each wrong answer costs one, so the third wrong answer leaves -1.
		assertEquals(-1, points.getIntExtra("lifes", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void jokersAndTheLastQuestion() {
		start(2);
		activity.findViewById(R.id.quiz_joker_fifty_fifty_button).performClick();
		int hidden = 0;
		for (int i = 0; i < 4; i++)
			if (answer(i).getVisibility() == View.INVISIBLE)
				hidden++;
		assertEquals(2, hidden);
		assertEquals(View.VISIBLE, answer(question().getCorrectAnswerPosition()).getVisibility());

		activity.findViewById(R.id.quiz_joker_skip_button).performClick();
		assertEquals("0.0", text(R.id.quiz_points));
		List<QuestionTypeTwo> questions = ReflectionHelpers.getField(activity, "questions");
		// Jumps to the last question, so the next right answer ends the quiz.
		ReflectionHelpers.setField(activity, "position", questions.size() - 1);
		click(answer(question().getCorrectAnswerPosition()));

		Intent points = shadowOf(activity).getNextStartedActivity();
		assertEquals(50.0, points.getDoubleExtra("points", -1), 0);
		assertEquals("Nationalparks", points.getStringExtra("category"));
		// joker 0 means fifty-fifty and skip were both spent; lifes 2 means nothing was answered
		// wrong.
		assertEquals(0, points.getIntExtra("joker", -1));
		assertEquals(2, points.getIntExtra("lifes", -1));

		// Skipping the last question ends the quiz with the figures so far.
		start(2);
		click(answer(question().getCorrectAnswerPosition()));
		// Uses the size of the first run's list; both runs use option 2.
		ReflectionHelpers.setField(activity, "position", questions.size() - 1);
		activity.findViewById(R.id.quiz_joker_skip_button).performClick();
		points = shadowOf(activity).getNextStartedActivity();
		assertEquals(Points_Activity.class.getName(), points.getComponent().getClassName());
		assertEquals(50.0, points.getDoubleExtra("points", -1), 0);
		assertEquals(1, points.getIntExtra("joker", -1));
		assertEquals(2, points.getIntExtra("lifes", -1));
		assertTrue(activity.isFinishing());
	}

	private void start(int option) {
		// The option picks lakes, rivers or national parks, in that order.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quiz_TypeTwo_Activity.class);
		intent.putExtra("option", option);
		activity = Robolectric.buildActivity(Quiz_TypeTwo_Activity.class, intent).setup().get();
	}

	private QuestionTypeTwo question() {
		List<QuestionTypeTwo> questions = ReflectionHelpers.getField(activity, "questions");
		return questions.get((Integer) ReflectionHelpers.getField(activity, "position"));
	}

	/** Answer slot 0 to 3: the activity gives each answer button its index as id. */
	private Button answer(int slot) {
		return (Button) activity.findViewById(R.id.quiz_question_body).findViewById(slot);
	}

	private static void click(View answer) {
		answer.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
