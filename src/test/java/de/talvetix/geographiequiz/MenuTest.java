/*
 * Starts the app through StartApp.launch and checks the main menu's labels and its feedback link.
 * For each category, it checks which quiz every submenu button starts and with which code. codes
 * does the clicking for the category tests, and each expected array lists the codes in button
 * order.
 */
package de.talvetix.geographiequiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu from the launcher, and each submenu reached through its main-menu button.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void launcherShowsTheSixMenuButtons() throws Exception {
		StringBuilder words = new StringBuilder();
		// Each button label is expected once, in this order, followed by a newline.
		StartApp.collectButtons(StartApp.launch().getWindow().getDecorView(), words);
		assertEquals("Städte\nBundesländer\nRegierung\nGeographie\nHighscore\nFeedback\n", words.toString());
	}

	@Test
	public void feedbackButtonOpensTheStoreListing() throws Exception {
		Activity menu = StartApp.launch();
		menu.findViewById(R.id.menu_feedback_bt).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Feedback from the menu opens the store page by a view intent, not the feedback form.
		assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=de.talvetix.geographiequiz"), store.getData());
	}

	@Test
	public void citiesMenuStartsItsQuizzes() throws Exception {
		// Capital city is content 0; city population, area and density are 7, 8 and 9.
		assertArrayEquals(new int[] { 0, 7, 8, 9 }, codes(R.id.kategorie_stadte, Cities_Activity.class,
				Quiz_Activity.class, "quizcontent", R.id.menu_cities_capitalcity_bt,
				R.id.menu_cities_city_population, R.id.menu_cities_city_area, R.id.menu_cities_city_density));
	}

	@Test
	public void statesMenuStartsItsQuizzes() throws Exception {
		// Country and shape are 1 and 2; state population, area and density are 10 to 12.
		assertArrayEquals(new int[] { 1, 2, 10, 11, 12 }, codes(R.id.kategorie_bundeslaender,
				Countries_Activity.class, Quiz_Activity.class, "quizcontent", R.id.menu_countries_country_bt,
				R.id.menu_countries_shape_bt, R.id.menu_countries_states_population,
				R.id.menu_countries_states_area, R.id.menu_countries_states_density));
	}

	@Test
	public void governmentMenuStartsItsQuizzes() throws Exception {
		// Chancellor, president, foreign minister and cabinet are 3 to 6.
		assertArrayEquals(new int[] { 3, 4, 5, 6 }, codes(R.id.kategorie_regierung, Government_Activity.class,
				Quiz_Activity.class, "quizcontent", R.id.menu_government_chancellor_bt,
				R.id.menu_government_president_bt, R.id.menu_government_foreign_minister_bt,
				R.id.menu_government_cabinet_bt));
	}

	@Test
	public void geographyMenuStartsItsQuizzes() throws Exception {
		// Geography starts the second quiz type, keyed by "option", which numbers its own options
		// from 0.
		assertArrayEquals(new int[] { 0, 1, 2 }, codes(R.id.kategorie_geographie, Geographie_Activity.class,
				Quiz_TypeTwo_Activity.class, "option", R.id.menu_geographie_seen_bt,
				R.id.menu_geographie_fluesse_bt, R.id.menu_geographie_park_bt));
	}

	/**
	 * Clicks the main-menu button, opens the submenu it starts, clicks each of its buttons and
	 * returns the codes that the started quiz Activities get.
	 */
	private int[] codes(int menuButton, Class<? extends Activity> submenu, Class<?> quiz, String key,
			int... buttons) throws Exception {
		Activity menu = StartApp.launch();
		menu.findViewById(menuButton).performClick();
		// getNextStartedActivity removes the intent it returns, so each click is checked against
		// its own intent.
		Intent opened = shadowOf(menu).getNextStartedActivity();
		assertEquals(submenu.getName(), opened.getComponent().getClassName());

		Activity screen = Robolectric.buildActivity(submenu, opened).setup().get();
		int[] codes = new int[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			screen.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(screen).getNextStartedActivity();
			assertEquals(quiz.getName(), started.getComponent().getClassName());
			// -1 marks a missing extra, a value that no expected array holds.
			codes[i] = started.getIntExtra(key, -1);
		}
		return codes;
	}
}
