/*
 * Loads the string arrays for one topic chosen by option (0 lakes, 1 rivers, 2 national parks) and
 * turns them into text questions. values holds the names first, then three groups of four arrays,
 * each a correct-answer array followed by three wrong ones. initQuestions walks these groups and
 * makes one question per name per group, so loadArrays must fill values and questionStringType
 * first.
 */
package de.talvetix.geographiequiz.quiz;

import android.content.res.Resources;

import de.talvetix.geographiequiz.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionHandlerTypeTwo {
	/**
	 * 0 = Seen // 1 = Flüsse // 2 = Nationalparks
	 */
	private int questionStringType;
	private Resources res;
	private int option;
	private List<String[]> values = new ArrayList<String[]>();
	private List<QuestionTypeTwo> questionList = new ArrayList<QuestionTypeTwo>();
	/**
	 * Step between groups in values: one correct array plus three wrong ones.
	 */
	private int antwortmoeglichkeiten = 4;

	public QuestionHandlerTypeTwo(int option, Resources res) {
		this.option = option;
		this.res = res;
		values.clear();
		init();
	}

	private void init() {
		loadArrays();
		initQuestions();
	}

	private void loadArrays() {
		// option must be 0, 1 or 2; any other value leaves values empty, so values.get(0) in
		// initQuestions throws IndexOutOfBoundsException.
		switch (option) {
		case 0:
			loadLakeArrays();
			break;
		case 1:
			loadRiverArrays();
			break;
		case 2:
			loadNPArrays();
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: the names go first and each attribute is added as correct then three wrong,
	 * since initQuestions reads values by position only.
	 */
	private void loadNPArrays() {
		valuesAdd(res.getStringArray(R.array.np_name));
		valuesAdd(res.getStringArray(R.array.np_groesse_richtig));
		valuesAdd(res.getStringArray(R.array.np_groesse_falsch_1));
		valuesAdd(res.getStringArray(R.array.np_groesse_falsch_2));
		valuesAdd(res.getStringArray(R.array.np_groesse_falsch_3));

		valuesAdd(res.getStringArray(R.array.np_gruendung_richtig));
		valuesAdd(res.getStringArray(R.array.np_gruendung_falsch_1));
		valuesAdd(res.getStringArray(R.array.np_gruendung_falsch_2));
		valuesAdd(res.getStringArray(R.array.np_gruendung_falsch_3));

		valuesAdd(res.getStringArray(R.array.np_laender_richtig));
		valuesAdd(res.getStringArray(R.array.np_laender_falsch_1));
		valuesAdd(res.getStringArray(R.array.np_laender_falsch_2));
		valuesAdd(res.getStringArray(R.array.np_laender_falsch_3));
		questionStringType = 2;

	}

	private void loadRiverArrays() {
		valuesAdd(res.getStringArray(R.array.fluss_name));

		valuesAdd(res.getStringArray(R.array.fluss_laender_richtig));
		valuesAdd(res.getStringArray(R.array.fluss_laender_falsch_1));
		valuesAdd(res.getStringArray(R.array.fluss_laender_falsch_2));
		valuesAdd(res.getStringArray(R.array.fluss_laender_falsch_3));

		valuesAdd(res.getStringArray(R.array.fluss_muendung_richtig));
		valuesAdd(res.getStringArray(R.array.fluss_muendung_falsch_1));
		valuesAdd(res.getStringArray(R.array.fluss_muendung_falsch_2));
		valuesAdd(res.getStringArray(R.array.fluss_muendung_falsch_3));

		valuesAdd(res.getStringArray(R.array.fluss_quelle_richtig));
		valuesAdd(res.getStringArray(R.array.fluss_quelle_falsch_1));
		valuesAdd(res.getStringArray(R.array.fluss_quelle_falsch_2));
		valuesAdd(res.getStringArray(R.array.fluss_quelle_falsch_3));
		questionStringType = 1;

	}

	private void loadLakeArrays() {
		valuesAdd(res.getStringArray(R.array.seen_name));

		valuesAdd(res.getStringArray(R.array.seen_land_richtig));
		valuesAdd(res.getStringArray(R.array.seen_land_falsch_1));
		valuesAdd(res.getStringArray(R.array.seen_land_falsch_2));
		valuesAdd(res.getStringArray(R.array.seen_land_falsch_3));

		valuesAdd(res.getStringArray(R.array.seen_flaeche_richtig));
		valuesAdd(res.getStringArray(R.array.seen_flaeche_falsch_1));
		valuesAdd(res.getStringArray(R.array.seen_flaeche_falsch_2));
		valuesAdd(res.getStringArray(R.array.seen_flaeche_falsch_3));

		valuesAdd(res.getStringArray(R.array.seen_tiefe_richtig));
		valuesAdd(res.getStringArray(R.array.seen_tiefe_falsch_1));
		valuesAdd(res.getStringArray(R.array.seen_tiefe_falsch_2));
		valuesAdd(res.getStringArray(R.array.seen_tiefe_falsch_3));
		questionStringType = 0;
	}

	private void valuesAdd(String[] wert) {
		values.add(wert);
	}

	private void initQuestions() {
		String[] question = values.get(0);
		int questionArrayNumber = 0;
		// With 13 arrays, i takes 1, 5 and 9, reading up to index 12, while questionArrayNumber
		// becomes 0, 1 and 2. With n names this yields 3n questions, grouped by attribute and not
		// shuffled.
		for (int i = 1; i < values.size(); i += antwortmoeglichkeiten) {
			String[] answer = values.get(i);
			String[] wrongOne = values.get(i + 1);
			String[] wrongTwo = values.get(i + 2);
			String[] wrongThree = values.get(i + 3);
			// Loops over the names array, so every answer array must be at least as long as it, or
			// the lookup at j throws.
			for (int j = 0; j < question.length; j++) {
				questionList.add(new QuestionTypeTwo(question[j], answer[j], wrongOne[j], wrongTwo[j], wrongThree[j],
						questionStringType, questionArrayNumber));
			}
			questionArrayNumber++;
		}
	}

	/**
	 * Returns the internal list itself, so changes made by the caller show up here.
	 */
	public List<QuestionTypeTwo> getQuestions() {
		return questionList;
	}
}
