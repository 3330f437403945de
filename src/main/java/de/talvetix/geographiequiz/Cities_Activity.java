/*
 * Shows the cities menu screen: on creation it only inflates that layout and adds no logic of its
 * own.
 */
package de.talvetix.geographiequiz;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class Cities_Activity extends FragmentActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_cities);
	}
}
