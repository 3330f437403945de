/*
 * Presents a menu of three buttons, each opening the same quiz screen with a different integer
 * option. On creation the layout is inflated first, then the buttons are looked up, and only after
 * that are the listeners attached, because the listeners use the button references.
 */
package de.talvetix.geographiequiz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Geographie_Activity extends Activity{
	
	private Button lake, river, park;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_geographie);
		
		init();
	}
	
	private void init(){
		initButtons();
		initListener();		
	}
	
	private void initButtons(){
		lake = (Button)findViewById(R.id.menu_geographie_seen_bt);
		river = (Button)findViewById(R.id.menu_geographie_fluesse_bt);
		park = (Button)findViewById(R.id.menu_geographie_park_bt);
	}
	
	private void initListener(){
		lake.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(0);
			}
		});
		
		river.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(1);
			}
		});
		
		park.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(2);
			}
		});
	}
	
	/**
	 * Passes the chosen option (0 from lake, 1 from river, 2 from park) to the quiz activity as
	 * the "option" extra.
	 */
	private void startActivity(int option){
		Intent intent = new Intent(this, Quiz_TypeTwo_Activity.class);
	    intent.putExtra("option", option);
	    startActivity(intent);
	}

}
