package de.talvetix.geographiequiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as the launcher would: the start Activity comes from
 * the manifest's launcher entry. Prints the words of the main menu's buttons.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(start, launcher).setup().get();
	}

	static void collectButtons(View view, StringBuilder words) {
		if (view instanceof Button)
			words.append(((Button) view).getText()).append('\n');
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectButtons(((ViewGroup) view).getChildAt(i), words);
	}

	@Test
	public void start() throws Exception {
		StringBuilder words = new StringBuilder();
		collectButtons(launch().getWindow().getDecorView(), words);
		System.out.print(words);
	}
}
