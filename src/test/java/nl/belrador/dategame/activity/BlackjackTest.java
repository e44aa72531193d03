/*
 * Plays blackjack rounds under Robolectric by typing bets into the table's AlertDialogs and
 * pressing its buttons. bet returns the title of the dialog shown after a bet, or null when no new
 * one appeared, which is how an accepted bet is recognised. score and kaarten read the totals and
 * card counts off the table. After stop the dealer plays on main-looper messages, so the tests
 * advance looper time with idleFor before they check the result dialog against the money stored in
 * the database. The second test leaves and destroys the table mid-round and checks that nothing
 * more happens.
 */
package nl.belrador.dategame.activity;

import static android.os.Looper.getMainLooper;
import static nl.belrador.dategame.Game.click;
import static nl.belrador.dategame.Game.guy;
import static nl.belrador.dategame.Game.started;
import static nl.belrador.dategame.Game.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import nl.belrador.dategame.Game;
import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;

// Job 9: blackjack at the bar.
@RunWith(RobolectricTestRunner.class)
public class BlackjackTest {

	/** Types the bet in the open dialog, presses its play button and returns the next dialog's title. */
	private static String bet(String inzet) {
		// The dialog the table is currently asking with; its view must be the EditText for the
		// bet.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(inzet);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets anything the button posted run before the next dialog is read.
		shadowOf(getMainLooper()).idle();
		AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
		// Compares instances: if the same dialog is still the latest, no new one was shown.
		return next == dialog ? null : String.valueOf(shadowOf(next).getTitle());
	}

	private static int score(BlackjackActivity tafel, int id) {
		// The label reads like "Total: 17", which parses to 17.
		return Integer.parseInt(text(tafel, id).replace("Total: ", ""));
	}

	private static int kaarten(BlackjackActivity tafel, int id) {
		// One child view per card dealt.
		return ((LinearLayout) tafel.findViewById(id)).getChildCount();
	}

	@Test
	public void blackjack_inzettenSpelenEnWeggaan() {
		// $60 is below the $100 maximum, so bets from 61 to 100 fail on money rather than on the
		// maximum.
		Game.storeGuy("Bob", 100, 60, 10, 10, 10);
		BlackjackActivity tafel = Robolectric.buildActivity(BlackjackActivity.class).setup().get();
		assertEquals("Welcome to Blackjack!", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));

		// Bad bets ask again.
		assertEquals("Place bet", bet(""));
		assertEquals("Max bet is $100", bet("101"));
		// An eleven-digit bet gets the same answer as 101.
		assertEquals("Max bet is $100", bet("99999999999"));
		// 61 is under the maximum but above the $60 held.
		assertEquals("Not enough money", bet("61"));

		// A good bet deals two cards each, the dealer's second face down.
		assertEquals(null, bet("50"));
		assertEquals(2, kaarten(tafel, R.id.ll_user));
		assertEquals(2, kaarten(tafel, R.id.ll_dealer));

		// Hitting until bust loses the bet, and the money is stored.
		while (score(tafel, R.id.tv_score_user) <= 21) {
			// Each hit adds a card; the loop ends once the total passes 21.
			click(tafel, R.id.ib_hit);
		}
		assertEquals("You lost", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// 60 − 50 = $10 left, and the label shows the stored amount.
		assertEquals(10, guy().getMoney());
		assertEquals("Money: $10", text(tafel, R.id.tv_money));

		// Stop: the dealer plays on the timer; the money moves by the bet as the scores say.
		assertEquals(null, bet("10"));
		// All $10 is bet when stop hands play to the dealer.
		click(tafel, R.id.ib_stop);
		// 21 s of looper time lets the dealer's posted steps run to the end.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
		int user = score(tafel, R.id.tv_score_user), dealer = score(tafel, R.id.tv_score_dealer);
		String uitslag = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// A win pays the bet, 10 + 10 = $20; a loss leaves 10 − 10 = $0; a tie keeps $10.
		if (dealer > 21 || user > dealer) {
			assertEquals("You won", uitslag);
			assertEquals(20, guy().getMoney());
		} else if (user < dealer) {
			assertEquals("You lost", uitslag);
			assertEquals(0, guy().getMoney());
		} else {
			assertEquals("Tie", uitslag);
			assertEquals(10, guy().getMoney());
		}

		click(tafel, R.id.ib_leave);
		assertEquals(Navigation_overview.class.getName(), started(tafel));
		assertTrue(tafel.isFinishing());
	}

	@Test
	public void blackjack_weggaanTerwijlDeDealerSpeelt() {
		Game.storeGuy("Bob", 100, 60, 10, 10, 10);
		ActivityController<BlackjackActivity> tafel = Robolectric.buildActivity(BlackjackActivity.class).setup();
		assertEquals(null, bet("50"));
		click(tafel.get(), R.id.ib_stop);
		// The last dialog before leaving; a result dialog would replace it as the latest.
		AlertDialog laatste = ShadowAlertDialog.getLatestAlertDialog();

		// Leaving before the dealer is done drops the round: no result dialog, no money saved.
		click(tafel.get(), R.id.ib_leave);
		// Destroyed after leave, as the system does once the activity finishes.
		tafel.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertSame(laatste, ShadowAlertDialog.getLatestAlertDialog());
		// The $50 bet was never settled, so the stored money is still 60.
		assertEquals(60, guy().getMoney());
	}
}
