/*
 * Shows the feedback screen by inflating its layout on creation, with no further behavior.
 */
package de.talvetix.geographiequiz;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class Feedback_Activity extends FragmentActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
	}
}
