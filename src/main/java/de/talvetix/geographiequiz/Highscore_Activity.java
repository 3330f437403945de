/*
 * Lists highscores: after inflating the layout it finds the list view and gives it an adapter
 * built with this activity as context.
 */
package de.talvetix.geographiequiz;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import de.talvetix.geographiequiz.adapter.Highscore_Adapter;

public class Highscore_Activity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore);
		
		ListView list = (ListView)findViewById(R.id.highscore_list_view);
		Highscore_Adapter adapter = new Highscore_Adapter(this);
		list.setAdapter(adapter);
	}
}
