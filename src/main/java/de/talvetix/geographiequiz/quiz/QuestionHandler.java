/*
 * Turns a list of names into one question per name, using each position as the correct answer and
 * the list size as the pool for wrong answers, then shuffles them into random order.
 */
package de.talvetix.geographiequiz.quiz;

import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.Collections;

public class QuestionHandler {
	public QuestionHandler(TypedArray flags, String[] names, String[] data) {
		this.flags = flags;
		this.names = names;
		this.data = data;
		initQuestions();
		Collections.shuffle(questions);
	}

	ArrayList<Question> questions = new ArrayList<Question>();
	TypedArray flags;
	String[] names;
	String[] data;

	private void initQuestions() {
		int size = names.length;
		for (int i = 0; i < size; i++) {
			questions.add(new Question(i, size));
		}
	}

	public ArrayList<Question> getQuestions() {
		return questions;
	}
}
