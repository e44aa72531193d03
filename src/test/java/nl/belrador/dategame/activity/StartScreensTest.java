/*
 * Walks the start-up and menu screens under Robolectric. Each test stores what it needs (a guy
 * through Game.storeGuy, dates through DateDataLoader, the login counter in default shared
 * preferences), opens a screen, clicks, and checks started screens, toasts, dialogs and stored
 * data. Dialog buttons are pressed through press, which runs the main looper so the button's
 * posted message is handled before the checks. The rating prompt depends on the "logins" count
 * that StartActivity keeps and hands to the overview as an intent extra on the third launch.
 */
package nl.belrador.dategame.activity;

import static android.os.Looper.getMainLooper;
import static nl.belrador.dategame.Game.click;
import static nl.belrador.dategame.Game.started;
import static nl.belrador.dategame.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import nl.belrador.dategame.Game;
import nl.belrador.dategame.Navigation_bar;
import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.Navigation_school;
import nl.belrador.dategame.Navigation_shop;
import nl.belrador.dategame.Navigation_town;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.DateDataLoader;
import nl.belrador.dategame.database.ChatDataSource;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.QuestionDataSource;

// Jobs 1-6, 18 and 19: start, new guy, stats, returning player, overview, stats screen, end of the free version, pictures.
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	/**
	 * setup() takes the screen to resumed, so its onCreate work has run before the test looks.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	private static int logins() {
		// -99 comes back when the key is missing, so any other value shows a screen wrote it.
		return PreferenceManager.getDefaultSharedPreferences(Game.context()).getInt("logins", -99);
	}

	/** Presses a dialog button and lets the looper run its message. */
	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static void clickTimes(Activity activity, int id, int times) {
		for (int i = 0; i < times; i++) {
			click(activity, id);
		}
	}

	// Job 1
	@Test
	public void startZonderGuyOpensNewGuy() {
		StartActivity start = open(StartActivity.class);
		assertNull(started(start));
		click(start, R.id.ib_start_go);
		assertEquals(NewGuyActivity.class.getName(), started(start));
		// With no guy stored, the first launch still writes the login count, as 0.
		assertEquals(0, logins());
	}

	// Job 2
	@Test
	public void newGuyChecksNameAndAgeThenStoresEverything() {
		NewGuyActivity newGuy = open(NewGuyActivity.class);
		EditText name = newGuy.findViewById(R.id.et_start_name);
		EditText age = newGuy.findViewById(R.id.et_start_age);

		name.setText("Bob");
		// A name without an age is refused.
		click(newGuy, R.id.ib_start_create);
		assertEquals("Please enter name and age.", ShadowToast.getTextOfLatestToast());

		age.setText("17");
		click(newGuy, R.id.ib_start_create);
		assertEquals("You need to be at least 18 to play.", ShadowToast.getTextOfLatestToast());
		// Age 17 is refused before anything is stored: no guy and no next screen.
		assertNull(Game.guy());
		assertNull(started(newGuy));

		age.setText("18");
		// At 18 the guy is stored with day 1, 100 hp and $300, and the three dates, 15 questions
		// and 45 chat lines are loaded too.
		click(newGuy, R.id.ib_start_create);
		Guy guy = Game.guy();
		assertEquals("Bob", guy.getName());
		assertEquals(1, guy.getDays());
		assertEquals(100, guy.getHp());
		assertEquals(300, guy.getMoney());
		assertNotNull(Game.date("Cara"));
		assertNotNull(Game.date("Rachel"));
		assertNotNull(Game.date("Tara"));
		QuestionDataSource questions = new QuestionDataSource(Game.context());
		questions.open();
		assertEquals(15, questions.getAllQuestions().size());
		questions.close();
		ChatDataSource chats = new ChatDataSource(Game.context());
		chats.open();
		assertEquals(45, chats.getAllChats().size());
		chats.close();
		assertEquals(SetStatsActivity.class.getName(), started(newGuy));

		// An age too long for an int is well over 18
		NewGuyActivity older = open(NewGuyActivity.class);
		((EditText) older.findViewById(R.id.et_start_name)).setText("Al");
		((EditText) older.findViewById(R.id.et_start_age)).setText("99999999999");
		// 99999999999 is above the int maximum 2147483647, yet the screen still accepts the age.
		click(older, R.id.ib_start_create);
		assertEquals(SetStatsActivity.class.getName(), started(older));
	}

	// Job 3
	@Test
	public void setStatsSpendsThePoolAndLeadsToOverview() {
		Game.storeGuy("Bob", 100, 300, 1, 1, 1);
		SetStatsActivity setStats = open(SetStatsActivity.class);
		// The stored stats of 1 are not shown: the screen starts every stat at 0 with a pool of
		// 30.
		assertEquals("30", text(setStats, R.id.tv_start_points));

		// no stat below 0
		click(setStats, R.id.ib_start_minus_charm);
		assertEquals("0", text(setStats, R.id.tv_start_charm));
		assertEquals("30", text(setStats, R.id.tv_start_points));
		// no more than the pool
		clickTimes(setStats, R.id.ib_start_plus_strength, 31);
		click(setStats, R.id.ib_start_plus_knowledge);
		// 31 presses stop at 30 and the knowledge press is refused, leaving the pool at 0.
		assertEquals("30", text(setStats, R.id.tv_start_strength));
		assertEquals("0", text(setStats, R.id.tv_start_knowledge));
		assertEquals("0", text(setStats, R.id.tv_start_points));
		// give 10 back and spread them
		clickTimes(setStats, R.id.ib_start_minus_strength, 10);
		// After giving 10 back, strength is 20, and 4 + 6 spend those 10 points again, so the pool
		// ends at 0.
		clickTimes(setStats, R.id.ib_start_plus_knowledge, 4);
		clickTimes(setStats, R.id.ib_start_plus_charm, 6);
		// create2 saves the stats and opens the first-time objectives.
		click(setStats, R.id.ib_start_create2);

		Guy guy = Game.guy();
		assertEquals(20, guy.getStrength());
		assertEquals(4, guy.getKnowledge());
		assertEquals(6, guy.getCharm());
		assertEquals(ObjectivesFirstTimeActivity.class.getName(), started(setStats));

		ObjectivesFirstTimeActivity objectives = open(ObjectivesFirstTimeActivity.class);
		click(objectives, R.id.ib_back);
		assertEquals(Navigation_overview.class.getName(), started(objectives));
	}

	// Job 4: logins count up per launch; the third launch brings the rating prompt
	@Test
	public void returningPlayerCountsLoginsAndGetsRatePrompt() {
		StartActivity first = open(StartActivity.class);
		click(first, R.id.ib_start_go);
		// Reads off the new-guy launch before the guy is stored, so it isn't taken for a later
		// one.
		started(first);
		Game.storeGuy("Bob", 100, 300, 1, 1, 1);
		// Launches 1 and 2 count the logins up and send no logins extra.
		for (int launch = 1; launch <= 2; launch++) {
			StartActivity start = open(StartActivity.class);
			Intent intent = shadowOf(start).getNextStartedActivity();
			assertEquals(Navigation_overview.class.getName(), intent.getComponent().getClassName());
			assertFalse(intent.hasExtra("logins"));
			assertEquals(launch, logins());
		}
		// The third launch passes 2 in the logins extra, which makes the overview show the rating
		// prompt.
		Intent third = shadowOf(open(StartActivity.class)).getNextStartedActivity();
		assertEquals(2, third.getIntExtra("logins", 0));

		// "Rate it!" opens the market link and stores -1
		Navigation_overview overview = Robolectric.buildActivity(Navigation_overview.class, third).setup().get();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate it!", rate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(rate, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=nl.belrador.dategame", shadowOf(overview).getNextStartedActivity().getDataString());
		assertEquals(-1, logins());

		// "No, thanks." with the box ticked stores -1 as well
		PreferenceManager.getDefaultSharedPreferences(Game.context()).edit().putInt("logins", 2).commit();
		Robolectric.buildActivity(Navigation_overview.class, third).setup();
		AlertDialog noThanks = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No, thanks.", noThanks.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		((CheckBox) shadowOf(noThanks).getView()).setChecked(true);
		press(noThanks, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(-1, logins());

		// With no app for the market link, "Rate it!" still stores -1
		PreferenceManager.getDefaultSharedPreferences(Game.context()).edit().putInt("logins", 2).commit();
		// checkActivities(true) makes Robolectric throw when no activity handles the market link.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Robolectric.buildActivity(Navigation_overview.class, third).setup();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(-1, logins());
	}

	// Job 4: a date at level 4 ends the free version
	@Test
	public void dateAtLevel4SendsStartToEndOfFree() {
		Game.storeGuy("Bob", 100, 300, 1, 1, 1);
		new DateDataLoader().loadAllDates(Game.context());
		Date rachel = Game.date("Rachel");
		rachel.addLevel(4);
		Game.save(rachel);
		StartActivity start = open(StartActivity.class);
		// StartActivity finishes itself after starting the end screen.
		assertEquals(EndOfFreeActivity.class.getName(), started(start));
		assertTrue(start.isFinishing());
	}

	// Job 5
	@Test
	public void overviewShowsHpMoneyAndOpensEachPlace() {
		Guy guy = Game.storeGuy("Bob", 80, 250, 1, 1, 1);
		Navigation_overview overview = open(Navigation_overview.class);
		// Hp and money are shown with their prefixes.
		assertEquals("Hp 80", text(overview, R.id.tv_hp));
		assertEquals("$ 250", text(overview, R.id.tv_geld));
		// No rating prompt: this overview was opened without the logins extra.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		overview.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to quit?", shadowOf(quit).getMessage().toString());
		// Yes on the quit dialog finishes the overview.
		press(quit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(overview.isFinishing());

		overview = open(Navigation_overview.class);
		// The hotel has no screen: its button starts nothing.
		click(overview, R.id.iv_hotel);
		assertNull(started(overview));
		int[] buttons = { R.id.iv_bar, R.id.iv_city, R.id.iv_school, R.id.iv_huis, R.id.iv_winkel, R.id.ib_stats };
		Class<?>[] screens = { Navigation_bar.class, Navigation_town.class, Navigation_school.class,
				Navigation_home.class, Navigation_shop.class, StatsActivity.class };
		// buttons and screens pair up by index, and each click is checked before the next.
		for (int i = 0; i < buttons.length; i++) {
			click(overview, buttons[i]);
			assertEquals(screens[i].getName(), started(overview));
		}

		// from day 100 on the free version is over
		guy.setDays(100);
		Game.save(guy);
		// A new overview reads the saved day count when it opens and sends him on at once.
		overview = open(Navigation_overview.class);
		assertEquals(EndOfFreeActivity.class.getName(), started(overview));
		assertTrue(overview.isFinishing());
	}

	// Job 6
	@Test
	public void statsShowsTheGuyAndRestartsOnlyOnHisName() {
		// 5, 6 and 7 go to strength, charm and knowledge; item1, item3 and gift2 show as water,
		// pills and flowers.
		Guy guy = Game.storeGuy("Bob", 100, 300, 5, 6, 7);
		guy.setItem1(1);
		guy.setItem3(2);
		guy.setGift2(3);
		Game.save(guy);
		// Dates are loaded so the restart can be seen deleting them.
		new DateDataLoader().loadAllDates(Game.context());

		StatsActivity stats = open(StatsActivity.class);
		assertEquals("Bob", text(stats, R.id.tv_naam));
		assertEquals("5", text(stats, R.id.tv_strength));
		assertEquals("6", text(stats, R.id.tv_charm));
		assertEquals("7", text(stats, R.id.tv_knowledge));
		assertEquals("1", text(stats, R.id.tv_water));
		assertEquals("0", text(stats, R.id.tv_lipstick));
		assertEquals("2", text(stats, R.id.tv_pills));
		assertEquals("0", text(stats, R.id.tv_chocolate));
		assertEquals("3", text(stats, R.id.tv_flowers));
		assertEquals("0", text(stats, R.id.tv_ring));

		click(stats, R.id.ib_objectives);
		assertEquals(ObjectivesActivity.class.getName(), started(stats));
		ObjectivesActivity objectives = open(ObjectivesActivity.class);
		click(objectives, R.id.ib_back);
		// Back on the objectives screen finishes it instead of starting another screen.
		assertTrue(objectives.isFinishing());

		// another name deletes nothing
		stats = open(StatsActivity.class);
		// The restart dialog asks for a name, and only the guy's own name deletes.
		restart(stats, "Jan");
		assertNotNull(Game.guy());
		assertNotNull(Game.date("Rachel"));
		assertNull(started(stats));

		// His own name deletes the guy and the dates and returns to the start screen.
		restart(stats, "Bob");
		assertNull(Game.guy());
		assertNull(Game.date("Rachel"));
		assertEquals(StartActivity.class.getName(), started(stats));
	}

	/**
	 * Opens the restart dialog, types the name into its EditText view and presses yes.
	 */
	private static void restart(StatsActivity stats, String name) {
		click(stats, R.id.ib_stats_restart);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}

	// Job 18
	@Test
	public void endOfFreeIgnoresBackAndRestartDeletesAll() {
		Game.storeGuy("Bob", 100, 300, 1, 1, 1);
		new DateDataLoader().loadAllDates(Game.context());
		EndOfFreeActivity end = open(EndOfFreeActivity.class);
		// The end screen ignores the back key.
		end.onBackPressed();
		assertFalse(end.isFinishing());

		click(end, R.id.bt_visitPlayStore);
		// This link names a different package than the rating link.
		assertEquals("market://details?id=nl.belrador.dategame.animepro",
				shadowOf(end).getNextStartedActivity().getDataString());
		// With no app for the market link the screen stays
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(end, R.id.bt_visitPlayStore);
		assertFalse(end.isFinishing());

		// Restart deletes the guy and every date, then goes back to the start.
		click(end, R.id.bt_restart);
		assertNull(Game.guy());
		assertNull(Game.date("Cara"));
		assertEquals(StartActivity.class.getName(), started(end));
	}

	// Job 19
	@Test
	public void getDrawableLoadsAnAssetOrGivesNull() {
		DgApp app = DgApp.getApplication(Game.context());
		assertNotNull(app.getDrawable("images/bar.png"));
		// getDrawable copies the asset into the files folder with the slash dropped:
		// images/bar.png becomes imagesbar.png.
		assertTrue(new File(app.getFilesDir(), "imagesbar.png").exists());
		// A missing asset gives null rather than an error.
		assertNull(app.getDrawable("images/missing.png"));
	}
}
