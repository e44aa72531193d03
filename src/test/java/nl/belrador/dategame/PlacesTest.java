/*
 * Drives the map screens under Robolectric and checks both the stored guy and the splash each
 * action starts. Most actions take two presses, the first showing the action and the second
 * performing it. After each action the test reads hp, money and stats back from the database
 * through Game and pops the started splash intent with splashGestart. The splash tests start
 * Navigation_splash with the same extras those screens send and wait in real time, because its
 * timers run off the main thread. Each test stores its own guy first, and some also load the dates
 * with DateDataLoader.
 */
package nl.belrador.dategame;

import static android.os.Looper.getMainLooper;
import static nl.belrador.dategame.Game.click;
import static nl.belrador.dategame.Game.guy;
import static nl.belrador.dategame.Game.started;
import static nl.belrador.dategame.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import nl.belrador.dategame.activity.BlackjackActivity;
import nl.belrador.dategame.activity.Navigation_home;
import nl.belrador.dategame.activity.PickGirlActivity;
import nl.belrador.dategame.data.DateDataLoader;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.navigation.Navigation_splash;

// Jobs 7, 8, 10, 11, 12 and 17: the places on the map and the splash they show.
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	/**
	 * setup takes the activity through create, start and resume, so its layout and listeners are
	 * ready for clicks.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The next started intent, checked to be a splash with that header. */
	private static Intent splashGestart(Activity activity, String header) {
		// Pops the intent, so two calls check two different starts; with nothing started, intent
		// is null and the next line fails.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Navigation_splash.class.getName(), intent.getComponent().getClassName());
		assertEquals(header, intent.getStringExtra("header"));
		return intent;
	}

	private static void assertBetween(int min, int max, int value) {
		// Both ends are inclusive, and the message names the value when a random stat lands
		// outside the range.
		assertTrue(value + " not in " + min + ".." + max, value >= min && value <= max);
	}

	@Test
	public void school_werkenEnLeren() {
		// Knowledge 30 makes the school job pay 2 × 30 = $60.
		Game.storeGuy("Bob", 100, 0, 10, 10, 30);
		Navigation_school school = open(Navigation_school.class);

		// First press shows the work picture, second press works: 45 hp for 2 x knowledge.
		click(school, R.id.ib_schoolwerken);
		assertNull(started(school));
		click(school, R.id.ib_schoolwerken);
		// 100 − 45 = 55 hp.
		assertEquals(55, guy().getHp());
		assertEquals(60, guy().getMoney());
		assertEquals("work_school", splashGestart(school, "You earned: $60").getStringExtra("type"));
		assertEquals("$ 60", text(school, R.id.tv_geld));

		// Study: 50 hp for 7..9 knowledge.
		click(school, R.id.ib_leren);
		click(school, R.id.ib_leren);
		// 55 − 50 = 5 hp; knowledge 30 + 7..9 = 37..39.
		assertEquals(5, guy().getHp());
		assertBetween(37, 39, guy().getKnowledge());
		splashGestart(school, "Knowledge up!");

		// 5 hp is too little for either: a toast and nothing changes.
		int knowledge = guy().getKnowledge();
		// Two refused actions, study and then work, give the two toasts counted below.
		click(school, R.id.ib_leren);
		click(school, R.id.ib_leren);
		click(school, R.id.ib_back);
		click(school, R.id.ib_schoolwerken);
		click(school, R.id.ib_schoolwerken);
		assertEquals("No hp or money...", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(5, guy().getHp());
		// Money is still the $60 from the first job.
		assertEquals(60, guy().getMoney());
		assertEquals(knowledge, guy().getKnowledge());
		assertNull(started(school));
	}

	@Test
	public void bar_bierEnBlackjack() {
		// $120 covers the $20 beer and leaves exactly the $100 that blackjack needs.
		Game.storeGuy("Bob", 100, 120, 10, 10, 10);
		Navigation_bar bar = open(Navigation_bar.class);

		// Beer: $20 and 20 hp for 3..5 charm.
		click(bar, R.id.ib_drinkbeer);
		click(bar, R.id.ib_drinkbeer);
		// 100 − 20 = 80 hp and 120 − 20 = $100; charm rises from 10 by 3..5.
		assertEquals(80, guy().getHp());
		assertEquals(100, guy().getMoney());
		assertBetween(13, 15, guy().getCharm());
		splashGestart(bar, "Charm up!");

		// Blackjack with $100 costs 25 hp and opens the table; the money stays for the bets.
		click(bar, R.id.ib_blackjack);
		click(bar, R.id.ib_blackjack);
		// Exactly $100 is accepted.
		assertEquals(BlackjackActivity.class.getName(), started(bar));
		// 80 − 25 = 55 hp.
		assertEquals(55, guy().getHp());
		assertEquals(100, guy().getMoney());
		assertTrue(bar.isFinishing());

		// $99 is not enough.
		Guy guy = guy();
		// The first bar is finishing, so the guy is rewritten in the database and a new bar is
		// opened against the stored $99.
		guy.setMoney(99);
		Game.save(guy);
		Navigation_bar bar2 = open(Navigation_bar.class);
		click(bar2, R.id.ib_blackjack);
		click(bar2, R.id.ib_blackjack);
		assertEquals("You need atleast $100 to play blackjack", ShadowToast.getTextOfLatestToast());
		assertNull(started(bar2));
		// A refused blackjack costs no hp.
		assertEquals(55, guy().getHp());
	}

	@Test
	public void home_trainenEnSlapen() {
		Game.storeGuy("Bob", 100, 0, 10, 10, 10);
		Navigation_home home = open(Navigation_home.class);

		// Training: 50 hp for 7..9 strength.
		click(home, R.id.ib_home_train);
		click(home, R.id.ib_home_train);
		// 100 − 50 = 50 hp; strength rises from 10 by 7..9.
		assertEquals(50, guy().getHp());
		assertBetween(17, 19, guy().getStrength());
		splashGestart(home, "Strength up!");

		// Sleeping: hp back to 100, the next day, and the day splash.
		click(home, R.id.ib_home_sleep);
		click(home, R.id.ib_home_sleep);
		assertEquals(100, guy().getHp());
		// Day 1 becomes day 2.
		assertEquals(2, guy().getDays());
		Intent dag = splashGestart(home, "");
		assertEquals("sleep", dag.getStringExtra("type"));
		// The intent carries the day that ended, 1; the splash test below shows that value turning
		// from "Day 1" into "Day 2".
		assertEquals(1, dag.getIntExtra("days", -1));
		assertTrue(home.isFinishing());
	}

	@Test
	public void home_bellen() {
		Game.storeGuy("Bob", 100, 0, 10, 10, 10);
		// Fills the dates table, so Game.date can find Rachel and Cara.
		new DateDataLoader().loadAllDates(Game.context());
		// Only Rachel's number is stored.
		Date rachel = Game.date("Rachel");
		// Rebuilt with her id and room number so the save updates her row; date1 holds
		// DateDataLoader.DATE2_DATE1 and the other date fields "No", with exp and level at 0.
		Game.save(new Date(rachel.getId(), "Rachel", DateDataLoader.DATE2_DATE1, "No", "No", "No", "No", "No", 0.0, 0, rachel.getRoomNr()));
		Navigation_home home = open(Navigation_home.class);

		// The first press turns the buttons into a list of numbers: train and sleep show "?" and
		// can't be pressed, and the call button shows Rachel.
		click(home, R.id.ib_home_phonecall);
		assertEquals("?", text(home, R.id.ib_home_train));
		assertFalse(home.findViewById(R.id.ib_home_train).isClickable());
		assertEquals("?", text(home, R.id.ib_home_sleep));
		assertFalse(home.findViewById(R.id.ib_home_sleep).isClickable());
		assertEquals("Rachel", text(home, R.id.ib_home_phonecall));

		// A call: 5 hp for 5 exp with her, not with the others.
		click(home, R.id.ib_home_phonecall);
		// 100 − 5 = 95 hp.
		assertEquals(95, guy().getHp());
		assertEquals(5.0, Game.date("Rachel").getExp(), 0.0);
		assertEquals(0.0, Game.date("Cara").getExp(), 0.0);
		assertEquals("phonecall", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
		// After the call the button shows its own label again.
		assertEquals("Make phonecall", text(home, R.id.ib_home_phonecall));
	}

	@Test
	public void winkel_itemsEnGifts() {
		// $1525 is exactly the six prices together: the three items cost 1525 − 1350 = $175 and
		// the three gifts the remaining $1350.
		Game.storeGuy("Bob", 100, 1525, 10, 10, 10);
		Navigation_shop shop = open(Navigation_shop.class);

		click(shop, R.id.ib_buy_items);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_items).getVisibility());
		click(shop, R.id.ib_buy_water);
		click(shop, R.id.ib_buy_lipstick);
		click(shop, R.id.ib_buy_pills);
		assertEquals(1350, guy().getMoney());

		// Back to the buy buttons, then the gifts panel.
		click(shop, R.id.ib_back);
		// Back only leaves the items panel; the shop itself stays open.
		assertFalse(shop.isFinishing());
		click(shop, R.id.ib_buy_gifts);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.ll_gifts).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.ll_items).getVisibility());
		click(shop, R.id.ib_buy_chocolate);
		click(shop, R.id.ib_buy_flowers);
		click(shop, R.id.ib_buy_ring);

		Guy guy = guy();
		assertEquals(0, guy.getMoney());
		assertEquals("$ 0", text(shop, R.id.tv_geld));
		int[] gekocht = { guy.getItem1(), guy.getItem2(), guy.getItem3(), guy.getGift1(), guy.getGift2(), guy.getGift3() };
		assertEquals("[1, 1, 1, 1, 1, 1]", Arrays.toString(gekocht));

		// No money: nothing is bought.
		click(shop, R.id.ib_buy_chocolate);
		// With $0 the chocolate press buys nothing: money stays 0 and gift1 stays 1.
		assertEquals(0, guy().getMoney());
		assertEquals(1, guy().getGift1());
	}

	@Test
	public void stad_bezorgen() {
		Game.storeGuy("Bob", 100, 0, 20, 10, 10);
		boolean betaald = false, jail = false;
		// One time in five is jail: try until both outcomes were seen.
		for (int i = 0; i < 100 && !(betaald && jail); i++) {
			// Reset before each try, because a jail adds days, a payment adds money and a delivery
			// costs 35 hp. At one jail in five, the loop misses jail in all 100 tries with a
			// chance of 0.8^100, about 2 × 10^-10.
			Guy guy = guy();
			guy.setHp(100);
			guy.setDays(1);
			guy.setMoney(0);
			Game.save(guy);
			Navigation_town town = open(Navigation_town.class);
			click(town, R.id.ib_deliveries);
			click(town, R.id.ib_deliveries);
			// Only the jail outcome finishes the town screen, so this tells which splash to
			// expect.
			boolean gepakt = town.isFinishing();
			Intent intent = splashGestart(town, gepakt ? "You are busted!" : "You earned: $100");
			if (gepakt) {
				jail = true;
				assertEquals("jail", intent.getStringExtra("type"));
				assertEquals(100, guy().getHp());
				// 1 + 7 days in jail = day 8; hp stays at 100 and nothing is paid.
				assertEquals(8, guy().getDays());
				assertEquals(0, guy().getMoney());
			} else {
				betaald = true;
				// 100 − 35 = 65 hp, on the same day.
				assertEquals(65, guy().getHp());
				assertEquals(100, guy().getMoney());
				assertEquals(1, guy().getDays());
			}
		}
		assertTrue(betaald && jail);
	}

	@Test
	public void stad_marketerEnClub() {
		// Charm 20 makes the marketer pay 5 × 20 = $100.
		Game.storeGuy("Bob", 100, 0, 10, 20, 10);
		new DateDataLoader().loadAllDates(Game.context());

		// No date went on date 5: the marketer stays locked.
		Navigation_town town = open(Navigation_town.class);
		click(town, R.id.ib_marketer);
		click(town, R.id.ib_marketer);
		// While locked, the press starts nothing and costs nothing.
		assertNull(started(town));
		assertEquals(100, guy().getHp());
		assertEquals(0, guy().getMoney());

		// After a date5 "Yes": 40 hp for 5 x charm.
		Date cara = Game.date("Cara");
		// Cara's date5 is set to "Yes"; her other date fields are "No" and exp and level are 0.
		Game.save(new Date(cara.getId(), "Cara", "No", "No", "No", "No", "Yes", "No", 0.0, 0, cara.getRoomNr()));
		Navigation_town town2 = open(Navigation_town.class);
		click(town2, R.id.ib_marketer);
		click(town2, R.id.ib_marketer);
		// 100 − 40 = 60 hp.
		assertEquals(60, guy().getHp());
		assertEquals(100, guy().getMoney());
		assertEquals("work_lawyer", splashGestart(town2, "You earned: $100").getStringExtra("type"));

		// The club opens on a single press and leaves the town.
		click(town2, R.id.ib_gotoclub);
		assertEquals(PickGirlActivity.class.getName(), started(town2));
		assertTrue(town2.isFinishing());
	}

	/** A splash with the extras its caller gives it. */
	private static Navigation_splash startSplash(String header, String body, String type, int days, int maxSwitches, int transTime) {
		// The same six extras that the map screens put in their splash intents.
		Intent intent = new Intent(Game.context(), Navigation_splash.class);
		intent.putExtra("header", header);
		intent.putExtra("body", body);
		intent.putExtra("type", type);
		intent.putExtra("days", days);
		intent.putExtra("maxSwitches", maxSwitches);
		intent.putExtra("transTime", transTime);
		return Robolectric.buildActivity(Navigation_splash.class, intent).setup().get();
	}

	/** Waits, boundedly, while the splash timers tick on their own thread and post to the main looper. */
	private static void wachtTot(Activity... splashes) throws InterruptedException {
		// Up to 100 × 100 ms = 10 s of real time; on timeout it returns without failing, so the
		// caller's own assert reports it.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			// Runs whatever the timer thread posted to the main looper since the last pass.
			shadowOf(getMainLooper()).idle();
			boolean klaar = true;
			for (Activity splash : splashes) {
				klaar &= splash.isFinishing();
			}
			if (klaar) {
				return;
			}
		}
	}

	@Test
	public void splash_toontEnSluitZelf() throws InterruptedException {
		// Started as study starts it: shows its text, then closes back to the caller.
		Navigation_splash stats = startSplash("Knowledge up!", "Knowledge level: 38", "stats", -1, 2, 1500);
		assertEquals("Knowledge up!", text(stats, R.id.tv_splash_header));
		assertEquals("Knowledge level: 38", text(stats, R.id.tv_splash_body));
		wachtTot(stats);
		assertTrue(stats.isFinishing());
		assertNull(started(stats));

		// As sleep and a jail delivery start them: both close and open the overview.
		Navigation_splash dag = startSplash("", "", "sleep", 1, 3, 1700);
		Navigation_splash jail = startSplash("You are busted!", "In jail for 7 days.", "jail", -1, 2, 1700);
		// The header starts from the days extra as "Day 1"; for the sleep type the timer later
		// turns it into "Day 2" with "Hp restored!".
		assertEquals("Day 1", text(dag, R.id.tv_splash_header));
		assertEquals("You are busted!", text(jail, R.id.tv_splash_header));
		wachtTot(dag, jail);
		assertTrue(dag.isFinishing() && jail.isFinishing());
		assertEquals("Day 2", text(dag, R.id.tv_splash_header));
		assertEquals("Hp restored!", text(dag, R.id.tv_splash_body));
		// Started intents are kept in one list for the app: one overview from each.
		assertEquals(Navigation_overview.class.getName(), started(dag));
		assertEquals(Navigation_overview.class.getName(), started(jail));
		// Both overview intents were taken already, so nothing is left.
		assertNull(started(dag));
	}

	@Test
	public void splash_zonderTypeEnVroegGesloten() throws InterruptedException {
		// Extras with a day and no type: the default splash shows that day.
		Intent intent = new Intent(Game.context(), Navigation_splash.class);
		intent.putExtra("days", 4);
		// transTime 100 keeps the timer well inside the one second slept below.
		intent.putExtra("transTime", 100);
		ActivityController<Navigation_splash> splash = Robolectric.buildActivity(Navigation_splash.class, intent).setup();
		assertEquals("Day 4", text(splash.get(), R.id.tv_splash_header));

		// Destroyed before its timer ends, as a rotation does: that timer opens no overview.
		splash.pause().stop().destroy();
		Thread.sleep(1000);
		// Runs anything the ended timer posted; the destroyed splash starts nothing.
		shadowOf(getMainLooper()).idle();
		assertNull(started(splash.get()));
	}
}
