/*
 * Checks that DatabaseManager returns highscores highest first, that the highscore screen reached
 * from the main menu lists them, and that Points_Activity shows points, bonus and total and stores
 * the total. points builds a Points_Activity from the four extras a finished quiz sends and drives
 * it to resumed. The tests then pause, stop and destroy the screen before reading the store. The
 * database singleton is cleared after each test, so the next test opens it for its own
 * application.
 */
package de.talvetix.geographiequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.talvetix.geographiequiz.database.DatabaseManager;
import de.talvetix.geographiequiz.database.Highscore;
import de.talvetix.geographiequiz.fragments.PointsDialogFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The highscore store, the points screen that fills it and the list that shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class HighscoreTest {

	@After
	public void forgetDatabase() {
		// DatabaseManager is a process-wide singleton; each test gets a new application.
		ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
	}

	@Test
	public void storeSortsByPointsHighestFirst() {
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		DatabaseManager db = DatabaseManager.getInstance();
		db.addHighscore(new Highscore("Anna", 150, "Seen"));
		db.addHighscore(new Highscore("Ben", 425.5, "Flüsse"));
		// Added out of points order: 150, 425.5, 300.
		db.addHighscore(new Highscore("Cem", 300, "Seen"));

		assertEquals(3, db.getAllHighscores().size());
		// Highest first: Ben 425.5, Cem 300, Anna 150.
		List<Highscore> best = db.getHighscore();
		assertEquals("Ben", best.get(0).getName());
		assertEquals("Cem", best.get(1).getName());
		assertEquals(150, best.get(2).getPoints(), 0);
	}

	@Test
	public void highscoreListShowsStoredScoresBestFirst() throws Exception {
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		DatabaseManager.getInstance().addHighscore(new Highscore("Anna", 150, "Seen"));
		DatabaseManager.getInstance().addHighscore(new Highscore("Ben", 300, "Flüsse"));

		Activity menu = StartApp.launch();
		menu.findViewById(R.id.menu_highscore_bt).performClick();
		Intent opened = shadowOf(menu).getNextStartedActivity();
		// Built from the intent the menu button sent, after both rows were stored.
		Activity list = Robolectric.buildActivity(Highscore_Activity.class, opened).setup().get();

		ListView listView = (ListView) list.findViewById(R.id.highscore_list_view);
		ListAdapter adapter = listView.getAdapter();
		assertEquals(2, adapter.getCount());
		// A null convertView makes the adapter build a new row.
		View first = adapter.getView(0, null, listView);
		assertEquals("Ben", text(first, R.id.hs_name_tv));
		// The double score is shown as "300.0".
		assertEquals("300.0", text(first, R.id.hs_score_tv));
		assertEquals("Flüsse", text(first, R.id.hs_category_tv));
		assertEquals("Anna", text(adapter.getView(1, null, listView), R.id.hs_name_tv));
	}

	@Test
	public void pointsScreenShowsBonusAndStoresTheTotalUnderTheTypedName() {
		// 200 points with 1 joker and 2 lives left give a bonus of 175 and a total of 375.0.
		ActivityController<Points_Activity> points = points(200, "Seen", 1, 2);
		Activity screen = points.get();
		// Points and total show as doubles, and the bonus as a whole number.
		assertEquals("200.0", text(screen, R.id.highscore_new_points_tv));
		assertEquals("175", text(screen, R.id.highscore_new_bonus_points_tv));
		assertEquals("375.0", text(screen, R.id.highscore_new_points_total_tv));

		((EditText) screen.findViewById(R.id.highscore_new_highscore_et)).setText("Anna");
		screen.findViewById(R.id.highscore_new_ok_button).performClick();
		assertTrue(screen.isFinishing());
		// The store is read only after the screen is torn down.
		points.pause().stop().destroy();

		List<Highscore> stored = DatabaseManager.getInstance().getHighscore();
		assertEquals(1, stored.size());
		assertEquals("Anna", stored.get(0).getName());
		assertEquals(375, stored.get(0).getPoints(), 0);
		assertEquals("Seen", stored.get(0).getCategory());

		// The next points screen offers the name just used.
		assertEquals("Anna", text(points(50, "Seen", 0, 0).get(), R.id.highscore_new_highscore_et));
	}

	@Test
	public void emptyNameIsStoredAsGuestAndOfferedAsHint() {
		ActivityController<Points_Activity> points = points(100, "Seen", 0, 0);
		// Closed with no name and no OK, the score is still stored, as "Gast".
		points.pause().stop().destroy();
		assertEquals("Gast", DatabaseManager.getInstance().getHighscore().get(0).getName());

		// After a Gast entry, the next screen leaves the field empty and shows "Gast" only as a
		// hint, whereas a typed name is filled in.
		EditText name = (EditText) points(100, "Seen", 0, 0).get().findViewById(R.id.highscore_new_highscore_et);
		assertEquals("", name.getText().toString());
		assertEquals("Gast", name.getHint().toString());
	}

	@Test
	public void noPointsGiveNoBonusAndStoreNothing() {
		// Zero points give a bonus of 0 even with 2 jokers and 2 lives left.
		ActivityController<Points_Activity> points = points(0, "Seen", 2, 2);
		assertEquals("0", text(points.get(), R.id.highscore_new_bonus_points_tv));
		points.pause().stop().destroy();

		DatabaseManager.init(RuntimeEnvironment.getApplication());
		// Nothing is stored for a zero score.
		assertEquals(0, DatabaseManager.getInstance().getHighscore().size());
	}

	@Test
	public void negativeLivesCountAsNone() {
		// Lives of -1 show as 0 and add nothing, so the total equals the 100 points.
		Activity screen = points(100, "Seen", 0, -1).get();
		assertEquals("0", text(screen, R.id.highscore_new_lives_tv));
		assertEquals("100.0", text(screen, R.id.highscore_new_points_total_tv));
	}

	@Test
	public void pointsDialogOpensOnTheNewHighscoreLayout() {
		// PointsDialogFragment is built as an Activity here.
		Activity dialog = Robolectric.buildActivity(PointsDialogFragment.class).setup().get();
		assertNotNull(dialog.findViewById(R.id.highscore_new_highscore_et));
		assertNotNull(dialog.findViewById(R.id.highscore_new_ok_button));
	}

	private static ActivityController<Points_Activity> points(double points, String category, int joker,
			int lifes) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Points_Activity.class);
		intent.putExtra("points", points);
		intent.putExtra("category", category);
		intent.putExtra("joker", joker);
		intent.putExtra("lifes", lifes);
		return Robolectric.buildActivity(Points_Activity.class, intent).setup();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
