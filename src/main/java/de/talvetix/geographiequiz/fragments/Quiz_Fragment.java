/*
 * Runs one round of a multiple-choice quiz chosen by the "quizcontent" intent extra. onCreate
 * loads parallel resource arrays and lets a QuestionHandler build the question list, onCreateView
 * builds the screen, and onStart shows the question at position. Each answer tap posts a
 * QuizHandler to the shared Handler, which scores the tap, blinks the answer views and then either
 * advances position or calls showPoints. The answer runnables and the two joker buttons share
 * position, points, pointsMultiplikator, lifes, jokerCount and answering. A round ends after the
 * last question, after the third wrong answer, or when skip is used on the last question, and the
 * score goes to Points_Activity.
 */
package de.talvetix.geographiequiz.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.talvetix.geographiequiz.Points_Activity;
import de.talvetix.geographiequiz.R;
import de.talvetix.geographiequiz.quiz.Question;
import de.talvetix.geographiequiz.quiz.QuestionHandler;

import java.util.ArrayList;
import java.util.Random;

public class Quiz_Fragment extends Fragment {

	private TextView header_tv;
	private LayoutInflater inflater;
	private LinearLayout questionBody;
	private LinearLayout questionViewOne;
	private LinearLayout questionViewTwo;
	private LinearLayout questionViewThree;
	private LinearLayout failsLL;
	private ImageView flag;
	private TextView question_tv;
	private TextView question_three_tv;
	private LinearLayout adLL;
	private TextView points_tv;
	private String category;

	/**
	 * Four answer slots per layout. The init methods give slot i the view id i, so the id of a
	 * tapped view is its slot number, and QuizHandler compares that number with the correct slot.
	 */
	private Button[] buttonQuestionTypeOne = new Button[4];
	private Button[] buttonQuestionTypeThree = new Button[4];
	private ImageButton[] imageButtonQuestionTypeTwo = new ImageButton[4];
	private QuestionHandler questionHandler;
	private ArrayList<Question> questions;
	/**
	 * Parallel arrays indexed by the same answer number. Options 0 to 2 fill flags and names and
	 * leave data null, and options 3 to 12 fill names and data and leave flags null. Whether flags
	 * is null later decides between the picture layouts and the text layout.
	 */
	private TypedArray flags;
	private String[] names;
	private String[] data;

	/**
	 * Starts at 2, so wrong answers take it to 1, 0 and then -1, and the third wrong answer ends
	 * the round.
	 */
	private int lifes = 2;
	/**
	 * Copied from the current Question, 0 or 1. With pictures, 0 shows a picture with name buttons
	 * and 1 shows a name with picture buttons. Without pictures, 0 asks for the data value of a
	 * name and 1 asks the reverse.
	 */
	private int questionMode = 0;
	private AdView adView;
	/**
	 * position indexes questions. size comes from names.length and is the bound in both places
	 * that advance position.
	 */
	private int position = 0;
	private int size = 0;
	private Button fiftyfifty;
	private Button skip;
	/**
	 * Each joker button disables itself after one tap, so this counts the unused jokers. It is
	 * sent to Points_Activity as "joker".
	 */
	private int jokerCount = 2;

	/**
	 * A correct answer adds minPoints times the multiplier and then raises the multiplier by 0.5.
	 * With minPoints 50, three correct answers in a row score 50, 75 and 100, 225 in total. A
	 * wrong answer leaves the multiplier unchanged. initArrays sets minPoints to 150 for options 7
	 * to 12.
	 */
	private double pointsMultiplikator = 1;
	private double points = 0;
	private int minPoints = 50;

	/**
	 * Set by the fifty-fifty joker and never cleared. From then on initQuestion inflates fresh
	 * question views for every question, so the buttons the joker hid are visible again.
	 */
	private boolean fiftyfiftyUsed = false;
	/** True from scoring an answer until its highlight ends; taps in between are ignored. */
	private boolean answering = false;
	/**
	 * initArrays replaces this for options 0 to 12 in onCreate, which runs before onCreateView
	 * reads it.
	 */
	private String headerTitle = "test";
	/**
	 * Runs the answer runnables and every blink step. onDestroy clears its queue.
	 */
	private Handler handler = new Handler();
	private final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_quiz,
				null, false);
		// Kept so initQuestion can inflate the question layouts again after the fifty-fifty joker
		// has hidden buttons.
		this.inflater = inflater;
		init(inflater, view);
		return view;
	}

	/**
	 * Order matters here. initLinearLayouts must run before addAdMob, which adds the banner to
	 * adLL. The question views must exist before onStart calls initQuestion.
	 */
	private void init(LayoutInflater inflater, View view) {
		initLinearLayouts(view);
		initHeaderTv(view);
		addAdMob();
		initPoints(view);
		initQuestionView(inflater);
		initJokerButtons(view);
		initLebenView(view);
	}
	
	private void initHeaderTv(View view) {
		header_tv = (TextView) view.findViewById(R.id.fragment_quiz_header);
		setHeaderTitle();
		
	}

	private void initPoints(View view) {
		points_tv = (TextView) view.findViewById(R.id.quiz_points);
		// points is a double, so the label reads "0.0" at the start and "50.0" after a first
		// correct answer with minPoints 50.
		points_tv.setText("" + points);
	}

	private void initLinearLayouts(View view) {
		questionBody = (LinearLayout) view
				.findViewById(R.id.quiz_question_body);
		adLL = (LinearLayout) view.findViewById(R.id.quiz_ad_ll);
	}

	private void initLebenView(View view) {
		failsLL = (LinearLayout) view.findViewById(R.id.quiz_fails);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is expected to be 0 to 12, and setCategory and initArrays use the same
		// numbering. Everything set here is ready before onCreateView builds the views.
		int option = getActivity().getIntent().getExtras().getInt("quizcontent");
		setCategory(option);
		initArrays(option);
		// size counts names, so the round lasts names.length questions unless lives run out first.
		size = names.length;
		questionHandler = new QuestionHandler(flags, names, data);
		questions = questionHandler.getQuestions();
	}
	
	private void setHeaderTitle() {
		header_tv.setText(headerTitle);
	}

	/**
	 * Adds a banner to adLL and requests an ad with the emulator registered as a test device.
	 * onDestroy destroys the view.
	 */
	private void addAdMob() {
		adView = new AdView(this.getActivity(), AdSize.BANNER, MY_AD_UNIT_ID);

		AdRequest request = new AdRequest();
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		adLL.addView(adView);
		adView.loadAd(request);
	}

	@Override
	public void onDestroy() {
		// Destroys the banner, drops pending highlight steps and recycles the pictures.
		if (adView != null) {
			adView.destroy();
		}
		// Passing null removes every pending runnable, so no blink step touches the views or
		// starts Points_Activity after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (flags != null) {
			// flags is non-null only for options 0 to 2.
			flags.recycle();
		}
		super.onDestroy();

	}

	/**
	 * Picks the label sent to Points_Activity as "category". Any option outside 0 to 12 leaves it
	 * null.
	 */
	private void setCategory(int option) {
		Activity activity = this.getActivity();
		switch (option) {
		case 0:
			category = activity.getString(R.string.c_flag);
			break;
		case 1:
			category = activity.getString(R.string.s_flag);
			break;
		case 2:
			category = activity.getString(R.string.s_shape);
			break;
		case 3:
			category = activity.getString(R.string.p_chancellor);
			break;
		case 4:
			category = activity.getString(R.string.p_president);
			break;
		case 5:
			category = activity.getString(R.string.p_foreign_minister);
			break;
		case 6:
			category = activity.getString(R.string.p_cabinet);
			break;
		case 7:
			category = activity.getString(R.string.c_population);
			break;
		case 8:
			category = activity.getString(R.string.c_area);
			break;
		case 9:
			category = activity.getString(R.string.c_density);
			break;
		case 10:
			category = activity.getString(R.string.s_population);
			break;
		case 11:
			category = activity.getString(R.string.s_area);
			break;
		case 12:
			category = activity.getString(R.string.s_density);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Loads the arrays and header text for one option. Options 7 to 12 also raise minPoints to
	 * 150, and the others keep 50.
	 */
	private void initArrays(int option) {
		Resources res = this.getResources();
		switch (option) {
		case 0:
			// obtainTypedArray lets setQuestionOne and setQuestionTwo read each entry's drawable
			// id with getResourceId. The code indexes flags and names with the same answer number.
			flags = res.obtainTypedArray(R.array.landeshauptstadt_coa);
			names = res.getStringArray(R.array.landeshauptstadt);
			headerTitle = res.getString(R.string.capitalcity);
			break;
		case 1:
			flags = res.obtainTypedArray(R.array.bundeslaender_flag);
			names = res.getStringArray(R.array.bundeslaender);
			headerTitle = res.getString(R.string.country);
			break;
		case 2:
			flags = res.obtainTypedArray(R.array.bundeslaender_shape);
			names = res.getStringArray(R.array.bundeslaender);
			headerTitle = res.getString(R.string.shape);
			break;
		case 3:
			// From this case on flags stays null, so these options always use the text layout.
			names = res.getStringArray(R.array.bundeskanzler_namen);
			data = res.getStringArray(R.array.bundeskanzler_amtszeit);
			headerTitle = res.getString(R.string.chancellor);
			break;
		case 4:
			names = res.getStringArray(R.array.bundespraesidenten_namen);
			data = res.getStringArray(R.array.bundespraesidenten_amtszeit);
			headerTitle = res.getString(R.string.president);
			break;
		case 5:
			names = res.getStringArray(R.array.aussenminister_namen);
			data = res.getStringArray(R.array.aussenminister_amtszeit);
			headerTitle = res.getString(R.string.foreign_minister);
			break;
		case 6:
			names = res.getStringArray(R.array.bundesregierung_namen);
			data = res.getStringArray(R.array.bundesregierung_amt);
			headerTitle = res.getString(R.string.cabinet);
			break;
		case 7:
			names = res.getStringArray(R.array.grossstaedte_namen);
			data = res.getStringArray(R.array.grossstaedte_einwohner);
			headerTitle = res.getString(R.string.city_population);
			minPoints = 150;
			break;
		case 8:
			names = res.getStringArray(R.array.grossstaedte_namen_top15);
			data = res.getStringArray(R.array.grossstaedte_flaeche_top15);
			headerTitle = res.getString(R.string.city_area);
			minPoints = 150;
			break;
		case 9:
			names = res.getStringArray(R.array.grossstaedte_namen_top15);
			data = res.getStringArray(R.array.grossstaedte_einwohnerdichte_top15);
			headerTitle = res.getString(R.string.city_density);
			minPoints = 150;
			break;
		case 10:
			names = res.getStringArray(R.array.bundeslaender);
			data = res.getStringArray(R.array.bundeslaender_bevoelkerung);
			headerTitle = res.getString(R.string.states_population);
			minPoints = 150;
			break;
		case 11:
			names = res.getStringArray(R.array.bundeslaender);
			data = res.getStringArray(R.array.bundeslaender_flaeche);
			headerTitle = res.getString(R.string.states_area);
			minPoints = 150;
			break;
		case 12:
			names = res.getStringArray(R.array.bundeslaender);
			data = res.getStringArray(R.array.bundeslaender_bevoelkerungsdichte);
			headerTitle = res.getString(R.string.states_density);
			minPoints = 150;
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start of the fragment, so returning to it shows the question at
		// position again rather than the next one.
		initQuestion();
	}

	private void initJokerButtons(View v) {
		fiftyfifty = (Button) v.findViewById(R.id.quiz_joker_fifty_fifty_button);
		skip = (Button) v.findViewById(R.id.quiz_joker_skip_button);
		initJokerListener();
	}

	private void initJokerListener() {
		fiftyfifty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button disables itself at once, so the joker works once per round. It does
				// not wait for an answer's highlight to finish, unlike skip.
				v.setEnabled(false);
				jokerCount--;
				
				// The joker costs 0.25 of the multiplier, but only while the multiplier is above
				// 1. At 2.0 it drops to 1.75, and at 1.0 it stays.
				if (pointsMultiplikator > 1) {
					pointsMultiplikator = pointsMultiplikator-0.25;
				}
				
				useFiftyFiftyJoker();
			}
		});
		skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skip moves to the next question without scoring it and resets the multiplier to
				// 1. lifes is not touched. It waits while an answer is still shown.
				if (answering) {
					return;
				}
				v.setEnabled(false);
				jokerCount--;
				// With minPoints 50, the next correct answer scores 50 however long the streak
				// was.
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

	

	/** Ends the quiz, after the last question or the third wrong answer. */
	private void showPoints() {
		// points goes out as a double. lifes is -1 when three wrong answers ended the round.
		Intent intent = new Intent(getActivity(), Points_Activity.class);
		intent.putExtra("points", points);
		intent.putExtra("category", category);
		intent.putExtra("joker", jokerCount);
		intent.putExtra("lifes", lifes);
		getActivity().startActivity(intent);
		// Finishing the host activity means going back from Points_Activity does not return to
		// this round.
		getActivity().finish();
	}

	private void useFiftyFiftyJoker() {
		// Setting the flag before hiding makes the next initQuestion replace the views whose
		// buttons get hidden below.
		fiftyfiftyUsed = true;
		removeWrongAnswers();
	}

	/**
	 * Draws random slots from 0 to 3 until it has two different slots that are not the correct
	 * one; tmp holds the first slot it hid. Example: with the correct answer in slot 1, draws of
	 * 1, 3, 3 and 0 hide slots 3 and 0. INVISIBLE keeps the space of those buttons, so the other
	 * buttons do not move.
	 */
	private void removeWrongAnswers() {
		int counter = 0;
		int tmp = -1;
		Random r = new Random();
		while (counter < 2) {
			int rand = r.nextInt(4);
			if (rand != questions.get(position).getCorrectAnswerPosition() && rand != tmp) {
				tmp = rand;
				// The slot is hidden in the picture layout that matches the mode and always in the
				// text layout, so whichever layout is on screen loses the same two answers.
				if (questionMode == 0) {
					buttonQuestionTypeOne[rand].setVisibility(View.INVISIBLE);
				} else if (questionMode == 1) {
					imageButtonQuestionTypeTwo[rand].setVisibility(View.INVISIBLE);
				}
				buttonQuestionTypeThree[rand].setVisibility(View.INVISIBLE);
				counter++;
			}
		}
	}

	private void initQuestion() {
		// Inflating again replaces every slot array entry, the flag and question_tv fields, and
		// the three layout fields, along with their click listeners.
		if (fiftyfiftyUsed) {
			initQuestionView(inflater);	
		}
		// The same LinearLayout objects are added back question after question, and a view can
		// have only one parent. So the previous one is detached first.
		questionBody.removeAllViews();
		questionMode = questions.get(position).getQuestionMode();
		switch (questionMode) {
		case 0:
			if (flags != null) {
				questionBody.addView(questionViewOne);
				setQuestionOne();
			} else {
				questionBody.addView(questionViewThree);
				setQuestionThree();
			}
			break;
		case 1:
			if (flags != null) {
				questionBody.addView(questionViewTwo);
				setQuestionTwo();
			} else {
				questionBody.addView(questionViewThree);
				setQuestionThree();
			}
			break;
		default:
			break;
		}
	}

	private void initQuestionView(LayoutInflater inflater) {
		initQuestionOneView(inflater);
		initQuestionTwoView(inflater);
		initQuestionThreeView(inflater);
		
	}

	/**
	 * A tap posts a QuizHandler that highlights the parent of each image button, not the button
	 * itself, both for the tapped slot and for the correct slot.
	 */
	private void initQuestionTwoView(LayoutInflater inflater) {
		questionViewTwo = (LinearLayout) inflater.inflate(
				R.layout.question_layout_two, null, false);
		imageButtonQuestionTypeTwo[0] = (ImageButton) questionViewTwo
				.findViewById(R.id.questen_image_bt_one);
		// setId replaces the layout id with the slot number. The layout id is only used once, just
		// above.
		imageButtonQuestionTypeTwo[0].setId(0);
		imageButtonQuestionTypeTwo[0]
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						// The correct view is looked up when tapped, from the question at position
						// at that moment. run checks the id against the correct slot again.
						handler.post(new QuizHandler(v.getId(), (View) v
								.getParent(),
								(View) imageButtonQuestionTypeTwo[questions
										.get(position).getCorrectAnswerPosition()]
										.getParent()));
					}
				});
		imageButtonQuestionTypeTwo[1] = (ImageButton) questionViewTwo
				.findViewById(R.id.question_image_bt_two);
		imageButtonQuestionTypeTwo[1].setId(1);
		imageButtonQuestionTypeTwo[1]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(v.getId(), (View) v
								.getParent(),
								(View) imageButtonQuestionTypeTwo[questions
										.get(position).getCorrectAnswerPosition()]
										.getParent()));
					}
				});
		imageButtonQuestionTypeTwo[2] = (ImageButton) questionViewTwo
				.findViewById(R.id.question_image_bt_three);
		imageButtonQuestionTypeTwo[2].setId(2);
		imageButtonQuestionTypeTwo[2]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(v.getId(), (View) v
								.getParent(),
								(View) imageButtonQuestionTypeTwo[questions
										.get(position).getCorrectAnswerPosition()]
										.getParent()));
					}
				});
		imageButtonQuestionTypeTwo[3] = (ImageButton) questionViewTwo
				.findViewById(R.id.question_image_bt_four);
		imageButtonQuestionTypeTwo[3].setId(3);
		imageButtonQuestionTypeTwo[3]
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(v.getId(), (View) v
								.getParent(),
								(View) imageButtonQuestionTypeTwo[questions
										.get(position).getCorrectAnswerPosition()]
										.getParent()));
					}
				});
		question_tv = (TextView) questionViewTwo
				.findViewById(R.id.question_tv_question);
	}

	/**
	 * In this layout each button passes itself and the correct button directly, so the button
	 * backgrounds are what blink.
	 */
	private void initQuestionOneView(LayoutInflater inflater) {
		questionViewOne = (LinearLayout) inflater.inflate(
				R.layout.question_layout_one, null, false);
		buttonQuestionTypeOne[0] = (Button) questionViewOne
				.findViewById(R.id.question_answer_one_bt);
		buttonQuestionTypeOne[0].setId(0);
		buttonQuestionTypeOne[0]
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeOne[questions.get(position)
										.getCorrectAnswerPosition()]));
					}
				});
		buttonQuestionTypeOne[1] = (Button) questionViewOne
				.findViewById(R.id.question_answer_two_bt);
		buttonQuestionTypeOne[1].setId(1);
		buttonQuestionTypeOne[1]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeOne[questions.get(position)
										.getCorrectAnswerPosition()]));
					}
				});
		buttonQuestionTypeOne[2] = (Button) questionViewOne
				.findViewById(R.id.question_answer_three_bt);
		buttonQuestionTypeOne[2].setId(2);
		buttonQuestionTypeOne[2]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeOne[questions.get(position)
										.getCorrectAnswerPosition()]));
					}
				});
		buttonQuestionTypeOne[3] = (Button) questionViewOne
				.findViewById(R.id.question_answer_four_bt);
		buttonQuestionTypeOne[3].setId(3);
		buttonQuestionTypeOne[3]
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeOne[questions.get(position)
										.getCorrectAnswerPosition()]));
					}
				});

		// Shows the picture that mode 0 asks about, set in setQuestionOne.
		flag = (ImageView) questionViewOne.findViewById(R.id.question_image);
	}
	
	/**
	 * Used for every option without pictures. Both modes share its four buttons and
	 * question_three_tv, and only which array goes where changes.
	 */
	public void initQuestionThreeView(LayoutInflater inflater) {
		questionViewThree = (LinearLayout) inflater.inflate(
				R.layout.question_layout_three, null, false);
		buttonQuestionTypeThree[0] = (Button) questionViewThree
				.findViewById(R.id.question_three_answer_one_bt);
		buttonQuestionTypeThree[0].setId(0);
		buttonQuestionTypeThree[0]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeThree[questions.get(
										position).getCorrectAnswerPosition()]));
					}
				});

		buttonQuestionTypeThree[1] = (Button) questionViewThree
				.findViewById(R.id.question_three_answer_two_bt);
		buttonQuestionTypeThree[1].setId(1);
		buttonQuestionTypeThree[1]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeThree[questions.get(
										position).getCorrectAnswerPosition()]));
					}
				});
		buttonQuestionTypeThree[2] = (Button) questionViewThree
				.findViewById(R.id.question_three_answer_three_bt);
		buttonQuestionTypeThree[2].setId(2);
		buttonQuestionTypeThree[2]
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeThree[questions.get(
										position).getCorrectAnswerPosition()]));
					}
				});
		buttonQuestionTypeThree[3] = (Button) questionViewThree
				.findViewById(R.id.question_three_answer_four_bt);
		buttonQuestionTypeThree[3].setId(3);
		buttonQuestionTypeThree[3]
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						handler.post(new QuizHandler(
								v.getId(),
								v,
								buttonQuestionTypeThree[questions.get(
										position).getCorrectAnswerPosition()]));
					}
				});
		question_three_tv = (TextView) questionViewThree
				.findViewById(R.id.question_three_question_tv);
	}

	/**
	 * Fills the slots in order: the correct slot gets the correct name, and the other slots take
	 * wrongAnswers in sequence. Example: correct slot 2 and wrongAnswers {7, 3, 9} give names[7],
	 * names[3], names[correctAnswer], names[9]. So wrongAnswers needs at least three entries.
	 */
	private void setQuestionOne() {
		int correctPosition = questions.get(position).getCorrectAnswerPosition();
		int[] wrongAnswers = questions.get(position).getWrongAnswers();
		int correctAnswer = questions.get(position).getCorrectAnswer();
		int index = 0;
		// correctAnswer indexes both flags and names. The -1 is what getResourceId returns when
		// the entry holds no resource.
		flag.setImageResource(flags.getResourceId(correctAnswer, -1));
		for (int i = 0; i < 4; i++) {
			if (i == correctPosition) {
				buttonQuestionTypeOne[i].setText(names[correctAnswer]);
			} else {
				buttonQuestionTypeOne[i].setText(names[wrongAnswers[index]]);
				index++;
			}
		}

	}

	/**
	 * Mode 1 with pictures turns setQuestionOne around. The name is the question text, and the
	 * pictures fill the four slots by the same slot-filling rule.
	 */
	private void setQuestionTwo() {
		int correctPosition = questions.get(position).getCorrectAnswerPosition();
		int[] wrongAnswers = questions.get(position).getWrongAnswers();
		int correctAnswer = questions.get(position).getCorrectAnswer();
		int index = 0;
		question_tv.setText(names[correctAnswer]);

		for (int i = 0; i < 4; i++) {
			if (i == correctPosition) {
				imageButtonQuestionTypeTwo[i].setImageResource(flags
						.getResourceId(correctAnswer, -1));
			} else {
				imageButtonQuestionTypeTwo[i].setImageResource(flags
						.getResourceId(wrongAnswers[index], -1));
				index++;
			}
		}

	}

	/**
	 * Same slot filling as setQuestionOne. Mode 0 asks for the data value of a name, and mode 1
	 * shows a data value and asks for its name.
	 */
	private void setQuestionThree() {
		int correctPosition = questions.get(position).getCorrectAnswerPosition();
		int[] wrongAnswers = questions.get(position).getWrongAnswers();
		int correctAnswer = questions.get(position).getCorrectAnswer();
		int index = 0;
		switch (questionMode) {
		case 0:
			question_three_tv.setText(names[correctAnswer]);
			for (int i = 0; i < 4; i++) {
				if (i == correctPosition) {
					buttonQuestionTypeThree[i].setText(data[correctAnswer]);
				} else {
					buttonQuestionTypeThree[i].setText(data[wrongAnswers[index]]);
					index++;
				}
			}
			break;
		case 1:
			question_three_tv.setText(data[correctAnswer]);
			for (int i = 0; i < 4; i++) {
				if (i == correctPosition) {
					buttonQuestionTypeThree[i].setText(names[correctAnswer]);
				} else {
					buttonQuestionTypeThree[i].setText(names[wrongAnswers[index]]);
					index++;
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * One instance is created per tap. id is the tapped slot, v the view marked wrong, and
	 * viewCorrect the view marked right. green and count belong to this instance and drive its
	 * blink steps.
	 */
	private class QuizHandler implements Runnable {

		private int id;
		private View v;
		private boolean green = false;
		private int count = 0;
		private View viewCorrect;

		public QuizHandler(int id, View v, View viewCorrect) {
			this.id = id;
			this.v = v;
			this.viewCorrect = viewCorrect;
		}

		@Override
		public void run() {
			// A tap during another answer's highlight is dropped here. Clicks are posted rather
			// than run directly, so this check happens on the handler in tap order.
			if (answering) {
				return;
			}
			answering = true;
			boolean answer = false;
			int correctPosition = questions.get(position).getCorrectAnswerPosition();
			if (id == correctPosition) {
				answer = true;
				// Example: with minPoints 150 and the multiplier at 1.5, this adds 225 and raises
				// the multiplier to 2.0.
				points += minPoints*pointsMultiplikator;
				pointsMultiplikator = pointsMultiplikator + 0.5;
				points_tv.setText("" + points);
			} else {
				// Only the first two wrong answers remove a view from failsLL, at lifes 1 and 0.
				// At -1 the round ends after the blinking anyway.
				lifes--;
				if (lifes > -1) {
					failsLL.removeViewAt(0);
				}
			}

			blink(v, viewCorrect, answer);
		}

		/**
		 * Each step is posted to the handler 500 ms after the one before, without sleeping, so
		 * each step lasts about half a second. A wrong answer blinks the correct view for six
		 * steps and then takes one final step that restores both views, about 3.5 s in total. A
		 * correct answer takes one highlight step and then the final step, about 1 s.
		 */
		private void blink(final View view, final View viewCorrect,
				final boolean answer) {
			handler.postDelayed(new Runnable() {
				public void run() {
					if (count < 6 && lifes >= -1) {
						count++;
						// Odd steps light the correct view and, on a wrong answer, mark the tapped
						// view. Even steps reset only the correct view, so the tapped view stays
						// marked wrong the whole time.
						if (green) {
							if (questionMode == 0 || flags == null) {
								viewCorrect
										.setBackgroundResource(R.drawable.button);
							} else {
								viewCorrect
										.setBackgroundResource(R.drawable.image_button);
							}
							green = false;
						} else {
							if (answer) {
								viewCorrect
										.setBackgroundResource(R.drawable.button_right);
								// Jumping to 6 sends the next step straight to the final branch.
								count = 6;
							} else {
								viewCorrect
										.setBackgroundResource(R.drawable.button_right);
								view.setBackgroundResource(R.drawable.button_wrong);
							}
							green = true;
						}
						blink(view, viewCorrect, answer);
					} else {
						// The reset uses the plain button drawable for the button layouts and
						// image_button for the picture-button layout, matching what initQuestion
						// put on screen.
						if (questionMode == 0 || flags == null) {
							viewCorrect.setBackgroundResource(R.drawable.button);
							view.setBackgroundResource(R.drawable.button);
						} else {
							viewCorrect
									.setBackgroundResource(R.drawable.image_button);
							view.setBackgroundResource(R.drawable.image_button);
						}
						count = 0;
						// answering is cleared before moving on, so taps on the next question are
						// scored.
						answering = false;
						// lifes >= 0 ends the round on the third wrong answer. size - 1 > position
						// ends it after the question at index size - 1.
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

}
