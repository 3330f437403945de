/*
 * Holds one text question with its correct answer, three wrong answers, the topic code and the
 * attribute group it came from. On construction it picks a random slot from 0 to 3 for the correct
 * answer, so the caller can place the wrong answers in the other three.
 */
package de.talvetix.geographiequiz.quiz;

import java.util.Random;

public class QuestionTypeTwo {
	public QuestionTypeTwo(String question, String answer, String wrongOne, String wrongTwo, String wrongThree,
			int questionStringType, int questionArrayNumber) {
		this.question = question;
		this.answer = answer;
		this.wrongOne = wrongOne;
		this.wrongTwo = wrongTwo;
		this.wrongThree = wrongThree;
		this.questionStringType = questionStringType;
		this.questionArrayNumber = questionArrayNumber;
		init();
	}

	private void init() {
		generateCorrectAnswerPosition();
	}

	private void generateCorrectAnswerPosition() {
		correctAnswerQuiz = generator.nextInt(4);
	}

	// Position der richtigen Antwort im Quiz (0 bis 3)
	public int getCorrectAnswerPosition() {
		return correctAnswerQuiz;
	}

	public String getAnswer() {
		return answer;
	}

	public String getQuestion() {
		return question;
	}

	/**
	 * A new array on each call, in the order the wrong answers were passed in.
	 */
	public String[] getWrongAnswers() {
		return new String[] { wrongOne, wrongTwo, wrongThree };
	}

	// 0 = Seen // 1 = Flüsse // 2 = Nationalparks
	public int getQuestionStringType() {
		return questionStringType;

	}

	/**
	 * Position of the attribute group in the handler's values, 0 to 2 for the shown topics.
	 */
	public int getQuestionArrayNumber() {
		return questionArrayNumber;
	}

	private int questionStringType;
	private int correctAnswerQuiz;
	private String question;
	private String answer;
	private String wrongOne;
	private String wrongTwo;
	private String wrongThree;
	private Random generator = new Random();
	private int questionArrayNumber;
}
