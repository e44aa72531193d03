/*
 * Runs one blackjack round at a time against a dealer, taking the bet from the stored player's
 * money and paying it back. A bet dialog (messageBox) starts each round through startSpel, which
 * deals from a fresh 52-card list. Hit draws more player cards, and Stop hands over to a
 * CountDownTimer that reveals the dealer's hidden card and draws for the dealer one tick at a
 * time. checkWinnaar settles the bet and reopens the dialog, which first saves the player. The
 * hand totals, the remaining deck and the hidden dealer card are fields that these steps all read
 * and change.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Random;

import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

/**
 * Handelt een blackjack spelletje af.
 */
public class BlackjackActivity extends Activity implements View.OnClickListener{
	/**
	 * Hit and stop are clickable only while the player's hand is live; restart is shown only after
	 * Quit is chosen in the dialog.
	 */
	private Button hit, leave, restart;
	private TextView money, naam_user, score_dealer, score_user;
	private LinearLayout ll_user, ll_dealer;
	private Guy guy; private GuyDataSource guyDataSource; private Button stop;
	/**
	 * inzet is the bet accepted by the dialog; teller_user and teller_dealer are the hand totals
	 * built up by count().
	 */
	private int inzet, teller_user, teller_dealer;
	/**
	 * Remaining deck as "suit rank" strings such as "H 10"; each drawn card is removed, so no card
	 * repeats within a round.
	 */
	private ArrayList<String> kaarten = new ArrayList<String>();
	/**
	 * Each array is a card split at the space into [suit, rank]. kaart2_dealer holds the dealer's
	 * face-down card until the first timer tick reveals it.
	 */
	private String[] kaart1_dealer, kaart1_user, kaart2_dealer, kaart2_user;
	private Random random = new Random();
	/**
	 * Kept so that a new round or onDestroy can cancel the dealer's pending ticks.
	 */
	private CountDownTimer timert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blackjack);

		// Read once here; checkWinnaar changes the in-memory guy and messageBox writes it back.
		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();

		hit = (Button) findViewById(R.id.ib_hit);
		stop = (Button) findViewById(R.id.ib_stop);
		leave = (Button) findViewById(R.id.ib_leave);
		restart = (Button) findViewById(R.id.ib_restart);
		ll_user = (LinearLayout) findViewById(R.id.ll_user);
		ll_dealer = (LinearLayout) findViewById(R.id.ll_dealer);
		naam_user = (TextView) findViewById(R.id.tv_user);
		score_dealer = (TextView) findViewById(R.id.tv_score_dealer);
		score_user = (TextView) findViewById(R.id.tv_score_user);

		money = (TextView) findViewById(R.id.tv_money);
		money.setText("Money: $"+ guy.getMoney());

		hit.setOnClickListener(this);
		stop.setOnClickListener(this);
		leave.setOnClickListener(this);
		restart.setOnClickListener(this);

		teller_user = 0;
		teller_dealer = 0;
		inzet = 0;

		score_user.setText("Total: ?");
		score_dealer.setText("Total: ?");
		naam_user.setText(guy.getName());
		restart.setVisibility(View.GONE);
		// Both stay disabled until a valid bet starts a round in startSpel.
		hit.setClickable(false); stop.setClickable(false);

		messageBox("Welcome to Blackjack!", "Play");
	}

	/** Handelt de buttons af.
	 * @param v Bron waar de gebruiker op klikt*/
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.ib_restart:
			messageBox("Welcome to Blackjack!", "Play");
			break;
		case R.id.ib_hit:
			// Draws a random index from the remaining cards and removes it, then splits it;
			// arraytje[1] is the rank that count uses, so "K 7" adds 7.
			int teller = random.nextInt(kaarten.size());
			String kaartje = kaarten.get(teller);
			kaarten.remove(teller);
			String[] arraytje= kaartje.split(" ");
			count(true, arraytje[1]);
			score_user.setText("Total: "+teller_user);
			ll_user.addView(geefKaart(arraytje[0], arraytje[1]));
			// Only a bust ends the turn here; a hand of 21 still needs Stop. The dealer has not
			// revealed yet, so the dealer total is just the first card (at most 10) and
			// checkWinnaar reaches the player-bust branch.
			if (teller_user>21) {
				hit.setClickable(false); stop.setClickable(false);
				checkWinnaar();
			}
			break;
		case R.id.ib_stop:
			hit.setClickable(false); stop.setClickable(false);
			// The dealer's play runs entirely inside the timer's ticks.
			startTimer();
			break;
		case R.id.ib_leave:
			// Opens the navigation screen and closes this one, the same as onBackPressed.
			intent = new Intent(this, Navigation_overview.class);
			startActivityForResult(intent, 0);
			finish();
			break;
		}
	}

	/** Handelt de timer af, zodat niet in een keer alles zichtbaar is.*/
	public void startTimer(){
		// Fires a tick every 2 seconds for 20 seconds, so the dealer's cards appear one at a time.
		timert = new CountDownTimer(20000, 2000){
			// j counts ticks, where 0 means the hidden card is not yet shown. i makes checkWinnaar
			// run only once, because ticks keep arriving after the dealer stops.
			int i = 0, j = 0;

			/**
			 * @param millisUntilFinished Resterende tijd tot het einde van de timer
			 */
			public void onTick(long millisUntilFinished) {
				// The first tick swaps the face-down view for both dealer cards and only now
				// counts the second card.
				if(j==0){
					j++;
					ll_dealer.removeAllViews();
					count(false, kaart2_dealer[1]);
					ll_dealer.addView(geefKaart(kaart1_dealer[0], kaart1_dealer[1]));
					ll_dealer.addView(geefKaart(kaart2_dealer[0], kaart2_dealer[1]));
					score_dealer.setText("Total: "+teller_dealer);
				}
				// The dealer draws while below the player's total and stops at an equal or higher
				// total. On the reveal tick j is 1, so drawing starts on the next tick. Example:
				// player 18, dealer 9+5=14, next tick draws a 6 for 20, and the tick after that
				// calls checkWinnaar.
				if(teller_dealer<teller_user){
					if(j>1){
						int teller = random.nextInt(kaarten.size());
						String kaartje = kaarten.get(teller);
						kaarten.remove(teller);
						String[] arraytje= kaartje.split(" ");
						count(false, arraytje[1]);
						score_dealer.setText("Total: "+teller_dealer);
						ll_dealer.addView(geefKaart(arraytje[0], arraytje[1]));
					}
					j++;
				}else{
					if(i == 0){
						i++;
						checkWinnaar();
					}
				}
			}

			/** Doet niks */
			public void onFinish() {}
		}.start();
	}

	/** Voegt alle kaarten toe aan kaarten, gooit het eerste paar kaarten en telt het op*/
	public void startSpel(){
		// Resets the deck and totals left over from the previous round before the 52 cards are
		// added again.
		kaarten.clear();
		teller_user = 0;teller_dealer = 0;
		hit.setClickable(true); stop.setClickable(true); hit.setVisibility(View.VISIBLE); 
		stop.setVisibility(View.VISIBLE); restart.setVisibility(View.GONE);
		// Cancels a timer still running from the last round, so its ticks cannot deal dealer cards
		// into the new hand.
		if(timert != null){
			timert.cancel();
			timert = null;
		}
		score_user.setText("Total: ?");
		score_dealer.setText("Total: ?");
		ll_user.removeAllViews();ll_dealer.removeAllViews();

		//kaartsymbolen: harten H, klaveren K, ruiten R, schoppen S
		kaarten.add("H A"); kaarten.add("S A"); kaarten.add("K A"); kaarten.add("R A");
		kaarten.add("H 2"); kaarten.add("S 2"); kaarten.add("K 2"); kaarten.add("R 2");
		kaarten.add("H 3"); kaarten.add("S 3"); kaarten.add("K 3"); kaarten.add("R 3");
		kaarten.add("H 4"); kaarten.add("S 4"); kaarten.add("K 4"); kaarten.add("R 4");
		kaarten.add("H 5"); kaarten.add("S 5"); kaarten.add("K 5"); kaarten.add("R 5");
		kaarten.add("H 6"); kaarten.add("S 6"); kaarten.add("K 6"); kaarten.add("R 6");
		kaarten.add("H 7"); kaarten.add("S 7"); kaarten.add("K 7"); kaarten.add("R 7");
		kaarten.add("H 8"); kaarten.add("S 8"); kaarten.add("K 8"); kaarten.add("R 8");
		kaarten.add("H 9"); kaarten.add("S 9"); kaarten.add("K 9"); kaarten.add("R 9");
		kaarten.add("H 10"); kaarten.add("S 10"); kaarten.add("K 10"); kaarten.add("R 10");
		kaarten.add("H B"); kaarten.add("S B"); kaarten.add("K B"); kaarten.add("R B");
		kaarten.add("H Q"); kaarten.add("S Q"); kaarten.add("K Q"); kaarten.add("R Q");
		kaarten.add("H K"); kaarten.add("S K"); kaarten.add("K K"); kaarten.add("R K");

		// Deals the player two visible cards, each counted and shown straight away.
		int teller = random.nextInt(kaarten.size());
		String kaartje = kaarten.get(teller);
		kaarten.remove(teller);
		kaart1_user= kaartje.split(" ");
		count(true, kaart1_user[1]);
		score_user.setText("Total: "+teller_user);
		ll_user.addView(geefKaart(kaart1_user[0], kaart1_user[1]));

		teller = random.nextInt(kaarten.size());
		String kaartje1 = kaarten.get(teller);		
		kaarten.remove(teller);
		kaart2_user= kaartje1.split(" ");
		count(true, kaart2_user[1]);
		score_user.setText("Total: "+teller_user);
		ll_user.addView(geefKaart(kaart2_user[0], kaart2_user[1]));

		teller = random.nextInt(kaarten.size());
		String kaartje2 = kaarten.get(teller);
		/** De tweede kaart van de dealer wordt pas in startTimer geteld en getoond*/
		kaarten.remove(teller);
		kaart1_dealer= kaartje2.split(" ");
		// Only the dealer's first card is counted, so the dealer total shown is that card alone.
		count(false, kaart1_dealer[1]);
		score_dealer.setText("Total: "+teller_dealer);
		ll_dealer.addView(geefKaart(kaart1_dealer[0], kaart1_dealer[1]));

		teller = random.nextInt(kaarten.size());
		String kaartje3 = kaarten.get(teller);
		kaarten.remove(teller);
		kaart2_dealer= kaartje3.split(" ");
		// The second dealer card is taken out of the deck now but shown only as a card back.
		ll_dealer.addView(geefLegeKaart());
	}

	/** Geeft aan wie er gewonnen heeft*/
	public void checkWinnaar(){
		// Dealer bust is checked first; it can only happen after the dealer's ticks, when the
		// player is not bust. Example with bet 50 and money 200: a win gives 250, a loss gives
		// 150, and a tie leaves 200. Every branch ends in messageBox, which saves the new amount.
		if(teller_dealer>21){
			guy.addMoney(inzet);
			money.setText("Money: $"+ guy.getMoney());
			messageBox("You won", "Play again");
		}else if(teller_user>21){
			guy.addMoney(-inzet);
			money.setText("Money: $"+ guy.getMoney());
			messageBox("You lost", "Rematch");
		}else if(teller_user>teller_dealer && teller_user<=21){
			guy.addMoney(inzet);
			money.setText("Money: $"+ guy.getMoney());
			messageBox("You won", "Play again");
		}else if(teller_user<teller_dealer){ 
			guy.addMoney(-inzet);
			money.setText("Money: $"+ guy.getMoney());
			messageBox("You lost", "Rematch");
		}else if(teller_user==teller_dealer){ 
			money.setText("Money: $"+ guy.getMoney());
			messageBox("Tie", "Rematch");
		}
	}

	/** Toont een box waar de gebruiker de inzet door kan geven*/
	public void messageBox(String titel, String spelspelen) {
		// The player is saved before each dialog, so a settled result is stored even if the player
		// quits from the dialog.
		guyDataSource.open();
		guyDataSource.updateGuy(guy);
		guyDataSource.close();
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(titel);
		// The dialog cannot be cancelled, so it closes only through Quit or the play button.
		alert.setMessage("Place bet").setCancelable(false);

		final EditText input = new EditText(this);
		// Opens a numeric keyboard for the bet.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setLines(1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		alert.setView(input);

		// Quit leaves no round running; the restart button reopens this dialog.
		alert.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				restart.setVisibility(View.VISIBLE);
				hit.setVisibility(View.GONE);
				stop.setVisibility(View.GONE);
			}
		});

		alert.setPositiveButton(spelspelen, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Empty input would make new BigInteger throw, so the dialog is shown again
				// instead.
				if(input.getText().toString().equals("")){
					messageBox("Place bet", "Play");
				}else if(new BigInteger(input.getText().toString()).compareTo(BigInteger.valueOf(101))<0){
					// The bet may not exceed current money; for example, money 40 with a bet of 50
					// shows "Not enough money".
					if(Integer.parseInt(input.getText().toString())<=guy.getMoney()){
						inzet = Integer.parseInt(input.getText().toString());
						startSpel();
					}else{
						messageBox("Not enough money", "Play");
					}	
				}else{
					messageBox("Max bet is $100", "Play");
				}
				
			}
		});
		alert.show();
	}

	/** Telt op, gedifferentieerd tussen dealer en user en de getrokken kaart.
	 * @param tf Ben je de user (*teller_user) of dealer (*teller_dealer)
	 * @param kaart Kaartnaam die opgeteld moet worden */
	public void count(boolean tf, String kaart){
		// An ace always counts 1 and B, Q and K count 10, so "A" plus "K" totals 11, not 21. A
		// rank that matches no branch adds nothing.
		if(tf){
			if(kaart.equals("A")){
				teller_user++;
			}else if(kaart.equals("2")){
				teller_user = teller_user+2;
			}else if(kaart.equals("3")){
				teller_user = teller_user+3;
			}else if(kaart.equals("4")){
				teller_user = teller_user+4;
			}else if(kaart.equals("5")){
				teller_user = teller_user+5;
			}else if(kaart.equals("6")){
				teller_user = teller_user+6;
			}else if(kaart.equals("7")){
				teller_user = teller_user+7;
			}else if(kaart.equals("8")){
				teller_user = teller_user+8;
			}else if(kaart.equals("9")){
				teller_user = teller_user+9;
			}else if(kaart.equals("10")){
				teller_user = teller_user+10;
			}else if(kaart.equals("B")){
				teller_user = teller_user+10;
			}else if(kaart.equals("Q")){
				teller_user = teller_user+10;
			}else if(kaart.equals("K")){
				teller_user = teller_user+10;
			}
		}else{
			if(kaart.equals("A")){
				teller_dealer++;
			}else if(kaart.equals("2")){
				teller_dealer = teller_dealer+2;
			}else if(kaart.equals("3")){
				teller_dealer = teller_dealer+3;
			}else if(kaart.equals("4")){
				teller_dealer = teller_dealer+4;
			}else if(kaart.equals("5")){
				teller_dealer = teller_dealer+5;
			}else if(kaart.equals("6")){
				teller_dealer = teller_dealer+6;
			}else if(kaart.equals("7")){
				teller_dealer = teller_dealer+7;
			}else if(kaart.equals("8")){
				teller_dealer = teller_dealer+8;
			}else if(kaart.equals("9")){
				teller_dealer = teller_dealer+9;
			}else if(kaart.equals("10")){
				teller_dealer = teller_dealer+10;
			}else if(kaart.equals("B")){
				teller_dealer = teller_dealer+10;
			}else if(kaart.equals("Q")){
				teller_dealer = teller_dealer+10;
			}else if(kaart.equals("K")){
				teller_dealer = teller_dealer+10;
			}
		}
	}

	/** Geeft relativelayout waar de kaart opgebouwd is, telkens kaart, kaartsymbol en nummer.
	 * @param soort Kaartsymbool, waar hartens, schoppen, ruiten of klaveren kiest
	 * @param nummer Kaartnummer, waar alle kaarten kunnen kiezen*/
	public RelativeLayout geefKaart(String soort, String nummer){
		// Stacks three ImageButtons (card, suit, rank) in a RelativeLayout with no position rules,
		// so all three sit at the top-left and each later one is drawn over the earlier ones.
		RelativeLayout layout = new RelativeLayout(this);
		Drawable tempimg = DgApp.getApplication(this).getDrawable("images/kaart.png");
		ImageButton kaart = new ImageButton(this);
		kaart.setBackgroundDrawable(tempimg);

		ImageButton kaartSoort = new ImageButton(this);
		// A suit code that matches no branch leaves tempimg as the card image; a rank that matches
		// none keeps the suit image.
		if(soort.equals("H")){
			tempimg = DgApp.getApplication(this).getDrawable("images/harten.png");
		}else if(soort.equals("K")){
			tempimg = DgApp.getApplication(this).getDrawable("images/klaveren.png");
		}else if(soort.equals("R")){
			tempimg = DgApp.getApplication(this).getDrawable("images/ruiten.png");
		}else if(soort.equals("S")){
			tempimg = DgApp.getApplication(this).getDrawable("images/schoppen.png");
		}
		kaartSoort.setBackgroundDrawable(tempimg);

		ImageButton kaartNummer = new ImageButton(this);
		if(nummer.equals("A")){
			tempimg = DgApp.getApplication(this).getDrawable("images/aas.png");
		}else if(nummer.equals("2")){
			tempimg = DgApp.getApplication(this).getDrawable("images/twee.png");
		}else if(nummer.equals("3")){
			tempimg = DgApp.getApplication(this).getDrawable("images/drie.png");
		}else if(nummer.equals("4")){
			tempimg = DgApp.getApplication(this).getDrawable("images/vier.png");
		}else if(nummer.equals("5")){
			tempimg = DgApp.getApplication(this).getDrawable("images/vijf.png");
		}else if(nummer.equals("6")){
			tempimg = DgApp.getApplication(this).getDrawable("images/zes.png");
		}else if(nummer.equals("7")){
			tempimg = DgApp.getApplication(this).getDrawable("images/zeven.png");
		}else if(nummer.equals("8")){
			tempimg = DgApp.getApplication(this).getDrawable("images/acht.png");
		}else if(nummer.equals("9")){
			tempimg = DgApp.getApplication(this).getDrawable("images/negen.png");
		}else if(nummer.equals("10")){
			tempimg = DgApp.getApplication(this).getDrawable("images/tien.png");
		}else if(nummer.equals("B")){
			tempimg = DgApp.getApplication(this).getDrawable("images/boer.png");
		}else if(nummer.equals("Q")){
			tempimg = DgApp.getApplication(this).getDrawable("images/vrouw.png");
		}else if(nummer.equals("K")){
			tempimg = DgApp.getApplication(this).getDrawable("images/koning.png");
		}
		kaartNummer.setBackgroundDrawable(tempimg);

		layout.addView(kaart);layout.addView(kaartSoort);layout.addView(kaartNummer);
		return layout;
	}

	/** Geeft relativelayout waar de kaart opgebouwd is, alleen de achterkant van de kaart.
	 * Wordt voor de laatst kaart van de dealer gedaan*/
	public RelativeLayout geefLegeKaart(){
		// Used for the dealer's hidden second card until the reveal tick removes all dealer views.
		RelativeLayout layout = new RelativeLayout(this);
		Drawable tempimg = DgApp.getApplication(this).getDrawable("images/kaart.png");
		ImageButton kaart = new ImageButton(this);
		kaart.setBackgroundDrawable(tempimg);
		layout.addView(kaart);
		return layout;
	}

	/** Stopt de timer van de dealer: een ronde die nog loopt bij weggaan wordt niet afgerekend.*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timert stays null until Stop is first pressed in this activity.
		if(timert != null){
			timert.cancel();
		}
	}

	/**Gaat terug naar het navigatie scherm*/
	@Override
	public void onBackPressed() {
		// Same navigation as the Leave button; the activity is finished so back does not return to
		// the table.
		Intent intent = new Intent(this, Navigation_overview.class);
		startActivityForResult(intent, 0);
		finish();
	}
}
