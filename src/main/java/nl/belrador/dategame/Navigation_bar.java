/*
 * Runs the bar screen, where the player can drink a beer or start blackjack with the character
 * loaded from GuyDataSource in onCreate. Each action button works in two taps: the first switches
 * the screen into that mode by changing the background and hiding the other action button, and the
 * second checks hp, money and charm before doing the action. Each change to the character is
 * written back through the data source, then the labels are refreshed from the stored record. The
 * on-screen back button and the system back key share the same logic: leave the current mode, or
 * else go to Navigation_overview and finish.
 */
package nl.belrador.dategame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import nl.belrador.dategame.activity.BlackjackActivity;
import nl.belrador.dategame.activity.StatsActivity;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;
import nl.belrador.dategame.navigation.Navigation_splash;

public class Navigation_bar extends Activity implements View.OnClickListener {

	private Button back;
	private ImageButton stats;
	private Button drinkBeer;
	private Button blackjack;
	/**
	 * Mode flags for the two-tap buttons; entering one mode hides the other button, so only one
	 * flag is set at a time until back clears both.
	 */
	private boolean drink;
	private boolean playBlackjack;
	/**
	 * In-memory copy of the character, replaced with a fresh read from the data source by
	 * updateLabels after each save.
	 */
	private Guy guy;
	private GuyDataSource guyDataSource;
	private TextView hp;
	private TextView geld;

	/**
	 * A beer costs $20 and 20 hp and adds 3 to 5 charm, and is refused once charm reaches 200;
	 * blackjack costs 25 hp.
	 */
	private static final int CONSTANT_MONEY_BEER = 20;
	private static final int CONSTANT_HP_BEER = 20;
	private static final int CONSTANT_HP_BLACKJACK = 25;
	private static final int CONSTANT_BEER_MIN_CH = 3;
	private static final int CONSTANT_BEER_RANDOM_CH = 3;
	private static final int CONSTANT_MAX_CH = 200;
	private LinearLayout ll_achtergrond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.navigation_bar);

		// The data source is opened only around each read or write and closed right after.
		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();

		Typeface font = Typeface.createFromAsset(getAssets(), "dategame.ttf");

		back = (Button) findViewById(R.id.ib_back);
		back.setTypeface(font);
		back.setTextSize(35);
		back.setText("\uE001");

		stats = (ImageButton) findViewById(R.id.ib_stats);
		drinkBeer = (Button) findViewById(R.id.ib_drinkbeer);
		blackjack = (Button) findViewById(R.id.ib_blackjack);

		ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond_bar);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this)
				.getDrawable("images/backgroundbar.png"));

		stats.setOnClickListener(this);
		drinkBeer.setOnClickListener(this);
		blackjack.setOnClickListener(this);
		back.setOnClickListener(this);

		hp = (TextView) findViewById(R.id.tv_hp);
		geld = (TextView) findViewById(R.id.tv_geld);

		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());

		// The screen starts in neutral mode with both action buttons visible.
		drink = false;
		playBlackjack = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Stats button
		case R.id.ib_stats:
			// Store activity in activity finisher
			ActFinisher.setLastActivity(this);

			Intent intentStats = new Intent(v.getContext(), StatsActivity.class); 
			startActivityForResult(intentStats, 0);
			break;

		// Backbutton
		case R.id.ib_back:
			// Inside a mode, back only restores the neutral background and buttons; outside one,
			// it opens the overview and finishes this activity.
			if (drink || playBlackjack) {
				ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this)
						.getDrawable("images/backgroundbar.png"));
				drink = false;
				playBlackjack = false;
				blackjack.setVisibility(View.VISIBLE);
				drinkBeer.setVisibility(View.VISIBLE);
			} else {
				Intent intentje = new Intent(Navigation_bar.this,
						Navigation_overview.class);
				startActivityForResult(intentje, 0);

				finish();
			}
			break;

		// Drink beer button
		case R.id.ib_drinkbeer:
			if (!drink) {
				ll_achtergrond
						.setBackgroundDrawable(DgApp
								.getApplication(this)
								.getDrawable("images/backgroundbar_drinkbeer.png"));
				drink = true;
				blackjack.setVisibility(View.INVISIBLE);
			} else if (drink) {
				// All three must hold. For example, hp 30, money $50 and charm 100 pass and become
				// hp 10, money $30 and charm 103 to 105.
				if(guy.getHp() >= CONSTANT_HP_BEER && guy.getCharm() < CONSTANT_MAX_CH && guy.getMoney() >= CONSTANT_MONEY_BEER){
					
					guy.addHp(-CONSTANT_HP_BEER);
					guy.addMoney(-CONSTANT_MONEY_BEER);
					// nextInt(3) returns 0, 1 or 2, so charm_add is 3, 4 or 5.
					int charm_add = new Random().nextInt(CONSTANT_BEER_RANDOM_CH) + CONSTANT_BEER_MIN_CH;
					guy.addCharm(charm_add);
					
					// Save result of beer drinking
					guyDataSource.open();
					guyDataSource.updateGuy(guy);
					guyDataSource.close();

					// update hp and money
					updateLabels();
					
					//Show user
					Intent intentje = new Intent(Navigation_bar.this,
							Navigation_splash.class);
					intentje.putExtra("header", "Charm up!");
					intentje.putExtra("body", "Charm level: " + guy.getCharm());
					intentje.putExtra("type", "stats");
					intentje.putExtra("days", -1);
					intentje.putExtra("maxSwitches", 2);
					intentje.putExtra("transTime", 1500);

					startActivityForResult(intentje, 0);
					
					// drink is still true here, so this call returns the bar to neutral mode
					// rather than leaving the screen.
					onBackPressed();
				}else {
					// The message depends on charm: below 200 the refusal is put down to hp or
					// money, otherwise the charm cap is reported.
					if (guy.getCharm() < CONSTANT_MAX_CH)
						Toast.makeText(
								getApplicationContext(),
								"No hp or money...",
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(
								getApplicationContext(),
								CONSTANT_MAX_CH + " Charm is max!",
								Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.ib_blackjack:

			if (!playBlackjack) {
				ll_achtergrond
						.setBackgroundDrawable(DgApp
								.getApplication(this)
								.getDrawable(
										"images/backgroundbar_blackjack.png"));
				playBlackjack = true;
				drinkBeer.setVisibility(View.INVISIBLE);
			} else if (playBlackjack) {
				// Hp is checked before money; money > 99 means at least $100 is required, but none
				// of it is taken here.
				if (guy.getHp() >= CONSTANT_HP_BLACKJACK){

					if(guy.getMoney() > 99) {
						// Reduce hp
						guy.addHp(-CONSTANT_HP_BLACKJACK);
						guyDataSource.open();
						guyDataSource.updateGuy(guy);
						guyDataSource.close();
						updateLabels();

						Intent intentBlackjack = new Intent(v.getContext(),
								BlackjackActivity.class);
						startActivityForResult(intentBlackjack, 0);
						finish();
						break;
					}else
						Toast.makeText(getApplicationContext(),
								"You need atleast $100 to play blackjack",
								Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(getApplicationContext(),
							"No hp or money...", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {

		// Same rules as the on-screen back button, so both ways out behave alike.
		if (drink || playBlackjack) {
			ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this)
					.getDrawable("images/backgroundbar.png"));
			drink = false;
			playBlackjack = false;
			blackjack.setVisibility(View.VISIBLE);
			drinkBeer.setVisibility(View.VISIBLE);
		} else {
			Intent intentje = new Intent(Navigation_bar.this,
					Navigation_overview.class);
			startActivityForResult(intentje, 0);

			finish();
		}

	}

	/**
	 * The labels are filled from a fresh read of the stored record rather than from the in-memory
	 * values, so they show what was actually saved.
	 */
	private void updateLabels() {
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
	}
}
