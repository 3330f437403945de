/*
 * Runs a four-choice quiz screen: the launching intent's option picks the question set, which is
 * shuffled and shown one question at a time in four buttons inside an inflated layout. Each answer
 * tap is posted to a main-thread Handler as a QuizHandler, which scores the answer and then
 * highlights the buttons in 500 ms steps before moving on. The answering flag blocks further taps
 * during that time. Two single-use jokers either hide two wrong answers or skip a question, and
 * both adjust the score multiplier. The quiz ends after the last question or once lives drop below
 * zero, passing points, category, joker count and lives to Points_Activity.
 */
package de.talvetix.geographiequiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.talvetix.geographiequiz.quiz.QuestionHandlerTypeTwo;
import de.talvetix.geographiequiz.quiz.QuestionTypeTwo;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Quiz_TypeTwo_Activity extends Activity {

	private List<QuestionTypeTwo> questions;
	private TextView points_tv, header_tv, question_tv;
	private LinearLayout adLL, questionBody;
	private QuestionHandlerTypeTwo qHandler;
	private Button fiftyfiftyBt, skipBt;
	/**
	 * option is the question set from the intent, position indexes questions and size caches its
	 * length. lifes starts at 2 and the quiz stops once it goes below zero, so the third wrong
	 * answer ends it.
	 */
	private int option, position = 0, size, lifes = 2;
	private LinearLayout failsLL;
	private String category;
	private LinearLayout questionView;
	private final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdView adView;
	private int minPoints = 50;
	/**
	 * Each correct answer adds minPoints times pointsMultiplikator and then raises the multiplier
	 * by 0.5. For example, two correct answers in a row give 50 + 75 = 125, leaving the multiplier
	 * at 2.0.
	 */
	private double pointsMultiplikator = 1, points = 0;
	/**
	 * Counts unused jokers; each joker button lowers it only once because the button disables
	 * itself.
	 */
	private int jokerCount = 2;
	/**
	 * Set by the 50:50 joker so that initQuestion re-inflates the answer layout, which brings the
	 * hidden buttons back.
	 */
	private boolean fiftyfiftyUsed = false;
	/** True from scoring an answer until its highlight ends; taps in between are ignored. */
	private boolean answering = false;
	/**
	 * Indexed by answer position; each button's id is set to its index, so a clicked view's id can
	 * be compared directly with the correct answer position.
	 */
	private Button[] buttonAnswers = new Button[4];
	/**
	 * Created along with the activity on the main thread, so posted answer steps run in order on
	 * the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_quiz);
		// init must come first because it reads option and builds qHandler, which loadQuestions
		// needs; initQuestion in turn needs the shuffled list.
		init();
		loadQuestions();
		initQuestion();
		setCategory();
	}

	/**
	 * Category name passed on to Points_Activity; options outside 0 to 2 get a fixed literal
	 * instead of a resource string.
	 */
	private void setCategory() {
		Resources res = getResources();
		switch (option) {
		case 0:
			category = res.getString(R.string.seen);
			break;
		case 1:
			category = res.getString(R.string.river);
			break;
		case 2:
			category = res.getString(R.string.park);
			break;
		default:
			category = "Kategorie fehlt noch";
			break;
		}
	}

	private void loadQuestions() {
		questions = qHandler.getQuestions();
		// Shuffles the list returned by the handler in place, so question order differs between
		// runs.
		Collections.shuffle(questions);
		size = questions.size();
	}

	private void init() {
		loadExtras();
		initViews();
		initListener();
		// qHandler is built after loadExtras so it receives the chosen option; the answer
		// listeners set up earlier read questions only when tapped.
		initqHandler();
		initPoints();
		initHeader();
		addAdMob();
	}

	private void initHeader() {
		header_tv.setText(getHeaderTitle());
	}

	private void loadExtras() {
		// Requires extras on the intent; a missing option key yields 0.
		option = getIntent().getExtras().getInt("option");
	}

	private void initViews() {
		initLinearLayouts();
		initTextViews();
		initButtons();
		initQuestionLayoutThree();
	}

	private void initButtons() {
		fiftyfiftyBt = (Button) findViewById(R.id.quiz_joker_fifty_fifty_button);
		skipBt = (Button) findViewById(R.id.quiz_joker_skip_button);
	}

	private void initListener() {
		fiftyfiftyBt.setOnClickListener(new View.OnClickListener() {
			// 50:50 button
			@Override
			public void onClick(View v) {
				// Disabling the button makes the joker single use. The multiplier drops by 0.25
				// only while it is above 1, so 2.0 becomes 1.75 while 1.0 stays unchanged.
				v.setEnabled(false);
				jokerCount--;
				if (pointsMultiplikator > 1)
					pointsMultiplikator -= 0.25;
				useFiftyFiftyJoker();
			}

		});
		skipBt.setOnClickListener(new View.OnClickListener() {
			// skip button
			@Override
			public void onClick(View v) {
				// Skip waits while an answer is still shown.
				if (answering)
					return;
				// Skip is single use and resets the multiplier to 1, ending any streak bonus.
				v.setEnabled(false);
				jokerCount--;
				pointsMultiplikator = 1;
				// Skipping the last question ends the quiz the way answering it does.
				if (size - 1 > position) {
					position++;
					initQuestion();
				} else {
					showPoints();
				}
			}
		});

	}

	private void initTextViews() {
		points_tv = (TextView) findViewById(R.id.quiz_points);
		header_tv = (TextView) findViewById(R.id.fragment_quiz_header);
	}

	private void initLinearLayouts() {
		questionBody = (LinearLayout) findViewById(R.id.quiz_question_body);
		adLL = (LinearLayout) findViewById(R.id.quiz_ad_ll);
		failsLL = (LinearLayout) findViewById(R.id.quiz_fails);
	}

	/**
	 * Uses the same mapping as setCategory, but an unknown option leaves the header empty.
	 */
	private String getHeaderTitle() {
		String headerTitle = "";
		switch (option) {
		case 0:
			headerTitle = getResources().getString(R.string.seen);
			break;
		case 1:
			headerTitle = getResources().getString(R.string.river);
			break;
		case 2:
			headerTitle = getResources().getString(R.string.park);
			break;
		default:
			break;
		}
		return headerTitle;
	}

	private void initPoints() {
		// points is a double, so the label reads 0.0 rather than 0.
		points_tv.setText("" + points);
	}

	private void initqHandler() {
		qHandler = new QuestionHandlerTypeTwo(option, getResources());
	}

	@Override
	public void onDestroy() {
		// Releases the banner created in addAdMob before the activity is torn down.
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	private void addAdMob() {
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		AdRequest request = new AdRequest();
		// Asks for test ads when running on the emulator.
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		adLL.addView(adView);
		adView.loadAd(request);
	}

	private void initQuestionLayoutThree() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added to questionBody at the end. initQuestion calls this
		// again after a 50:50 to get fresh, all-visible buttons.
		questionView = (LinearLayout) inflater.inflate(
				R.layout.question_layout_three, null, false);
		buttonAnswers[0] = (Button) questionView
				.findViewById(R.id.question_three_answer_one_bt);
		// Replaces the layout id with index 0, so the findViewById lookup must happen before this.
		buttonAnswers[0].setId(0);
		buttonAnswers[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The correct button is looked up at tap time from the current question, and the
				// answer is handled in a posted QuizHandler rather than inline.
				handler.post(new QuizHandler(v.getId(), v,
						buttonAnswers[questions.get(position)
								.getCorrectAnswerPosition()]));
			}
		});

		buttonAnswers[1] = (Button) questionView
				.findViewById(R.id.question_three_answer_two_bt);
		buttonAnswers[1].setId(1);
		buttonAnswers[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.post(new QuizHandler(v.getId(), v,
						buttonAnswers[questions.get(position)
								.getCorrectAnswerPosition()]));

			}
		});
		buttonAnswers[2] = (Button) questionView
				.findViewById(R.id.question_three_answer_three_bt);
		buttonAnswers[2].setId(2);
		buttonAnswers[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.post(new QuizHandler(v.getId(), v,
						buttonAnswers[questions.get(position)
								.getCorrectAnswerPosition()]));
			}
		});
		buttonAnswers[3] = (Button) questionView
				.findViewById(R.id.question_three_answer_four_bt);
		buttonAnswers[3].setId(3);
		buttonAnswers[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.post(new QuizHandler(v.getId(), v,
						buttonAnswers[questions.get(position)
								.getCorrectAnswerPosition()]));
			}
		});
		question_tv = (TextView) questionView
				.findViewById(R.id.question_three_question_tv);
		questionBody.addView(questionView);
	}

	/** Ends the quiz, after the last question or the third wrong answer. */
	private void showPoints() {
		// finish removes the quiz from the back stack, so leaving the points screen does not
		// return to it.
		Intent intent = new Intent(this, Points_Activity.class);
		intent.putExtra("points", points);
		intent.putExtra("category", category);
		intent.putExtra("joker", jokerCount);
		intent.putExtra("lifes", lifes);
		startActivity(intent);
		finish();
	}

	private void useFiftyFiftyJoker() {
		fiftyfiftyUsed = true;
		removeWrongAnswers();
	}

	/**
	 * A new instance is created per tap, so count and green hold only that tap's highlight state
	 * and start from zero.
	 */
	private class QuizHandler implements Runnable {
		private int id, count = 0;
		private View v, viewCorrect;
		private boolean green = false;

		public QuizHandler(int id, View v, View viewCorrect) {

			this.id = id;
			this.v = v;
			this.viewCorrect = viewCorrect;
		}

		@Override
		public void run() {
			// A tap made during another answer's highlight is dropped here, so it can neither
			// score nor cost a life.
			if (answering)
				return;
			answering = true;
			int correctPosition = questions.get(position)
					.getCorrectAnswerPosition();
			boolean answer = false;
			if (id == correctPosition) {
				System.out.println(pointsMultiplikator);
				points = (points + (minPoints * pointsMultiplikator));
				pointsMultiplikator = pointsMultiplikator + 0.5;
				points_tv.setText("" + points);
				answer = true;
			} else {
				lifes--;
				// Removes one fail marker for each wrong answer that leaves lifes at 1 or 0; at -1
				// nothing is removed and the quiz ends after the highlight.
				if (lifes > -1)
					failsLL.removeViewAt(0);
			}
			blink(answer);
		}

		/**
		 * Reposts itself on the same handler, 500 ms after each step. A wrong answer
		 * toggles the highlight six times (three flashes). A correct answer sets count to 6, so it
		 * shows green once and then finishes.
		 */
		private void blink(final boolean answer) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// For a wrong answer, odd steps colour the correct button green and the tapped
					// one red, while even steps reset only the correct button. The tapped button
					// therefore stays red while the correct one flashes, until count reaches 6 and
					// the reset branch runs.
					if (count < 6 && lifes >= -1) {
						count++;
						if (green) {
							viewCorrect
									.setBackgroundResource(R.drawable.button);
							green = false;
						} else {
							if (answer) {
								viewCorrect
										.setBackgroundResource(R.drawable.button_right);
								count = 6;
							} else {
								viewCorrect
										.setBackgroundResource(R.drawable.button_right);
								v.setBackgroundResource(R.drawable.button_wrong);
							}
							green = true;
						}
						blink(answer);
					} else {
						// Both backgrounds are reset and answering is cleared before moving on, so
						// the next question accepts taps; with lifes below 0 or no questions left
						// the quiz ends instead.
						viewCorrect.setBackgroundResource(R.drawable.button);
						v.setBackgroundResource(R.drawable.button);
						count = 0;
						answering = false;
						if (size - 1 > position && lifes >= 0) {
							position++;
							initQuestion();

						} else {
							showPoints();
						}
					}
				}
			}, 500);
		}

	}

	private void initQuestion() {
		// Re-inflating the layout is what makes the two buttons hidden by the 50:50 visible again.
		if (fiftyfiftyUsed) {
			questionBody.removeAllViews();
			initQuestionLayoutThree();
			fiftyfiftyUsed = false;
		}
		question_tv.setText(getQuestion());
		int wrongAnswersCount = 0;
		QuestionTypeTwo question = questions.get(position);
		String[] wrongAnswers = question.getWrongAnswers();
		int correct = question.getCorrectAnswerPosition();
		String correctAnswer = question.getAnswer();
		// Puts the answer at the correct position and fills the other three, in order, from
		// wrongAnswers, which therefore needs at least three entries. For example, with correct 1,
		// buttons 0, 2 and 3 get wrong answers 0, 1 and 2.
		for (int i = 0; i < 4; i++) {
			if(i==correct) buttonAnswers[i].setText(correctAnswer);
			else {
				buttonAnswers[i].setText(wrongAnswers[wrongAnswersCount]);
				wrongAnswersCount++;
			}
		}
	}

	private String getQuestion() {
		String question = "";
		// Types 0, 1 and 2 select the lake, river or park templates; any other value gives an
		// empty question text.
		int questionStringType = questions.get(position).getQuestionStringType();
		switch (questionStringType) {
		case 0:
			question = getLakeQuestionString();
			break;
		case 1:
			question = getRiverQuestionString();
			break;
		case 2:
			question = getNPQuestionString();
			break;

		default:
			break;
		}
		return question;
	}

	public String getLakeQuestionString() {
		QuestionTypeTwo question = questions.get(position);
		int arrayNumber = question.getQuestionArrayNumber();
		String questionString = "";
		Resources res = getResources();
		String searchedFor = question.getQuestion();
		// arrayNumber selects the string template and the question's own text is inserted as its
		// format argument; an unknown number gives an empty string.
		switch (arrayNumber) {
		case 0:
			questionString = res.getString(R.string.seen_laender, searchedFor);
			break;
		case 1:
			questionString = res.getString(R.string.seen_flaeche, searchedFor);
			break;
		case 2:
			questionString = res.getString(R.string.seen_tiefe, searchedFor);
			break;
		default:
			break;
		}
		return questionString;
	}

	public String getRiverQuestionString() {
		QuestionTypeTwo question = questions.get(position);
		int arrayNumber = question.getQuestionArrayNumber();
		String questionString = "";
		Resources res = getResources();
		String searchedFor = question.getQuestion();
		// Same scheme as the lake questions, using the river templates.
		switch (arrayNumber) {
		case 0:
			questionString = res.getString(R.string.river_laender, searchedFor);
			break;
		case 1:
			questionString = res.getString(R.string.river_mouth, searchedFor);
			break;
		case 2:
			questionString = res.getString(R.string.river_source, searchedFor);
			break;
		default:
			break;
		}
		return questionString;
	}

	public String getNPQuestionString() {
		QuestionTypeTwo question = questions.get(position);
		int arrayNumber = question.getQuestionArrayNumber();
		String questionString = "";
		Resources res = getResources();
		String searchedFor = question.getQuestion();
		// Same scheme as the lake questions, using the park templates.
		switch (arrayNumber) {
		case 0:
			questionString = res.getString(R.string.park_area, searchedFor);
			break;
		case 1:
			questionString = res.getString(R.string.park_founded, searchedFor);
			break;
		case 2:
			questionString = res.getString(R.string.park_laender, searchedFor);
			break;
		default:
			break;
		}
		return questionString;
	}

	private void removeWrongAnswers() {
		int counter = 0, rand, tmp = -1;
		Random r = new Random();
		// Draws random indices until two distinct wrong ones are hidden, with tmp remembering the
		// first so it is not counted twice. For example, with correct 2 the draws 2, 0, 0, 3 hide
		// buttons 0 and 3.
		while (counter < 2) {
			rand = r.nextInt(4);
			if (rand != questions.get(position).getCorrectAnswerPosition()
					&& rand != tmp) {
				tmp = rand;
				buttonAnswers[rand].setVisibility(View.INVISIBLE);
				counter++;
			}
		}
	}

}
