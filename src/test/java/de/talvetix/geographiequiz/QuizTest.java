/*
 * Starts Quiz_Activity with a quizcontent code and finds its Quiz_Fragment by the resource name
 * fragment1. The shown question is checked against the fragment's private questions list and
 * position, read through reflection. Answers are looked up by slot id inside the current question
 * layout and are TextViews or ImageViews, depending on the quiz and question mode. start replaces
 * both fields, so every helper acts on the latest quiz. The tests cover picture and fact
 * questions, headers, scoring, both jokers, lost lives and the extras sent to Points_Activity when
 * a quiz ends.
 */
package de.talvetix.geographiequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talvetix.geographiequiz.fragments.Quiz_Fragment;
import de.talvetix.geographiequiz.quiz.Question;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Quiz_Activity with its Quiz_Fragment: picture and fact quizzes, jokers and the end of a quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private FragmentActivity activity;
	/**
	 * Needed because position and questions live in the fragment, not the activity.
	 */
	private Quiz_Fragment fragment;

	@Test
	public void pictureQuizShowsAPictureWithItsNameAndScoresOrCostsALife() {
		start(0);
		Resources res = activity.getResources();
		String[] names = res.getStringArray(R.array.landeshauptstadt);
		// names and landeshauptstadt_coa are parallel arrays, and getCorrectAnswer indexes both.
		TypedArray coa = res.obtainTypedArray(R.array.landeshauptstadt_coa);
		Question question = question();
		int right = question.getCorrectAnswer();
		View rightView = answer(question.getCorrectAnswerPosition());
		// Mode 0 shows a picture from the coa array and offers names; the other mode shows the
		// name and offers pictures.
		if (question.getQuestionMode() == 0) {
			ImageView picture = (ImageView) body().findViewById(R.id.question_image);
			// Compares the resource the drawable was created from with the array entry.
			assertEquals(coa.getResourceId(right, -1), shadowOf(picture.getDrawable()).getCreatedFromResId());
			assertEquals(names[right], ((TextView) rightView).getText().toString());
		} else {
			assertEquals(names[right], text(body(), R.id.question_tv_question));
			assertEquals(coa.getResourceId(right, -1),
					shadowOf(((ImageView) rightView).getDrawable()).getCreatedFromResId());
		}

		// A second tap, or skip, while the answer is still shown counts for nothing.
		rightView.performClick();
		// Runs only work that is due now, so the answer is still shown when skip is tapped, and
		// the skip is refused.
		shadowOf(Looper.getMainLooper()).idle();
		View skip = activity.findViewById(R.id.quiz_joker_skip_button);
		skip.performClick();
		assertTrue(skip.isEnabled());
		// The repeated tap is ignored. The 4-second idle lets the first tap finish, giving 50.0
		// and position 1.
		click(rightView);
		assertEquals("50.0", text(activity.getWindow().getDecorView(), R.id.quiz_points));
		assertEquals(1, position());

		// A wrong slot adds one mark to the fails row and no points.
		click(answer((question().getCorrectAnswerPosition() + 1) % 4));
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.quiz_fails)).getChildCount());
		assertEquals("50.0", text(activity.getWindow().getDecorView(), R.id.quiz_points));
	}

	@Test
	public void factQuizAsksFromAlignedArraysForHigherPoints() {
		start(7);
		Resources res = activity.getResources();
		String[] names = res.getStringArray(R.array.grossstaedte_namen);
		// Parallel to names, so the same correct index gives the matching population.
		String[] population = res.getStringArray(R.array.grossstaedte_einwohner);
		Question question = question();
		int right = question.getCorrectAnswer();
		String asked = text(body(), R.id.question_three_question_tv);
		String answer = ((TextView) answer(question.getCorrectAnswerPosition())).getText().toString();
		// Mode 0 asks for the name and offers populations; the other mode asks for the population
		// and offers names.
		if (question.getQuestionMode() == 0) {
			assertEquals(names[right], asked);
			assertEquals(population[right], answer);
		} else {
			assertEquals(population[right], asked);
			assertEquals(names[right], answer);
		}

		click(answer(question.getCorrectAnswerPosition()));
		// Fact questions give 150.0 for one right answer, three times the 50.0 of content 0.
		assertEquals("150.0", text(activity.getWindow().getDecorView(), R.id.quiz_points));
	}

	@Test
	public void everyQuizOpensWithItsHeaderAndFourDistinctAnswers() {
		// Indexed by quizcontent, 0 to 12.
		int[] headers = { R.string.capitalcity, R.string.country, R.string.shape, R.string.chancellor,
				R.string.president, R.string.foreign_minister, R.string.cabinet, R.string.city_population,
				R.string.city_area, R.string.city_density, R.string.states_population, R.string.states_area,
				R.string.states_density };
		for (int content = 0; content < headers.length; content++) {
			start(content);
			assertEquals(activity.getString(headers[content]),
					text(activity.getWindow().getDecorView(), R.id.fragment_quiz_header));
			Set<Object> answers = new HashSet<Object>();
			for (int i = 0; i < 4; i++) {
				View answer = answer(i);
				// Text answers are compared by text and pictures by source resource id, so four
				// distinct keys mean no answer repeats.
				answers.add(answer instanceof TextView ? ((TextView) answer).getText().toString()
						: shadowOf(((ImageView) answer).getDrawable()).getCreatedFromResId());
			}
			assertEquals("quizcontent " + content, 4, answers.size());
		}
	}

	@Test
	public void fiftyFiftyHidesTwoWrongAnswersAndLowersTheMultiplier() {
		start(1);
		// The first right answer, at multiplier 1, gives 50 points.
		click(answer(question().getCorrectAnswerPosition()));
		View fiftyFifty = activity.findViewById(R.id.quiz_joker_fifty_fifty_button);
		fiftyFifty.performClick();

		int right = question().getCorrectAnswerPosition();
		int hidden = 0;
		for (int i = 0; i < 4; i++)
			if (answer(i).getVisibility() == View.INVISIBLE)
				hidden++;
		assertEquals(2, hidden);
		assertEquals(View.VISIBLE, answer(right).getVisibility());
		assertFalse(fiftyFifty.isEnabled());

		// 50 at multiplier 1, then 50 at 1.5 lowered to 1.25.
		click(answer(right));
		// Without the joker, this answer would count 50 × 1.5 = 75, for 125.0 in all.
		assertEquals("112.5", text(activity.getWindow().getDecorView(), R.id.quiz_points));
	}

	@Test
	public void skipMovesOnUnscoredAndTheLastQuestionEndsTheQuiz() {
		start(3);
		View skip = activity.findViewById(R.id.quiz_joker_skip_button);
		skip.performClick();
		// Skip moves to the next question, scores nothing and can be used once.
		assertEquals(1, position());
		assertFalse(skip.isEnabled());
		assertEquals("0.0", text(activity.getWindow().getDecorView(), R.id.quiz_points));

		// Last index of the chancellor array; setting position to it makes the next answer the
		// last.
		int last = activity.getResources().getStringArray(R.array.bundeskanzler_namen).length - 1;
		ReflectionHelpers.setField(fragment, "position", last);
		click(answer(question().getCorrectAnswerPosition()));
		Intent points = shadowOf(activity).getNextStartedActivity();
		assertEquals(Points_Activity.class.getName(), points.getComponent().getClassName());
		assertEquals(50.0, points.getDoubleExtra("points", -1), 0);
		assertEquals("Regierung: Bundeskanzler", points.getStringExtra("category"));
		// 50 for one right answer, joker 1 after the skip, and lifes 2 because none was lost.
		assertEquals(1, points.getIntExtra("joker", -1));
		assertEquals(2, points.getIntExtra("lifes", -1));
		assertTrue(activity.isFinishing());

		// Skipping the last question ends the quiz with the figures so far.
		start(4);
		// One wrong answer, then one right answer: lifes 1 and 50 points.
		click(answer((question().getCorrectAnswerPosition() + 1) % 4));
		click(answer(question().getCorrectAnswerPosition()));
		int lastPresident = activity.getResources().getStringArray(R.array.bundespraesidenten_namen).length - 1;
		ReflectionHelpers.setField(fragment, "position", lastPresident);
		// Skipping the last president question ends the quiz; the skip uses a joker, so 1 remains.
		activity.findViewById(R.id.quiz_joker_skip_button).performClick();
		points = shadowOf(activity).getNextStartedActivity();
		assertEquals(Points_Activity.class.getName(), points.getComponent().getClassName());
		assertEquals(50.0, points.getDoubleExtra("points", -1), 0);
		assertEquals(1, points.getIntExtra("joker", -1));
		assertEquals(1, points.getIntExtra("lifes", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void thirdWrongAnswerEndsTheQuiz() {
		start(1);
		for (int wrong = 0; wrong < 3; wrong++) {
			assertFalse(activity.isFinishing());
			click(answer((question().getCorrectAnswerPosition() + 1) % 4));
		}
		Intent points = shadowOf(activity).getNextStartedActivity();
		assertEquals(Points_Activity.class.getName(), points.getComponent().getClassName());
		assertEquals(0.0, points.getDoubleExtra("points", -1), 0);
		assertEquals("Bundesländer: Flaggen", points.getStringExtra("category"));
		// Three losses take lifes from 2 to -1; neither joker was used, and nothing was scored.
		assertEquals(2, points.getIntExtra("joker", -1));
		assertEquals(-1, points.getIntExtra("lifes", 0));
		assertTrue(activity.isFinishing());
	}

	private void start(int quizcontent) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quiz_Activity.class);
		intent.putExtra("quizcontent", quizcontent);
		activity = Robolectric.buildActivity(Quiz_Activity.class, intent).setup().get();
		// The fragment's id is resolved by name at run time.
		int id = activity.getResources().getIdentifier("fragment1", "id", activity.getPackageName());
		fragment = (Quiz_Fragment) activity.getSupportFragmentManager().findFragmentById(id);
	}

	private int position() {
		return (Integer) ReflectionHelpers.getField(fragment, "position");
	}

	private Question question() {
		List<Question> questions = ReflectionHelpers.getField(fragment, "questions");
		return questions.get(position());
	}

	/** The question layout now shown. */
	private View body() {
		return ((ViewGroup) activity.findViewById(R.id.quiz_question_body)).getChildAt(0);
	}

	/** Answer slot 0 to 3 of the question shown: the fragment gives each slot its index as id. */
	private View answer(int slot) {
		return body().findViewById(slot);
	}

	/** Clicks like a user, then lets the highlight run out. */
	private static void click(View answer) {
		answer.performClick();
		// Four seconds of looper time lets the delayed step after an answer run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
