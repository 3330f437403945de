/*
 * Shows the result of a finished quiz round, read from the launching intent's extras, and stores
 * it as a highscore. On creation it binds the views, sets up the banner ad, then loads the values,
 * computes the bonus and total, and displays them. Saving happens in onDestroy, not on the OK
 * press, and uses the name field's text at that moment. The last used name is kept in the
 * "settings" preferences so the field can be prefilled next time.
 */
package de.talvetix.geographiequiz;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import de.talvetix.geographiequiz.database.DatabaseManager;
import de.talvetix.geographiequiz.database.Highscore;

public class Points_Activity extends Activity{
	
	private TextView pointsTv, jokerTv, lifesTv, bonusTv, totalTv;
	private int jokerInt, lifesInt, bonusInt;
	private String categoryStr;
	private Bundle values;
	private LinearLayout adLL;
	private AdView adView;
	private final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private double pointsDouble, totalDouble;	
	private Button okBt;
	private EditText nameEt;
	private static String lastName;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscore_new_highscore);
		
		init();
	}
	
	private void init(){
		initTextViews();
		initLinearLayouts();
		initEditText();
		initButtons();
		initButtonListener();
		initAdView();
		// Values must be loaded before setValues displays them, and the text views bound above
		// must exist before either step runs.
		loadValues();
		setValues();
	}
	
	private void initEditText(){
		nameEt = (EditText)findViewById(R.id.highscore_new_highscore_et);		
		
		SharedPreferences mSettings = getSharedPreferences("settings", MODE_PRIVATE);
		// Falls back to the guest string when no name is stored; the guest name is shown only as a
		// hint, so the field stays empty for typing.
		lastName = mSettings.getString("lastName", getString(R.string.guest));
		if (lastName.equals(getString(R.string.guest)))
			nameEt.setHint(lastName);
		else
			nameEt.setText(lastName);
	}
	
	private void initButtonListener(){
		okBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only closes the screen; the highscore is written later, in onDestroy.
				finish();
			}
		});
	}
	
	private void initLinearLayouts(){
		adLL = (LinearLayout)findViewById(R.id.highscore_new_ad_ll);
	}
	
	private void initAdView() {		
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);		
		
		AdRequest request = new AdRequest();
		// Marks the emulator as a test device for this ad request.
		request.addTestDevice(AdRequest.TEST_EMULATOR);
		
		adLL.addView(adView);
		adView.loadAd(request);
	}
	
	
	@Override
	public void onDestroy() {
		if (adView != null) 
			adView.destroy();
		
		// A round without positive points is never stored.
		if (pointsDouble > 0)
			saveHighscore();
		
		super.onDestroy();
	}
	
	private void setValues(){
		pointsTv.setText(pointsDouble + "");
		jokerTv.setText(jokerInt + "");
		lifesTv.setText(lifesInt + "");
		bonusTv.setText(bonusInt + "");
		totalTv.setText(totalDouble + "");
	}
	
	private void loadValues(){
		values = getIntent().getExtras();
		
		// Expects extras to be present; missing numeric keys default to 0, and a missing category
		// stays null.
		pointsDouble = values.getDouble("points", 0);
				
		jokerInt = values.getInt("joker", 0);
		lifesInt = values.getInt("lifes", 0);
		// Negative life counts are clamped to 0 so they cannot lower the bonus.
		checkLifes();
		
		setBonusInt();
		
		// For example, 120.0 points with a bonus of 200 give a total of 320.0.
		totalDouble = pointsDouble + bonusInt;
		
		categoryStr = values.getString("category");
	}
	
	private void setBonusInt(){
		// Example: 2 jokers and 1 life give 75*2 + 50*1 = 200; without positive points the bonus
		// is 0.
		if (pointsDouble > 0)
			bonusInt = 75 * jokerInt + 50 * lifesInt;
		else
			bonusInt = 0;
	}
	
	private void checkLifes(){
		if (lifesInt < 0)
			lifesInt = 0;
	}
	
	private void initButtons(){
		okBt = (Button)findViewById(R.id.highscore_new_ok_button);
	}
	
	private void initTextViews(){
		pointsTv = (TextView)findViewById(R.id.highscore_new_points_tv);
		jokerTv = (TextView)findViewById(R.id.highscore_new_used_joker_tv);
		lifesTv = (TextView)findViewById(R.id.highscore_new_lives_tv);
		bonusTv = (TextView)findViewById(R.id.highscore_new_bonus_points_tv);
		totalTv = (TextView)findViewById(R.id.highscore_new_points_total_tv);
	}
	
	private void saveHighscore(){
		// The manager is initialized with this context before its shared instance is fetched.
		DatabaseManager.init(this);
	
		Highscore highscore = new Highscore(getName(), totalDouble, categoryStr);			
		DatabaseManager.getInstance().addHighscore(highscore);
		
		// Runs after getName, which has just set lastName to the name being saved.
		saveLastName();
	}
	
	private void saveLastName(){
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("lastName", lastName);
	    editor.commit();
	}
	
	private String getName(){
		String nameStr;
		
		nameStr = nameEt.getText().toString();
		
		// An empty field is saved under the guest string.
		if (nameStr.equals("") || nameStr == null)
			nameStr = getString(R.string.guest);
		
		lastName = nameStr;
		
		return nameStr;
	}
}
