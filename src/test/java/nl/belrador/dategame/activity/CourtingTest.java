/*
 * Drives the courting screens under Robolectric against stored game data. Each test stores a guy,
 * and often edits Rachel's stored date, then builds an activity and clicks views through the Game
 * helpers. It then checks what she says, which screen was started and what was saved. The @Before
 * step loads dates and questions before every test, and the @After step puts the static DgApp.DATE
 * back to "een". Dates start at random, so calmDate and the cure loop retry until the wanted start
 * appears, and answer looks the shown question up in the question table to find Rachel's answer.
 */
package nl.belrador.dategame.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import nl.belrador.dategame.Game;
import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.Navigation_town;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.DateDataLoader;
import nl.belrador.dategame.data.QuestionDataLoader;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.Question;
import nl.belrador.dategame.database.QuestionDataSource;
import nl.belrador.dategame.navigation.Navigation_datepicker;
import nl.belrador.dategame.navigation.Navigation_kiss;

// Jobs 13-16 and the kiss's part of 18: club, talking to Rachel, the date picker and the date.
@RunWith(RobolectricTestRunner.class)
public class CourtingTest {

	/**
	 * Answer views in screen order; answer maps a list index back to a view through this array, so
	 * its order must match the order the texts are read in.
	 */
	private static final int[] ANTWOORDEN = { R.id.tv_antwoord1, R.id.tv_antwoord2, R.id.tv_antwoord3, R.id.tv_antwoord4 };
	// Her troubles as the face pictures name them: thirst, dry lips, headache
	private static final String[] TROUBLES = { "dorst", "lippen", "ziek" };

	@Before
	public void seed() {
		// Both loaders run before every test, since the talk and date screens read Rachel's stored
		// date and the question table.
		new DateDataLoader().loadAllDates(Game.context());
		new QuestionDataLoader().loadAllQuestions(Game.context());
	}

	@After
	public void resetDate() {
		// DATE is a static field that datePickerPaysForTheDate sets to "twee"; without this reset
		// a later test could open with that value still in place.
		DgApp.DATE = "een";
	}

	// Job 13: talking to the girl costs 20 hp; too little hp gives a toast; back goes to town.
	@Test
	public void clubTalkCostsHp() {
		// Starting at 30 hp means the first talk leaves 10, below the 20 a second talk needs.
		Game.storeGuy("Bob", 30, 0, 0, 0, 0);
		PickGirlActivity club = Robolectric.buildActivity(PickGirlActivity.class).setup().get();
		Game.click(club, R.id.ib_meisjemidden);
		assertEquals(TalkToGirlActivity.class.getName(), Game.started(club));
		assertEquals(10, Game.guy().getHp());

		// A fresh club screen, since the first one already started the talk screen.
		club = Robolectric.buildActivity(PickGirlActivity.class).setup().get();
		Game.click(club, R.id.ib_meisjemidden);
		assertEquals("No hp or money...", ShadowToast.getTextOfLatestToast());
		// No screen starts and hp stays 10, so a refused talk takes nothing.
		assertNull(Game.started(club));
		assertEquals(10, Game.guy().getHp());

		Game.click(club, R.id.ib_back);
		assertEquals(Navigation_town.class.getName(), Game.started(club));
	}

	// Job 14: each visit adds exp from the stats; ask levels her up at 25 / 70 / 350 exp and
	// refuses below; gifts add 10 / 65 / 230 exp; back and the back key save guy and date.
	@Test
	public void talkVisitsAskAndGifts() {
		// The numbers after the name are hp, money, strength, charm and knowledge, as the exp
		// comment below shows; one chocolate, two flowers and one ring are stored for the gifts.
		Guy guy = Game.storeGuy("Bob", 100, 0, 10, 20, 40);
		guy.setGift1(1);
		guy.setGift2(2);
		guy.setGift3(1);
		Game.save(guy);
		Date rachel = Game.date("Rachel");
		// 20 exp, so the first visit (+2.9) leaves her at 22.9, still under the 25 her name needs.
		rachel.addExp(20);
		Game.save(rachel);

		// Rachel: (0.5 × knowledge 40 + 0.4 × charm 20 + 0.1 × strength 10) / 10 = 2.9 exp a visit
		TalkToGirlActivity talk = visit();
		// The shown exp drops the fraction: 22.9 reads as "22".
		assertEquals("22", Game.text(talk, R.id.tv_exp));
		assertSays(talk, R.id.ib_ask, "No, I won't tell you my name!");
		assertSays(talk, R.id.ib_givePresent, "Sorry,\nbut I can't accept your gifts...");
		assertSays(talk, R.id.ib_goOnDate, "Who the hell are you?");
		Game.click(talk, R.id.ib_goBack);
		assertEquals(Navigation_overview.class.getName(), Game.started(talk));
		// Leaving with the go-back button saves the visit's exp.
		assertEquals(22.9, Game.date("Rachel").getExp(), 0.001);

		// Second visit: 25.8 exp
		talk = visit();
		// 25.8 is over 25, so this ask raises her to level 1; the ask after it needs 70 and is
		// refused.
		assertSays(talk, R.id.ib_ask, "Hi, my name is Rachel");
		assertSays(talk, R.id.ib_ask, "No, I won't tell you how old I am!");
		giveGift(talk, R.id.ib_chocolate);
		// Chocolate: 25.8 + 10 = 35.8, shown as "35".
		assertEquals("35", Game.text(talk, R.id.tv_exp));
		giveGift(talk, R.id.ib_flowers);
		// After the flowers: 35.8 + 65 = 100.8 passes 70, so this ask reaches level 2; the next
		// one needs 350 and is refused.
		assertSays(talk, R.id.ib_ask, "I am 18 years.");
		assertSays(talk, R.id.ib_ask, "My birthday?\nWhy do you want to know that?!");
		giveGift(talk, R.id.ib_ring);
		// Ring: 100.8 + 230 = 330.8, still under 350, so the ask after it is refused again.
		assertEquals("330", Game.text(talk, R.id.tv_exp));
		assertSays(talk, R.id.ib_ask, "My birthday?\nWhy do you want to know that?!");
		giveGift(talk, R.id.ib_flowers);
		// The second flowers make 395.8, enough for level 3 and her birthday.
		assertSays(talk, R.id.ib_ask, "My birthday is march 9th");

		// The back key saves like the go-back button: exp 395.8, level 3, and every gift spent.
		talk.onBackPressed();
		assertEquals(Navigation_overview.class.getName(), Game.started(talk));
		assertEquals(395.8, Game.date("Rachel").getExp(), 0.001);
		assertEquals(3, Game.date("Rachel").getLevel());
		guy = Game.guy();
		assertEquals(0, guy.getGift1() + guy.getGift2() + guy.getGift3());
	}

	// Job 14: exactly 25 exp at level 0 is enough for her name, as one unit more is.
	@Test
	public void askAtExactlyTheThresholdLevelsUp() {
		Game.storeGuy("Bob", 100, 0, 0, 0, 0);
		Date rachel = Game.date("Rachel");
		// With all stats at 0 a visit adds no exp, so she sits exactly on the 25 threshold when
		// asked.
		rachel.addExp(25);
		Game.save(rachel);

		TalkToGirlActivity talk = visit();
		assertSays(talk, R.id.ib_ask, "Hi, my name is Rachel");
		talk.onBackPressed();
		assertEquals(1, Game.date("Rachel").getLevel());
	}

	// Job 14: at level 3 her free day (the stored room number) opens the date picker; a wrong day
	// is refused and the next tap goes to the overview.
	@Test
	public void freeDayOpensTheDatePicker() {
		Game.storeGuy("Bob", 100, 0, 0, 0, 0);
		Date rachel = Game.date("Rachel");
		rachel.addLevel(3);
		Game.save(rachel);
		// The free day is read before any visit, since a right pick stores a new one.
		int day = Integer.parseInt(rachel.getRoomNr());

		// For a day from 1 to 6, day % 6 + 1 is always another day in that range: day 6 gives 1,
		// day 3 gives 4.
		TalkToGirlActivity talk = pickDay(day % 6 + 1);
		assertEquals("Sorry I can't go out that day.\n ", Game.text(talk, R.id.tv_meisjezegt));
		assertNull(Game.started(talk));
		Game.click(talk, R.id.tv_continue);
		assertEquals(Navigation_overview.class.getName(), Game.started(talk));

		talk = pickDay(day);
		assertEquals(Navigation_datepicker.class.getName(), Game.started(talk));
		// A new free day from 1 to 6 is stored for the next time
		int newDay = Integer.parseInt(Game.date("Rachel").getRoomNr());
		assertTrue(newDay >= 1 && newDay <= 6);
	}

	// Job 15: a date opens on the second press; date 2 costs $450, date 1 $250; too little money
	// gives a toast; date 3 stays shut.
	@Test
	public void datePickerPaysForTheDate() {
		// $700 pays for date 2 (450) and leaves exactly the 250 date 1 costs, so the third part
		// starts at 0.
		Game.storeGuy("Bob", 100, 700, 0, 0, 0);
		Navigation_datepicker picker = Robolectric.buildActivity(Navigation_datepicker.class).setup().get();
		// The first press only picks the date, which hides the date-1 button; the second press
		// pays and opens it.
		Game.click(picker, R.id.ib_date2);
		assertNull(Game.started(picker));
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.ib_date1).getVisibility());
		Game.click(picker, R.id.ib_date2);
		assertEquals(DateActivity.class.getName(), Game.started(picker));
		// The picked date is passed on through the static DgApp.DATE.
		assertEquals("twee", DgApp.DATE);
		assertEquals(250, Game.guy().getMoney());

		picker = Robolectric.buildActivity(Navigation_datepicker.class).setup().get();
		Game.click(picker, R.id.ib_date1);
		Game.click(picker, R.id.ib_date1);
		assertEquals(DateActivity.class.getName(), Game.started(picker));
		assertEquals("een", DgApp.DATE);
		assertEquals(0, Game.guy().getMoney());

		picker = Robolectric.buildActivity(Navigation_datepicker.class).setup().get();
		// Pressing date 3 changes nothing: date 1's button stays shown and the presses below still
		// reach it.
		Game.click(picker, R.id.ib_date3);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.ib_date1).getVisibility());
		Game.click(picker, R.id.ib_date1);
		Game.click(picker, R.id.ib_date1);
		assertEquals("You don't have enough money!", ShadowToast.getTextOfLatestToast());
		assertNull(Game.started(picker));
		// A refused date takes no money.
		assertEquals(0, Game.guy().getMoney());
	}

	// Job 16: five questions with Rachel's answer among four; right raises the bar, wrong lowers
	// it; leaving stores exp = 1 × (score × 50 − 100) for date "een".
	@Test
	public void answersMoveTheBar() {
		Game.storeGuy("Bob", 100, 0, 0, 0, 0);
		// A calm start avoids a trouble that would block talk.
		DateActivity date = calmDate();
		// Four right answers and one wrong one, in this order.
		for (boolean right : new boolean[] { true, false, true, true, true }) {
			answer(date, right);
		}
		// After five questions talk asks no further question.
		assertSays(date, R.id.ib_talk, "Can we do something else?");
		Game.click(date, R.id.ib_leave);
		assertEquals(Navigation_overview.class.getName(), Game.started(date));
		// A calm start gives score 1; + 4 − 1 = 4, so 4 × 50 − 100 = 100 exp
		assertEquals(100, Game.date("Rachel").getExp(), 0.001);
	}

	// Job 16: her trouble (on her face) blocks talk and gifts until its own item cures it:
	// water for thirst, lipstick for dry lips, aspirin for a headache.
	@Test
	public void helpItemsCureTheirTrouble() {
		Guy guy = Game.storeGuy("Bob", 100, 0, 0, 0, 0);
		// 300 of each item, so the loop can't run out: a date with a trouble uses at most two
		// items.
		guy.setItem1(300);
		guy.setItem2(300);
		guy.setItem3(300);
		Game.save(guy);
		int[] items = { R.id.ib_water, R.id.ib_lipstick, R.id.ib_aspirine };
		Set<String> cured = new HashSet<String>();
		// Three in five dates start with a trouble; each kind is met within 100 dates
		for (int i = 0; i < 100 && cured.size() < 3; i++) {
			DateActivity date = date();
			String trouble = trouble(date);
			if (trouble == null) {
				// A calm date has nothing to cure, so the loop moves on to a new date.
				continue;
			}
			assertSays(date, R.id.ib_talk, "I don't want to talk...");
			assertSays(date, R.id.ib_geefKado, "No, it's ok...");
			// Another item does not cure it; its own item does
			int cure = Arrays.asList(TROUBLES).indexOf(trouble);
			Game.click(date, R.id.ib_help);
			Game.click(date, items[(cure + 1) % 3]);
			assertNotEquals("Thank you!", Game.text(date, R.id.tv_meisjezegt));
			assertEquals(trouble, trouble(date));
			Game.click(date, R.id.ib_help);
			Game.click(date, items[cure]);
			assertEquals("Thank you!", Game.text(date, R.id.tv_meisjezegt));
			assertNull(trouble(date));
			// Once cured, talk shows the answer list again.
			Game.click(date, R.id.ib_talk);
			assertEquals(View.VISIBLE, date.findViewById(R.id.ll_antwoorden).getVisibility());
			cured.add(trouble);
		}
		assertEquals(3, cured.size());
	}

	// Jobs 16 and 18: one gift a date; the kiss wants over 1500 exp and a full bar, stores her
	// as his girlfriend (level 4) and opens Navigation_kiss, which ends the free version on its
	// timer; a new launch then opens the end screen too.
	@Test
	public void giftAndKissEndTheFreeVersion() throws InterruptedException {
		Guy guy = Game.storeGuy("Bob", 100, 0, 0, 0, 0);
		// Two chocolates, so one gift can be given and a second one tried.
		guy.setGift1(2);
		Game.save(guy);
		Date rachel = Game.date("Rachel");
		// 1501 exp and level 3 already meet the kiss's exp rule, so only the bar blocks the first
		// kiss.
		rachel.addExp(1501);
		rachel.addLevel(3);
		Game.save(rachel);

		DateActivity date = calmDate();
		for (int i = 0; i < 5; i++) {
			answer(date, true);
		}
		// Score 6: not full yet
		assertSays(date, R.id.ib_kus, "Stop! \nWhat are you doing!?");
		// The gift is the only step between the refused and the allowed kiss, so it is what lifts
		// the bar from 6 to the full 7.
		Game.click(date, R.id.ib_geefKado);
		Game.click(date, R.id.ib_chocolate);
		assertEquals("1", Game.text(date, R.id.tv_chocolate));
		// A second gift on the same date is refused.
		assertSays(date, R.id.ib_geefKado, "No, thank you.");

		// The kiss finishes the date screen as it starts Navigation_kiss.
		Game.click(date, R.id.ib_kus);
		assertEquals(Navigation_kiss.class.getName(), Game.started(date));
		assertTrue(date.isFinishing());
		// Full bar: 7 × 50 − 100 = 250 exp more
		assertEquals(1751, Game.date("Rachel").getExp(), 0.001);
		// 1501 + 250 = 1751, and level 3 becomes 4, the girlfriend level.
		assertEquals(4, Game.date("Rachel").getLevel());

		ActivityController<Navigation_kiss> kissScreen = Robolectric.buildActivity(Navigation_kiss.class).setup();
		// The back key does nothing on the kiss screen.
		kissScreen.get().onBackPressed();
		assertFalse(kissScreen.get().isFinishing());
		// Turned before it ends: only the new screen's Timer thread posts to the main looper, and
		// it moves on after about 5 s
		Navigation_kiss kiss = kissScreen.recreate().get();
		// Waits at most 150 × 100 ms = 15 s, running the main looper each round so the Timer's
		// posted work can start the next screen.
		for (int i = 0; i < 150 && !kiss.isFinishing(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		// A last pause and idle give a second timer time to post before the checks.
		Thread.sleep(500);
		shadowOf(getMainLooper()).idle();
		assertEquals(EndOfFreeActivity.class.getName(), Game.started(kiss));
		// Exactly one launch of the end screen: a second read finds none.
		assertNotEquals(EndOfFreeActivity.class.getName(), Game.started(kiss));

		// Rachel's level 4 is stored, so a fresh start goes straight to the end screen.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(EndOfFreeActivity.class.getName(), Game.started(start));
	}

	/** Opens the talk screen; each opening is a visit. */
	private TalkToGirlActivity visit() {
		// setup() takes the activity through create, start and resume, which is where a visit adds
		// its exp.
		return Robolectric.buildActivity(TalkToGirlActivity.class).setup().get();
	}

	/** A visit at level 3: go on a date, type the day and continue. */
	private TalkToGirlActivity pickDay(int day) {
		TalkToGirlActivity talk = visit();
		Game.click(talk, R.id.ib_goOnDate);
		EditText antwoord = (EditText) talk.findViewById(R.id.et_antwoord);
		assertEquals(View.VISIBLE, antwoord.getVisibility());
		// The typed text is the day number, which continue compares with her stored free day.
		antwoord.setText("" + day);
		Game.click(talk, R.id.tv_continue);
		return talk;
	}

	/**
	 * Gives one gift and fails unless she thanks him, so a refused gift stops the test here.
	 */
	private void giveGift(TalkToGirlActivity talk, int gift) {
		Game.click(talk, R.id.ib_givePresent);
		Game.click(talk, gift);
		assertEquals("Thank you!", Game.text(talk, R.id.tv_meisjezegt));
	}

	/**
	 * Clicks a button and checks her reply in tv_meisjezegt; used on both the talk and date
	 * screens, which share that view id.
	 */
	private void assertSays(Activity activity, int button, String zegt) {
		Game.click(activity, button);
		assertEquals(zegt, Game.text(activity, R.id.tv_meisjezegt));
	}

	/** Date "een" as the game shows it: the window's focus rolls her trouble. */
	private DateActivity date() {
		// DATE is set before the build so every date here is date "een", whose face pictures
		// trouble() compares with.
		DgApp.DATE = "een";
		return Robolectric.buildActivity(DateActivity.class).setup().windowFocusChanged(true).get();
	}

	/** A date that starts without trouble (two in five do), which fills the bar to 1. */
	private DateActivity calmDate() {
		// Gives up after 100 tries with an AssertionError instead of looping forever; at three in
		// five troubled starts, 100 in a row is negligible.
		for (int i = 0; i < 100; i++) {
			DateActivity date = date();
			if (trouble(date) == null) {
				return date;
			}
		}
		throw new AssertionError("no calm date in 100 tries");
	}

	/** The trouble her face shows (dorst, lippen or ziek), or null. */
	private String trouble(DateActivity date) {
		// The face is the background of ll_gezicht; it matches a trouble only when it is a bitmap
		// with the same pixels as that trouble's picture.
		Drawable face = date.findViewById(R.id.ll_gezicht).getBackground();
		for (String trouble : TROUBLES) {
			Drawable picture = DgApp.getApplication(date).getDrawable("images/dateeen" + trouble + ".png");
			// sameAs compares pixels, so a new drawable loaded from the same asset still matches.
			if (face instanceof BitmapDrawable && ((BitmapDrawable) face).getBitmap().sameAs(((BitmapDrawable) picture).getBitmap())) {
				return trouble;
			}
		}
		// No picture matched, so the face shows no trouble.
		return null;
	}

	/** Talks, checks the four shown answers against the stored question, and taps Rachel's (answer2) or a wrong one. */
	private void answer(DateActivity date, boolean right) {
		// Talk puts the question in tv_meisjezegt; the question table is then searched for that
		// exact text.
		Game.click(date, R.id.ib_talk);
		Question question = null;
		QuestionDataSource questions = new QuestionDataSource(date);
		questions.open();
		for (Question q : questions.getAllQuestions()) {
			if (q.getQuestion().equals(Game.text(date, R.id.tv_meisjezegt))) {
				question = q;
			}
		}
		questions.close();
		List<String> shown = new ArrayList<String>();
		for (int id : ANTWOORDEN) {
			shown.add(Game.text(date, id));
		}
		// The shown answers must be the question's four, in any order, as the set comparison
		// allows.
		assertEquals(new HashSet<String>(Arrays.asList(question.getAnswer1(), question.getAnswer2(), question.getAnswer3(), question.getAnswer4())), new HashSet<String>(shown));
		// answer2 holds Rachel's answer; its place among the shown texts picks the view.
		int goed = shown.indexOf(question.getAnswer2());
		// A wrong tap takes the next view round: if answer2 is shown fourth (index 3), index 0 is
		// tapped.
		Game.click(date, ANTWOORDEN[right ? goed : (goed + 1) % 4]);
	}
}
