/*
 * Shows the town screen, where the player can open the stats screen, go to the club, or work one
 * of two jobs that trade Hp for money. onCreate reads the guy and all dates once, and onClick uses
 * the marketer and deliveries flags to decide whether a job tap opens that job's screen or does
 * the work. Working changes the guy, persists it, shows a splash screen with the earnings and
 * returns to the main town view through onBackPressed; a delivery can instead send the player to
 * jail for a week. Back, on screen or from the system, closes an open job screen first and only
 * then leaves for Navigation_overview.
 */
package nl.belrador.dategame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

import nl.belrador.dategame.activity.PickGirlActivity;
import nl.belrador.dategame.activity.StatsActivity;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;
import nl.belrador.dategame.navigation.Navigation_splash;

public class Navigation_town extends Activity implements View.OnClickListener {

	// Private variables
	private Button back, club, work_deliveries, work_marketer;
	private ImageButton stats;
	private GuyDataSource guyDataSource;
	private DateDataSource dateDataSource;
	private Guy guy;
	/**
	 * Snapshot of all dates taken in onCreate; the marketer unlock check reads this list, not the
	 * database.
	 */
	private ArrayList<Date> dates = new ArrayList<Date>();
	private TextView hp, geld;
	private LinearLayout ll_achtergrond;
	/**
	 * marketer and deliveries record which job screen is open. marketerUnlocked becomes true once
	 * any date has date5 equal to "Yes", and it is never reset while this activity lives.
	 */
	private boolean marketer, deliveries, marketerUnlocked;
	private Drawable achtergrond;

	// Constant integers
	private static final int CONSTANT_HP_LAWYER = 40;
	/**
	 * Hp each job costs: 40 for the lawyer (marketer) job and 35 for deliveries; a job runs only
	 * when the guy's Hp is at least its cost.
	 */
	private static final int CONSTANT_HP_DELIVERIES = 35;

	/**
	 * Loads the guy and the dates before building the views, since the Hp and money labels are
	 * filled from the guy here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_town);
		
		// Verkrijg guy van de databank
		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		
		// Verkrijg dates
		dateDataSource = new DateDataSource(this);
		dateDataSource.open();
		dates = dateDataSource.getAllDates();
		dateDataSource.close();

		// Maak een font object om lettertypes veranderen te kunnen
		Typeface font = Typeface
				.createFromAsset(getAssets(), "dategame.ttf");

		back = (Button) findViewById(R.id.ib_back);
		back.setTypeface(font);
		back.setTextSize(35);
		back.setText("\ue001");

		stats = (ImageButton) findViewById(R.id.ib_stats);
		work_marketer = (Button) findViewById(R.id.ib_marketer);
		work_deliveries = (Button) findViewById(R.id.ib_deliveries);
		club = (Button) findViewById(R.id.ib_gotoclub);
		
		// Achtergrond instellen
		ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond_town);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundtown.png"));
		
		hp = (TextView) findViewById(R.id.tv_hp);
		geld = (TextView) findViewById(R.id.tv_geld);
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
		
		stats.setOnClickListener(this);
		back.setOnClickListener(this);
		work_marketer.setOnClickListener(this);
		work_deliveries.setOnClickListener(this);
		club.setOnClickListener(this);

		marketer = false;
		deliveries = false;
		// The unlock flag is only ever set by the scan in the marketer case.
		marketerUnlocked = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_stats:
				// Records this activity with ActFinisher before opening stats; the town is not
				// finished and stays beneath it.
				ActFinisher.setLastActivity(this);
				Intent intentStats = new Intent(v.getContext(), StatsActivity.class);
				startActivityForResult(intentStats, 0);
				break;
		case R.id.ib_back:
			// Closes an open job screen by restoring the town background and all three buttons;
			// only with no job screen open does back leave for Navigation_overview.
			if (marketer == false && deliveries == false) {
				// Maak navigation_overview
				Intent intentje = new Intent(this, Navigation_overview.class);
				startActivityForResult(intentje, 0);
				finish();
			} else {
				ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundtown.png"));
				marketer = false;
				deliveries = false;
				work_deliveries.setVisibility(View.VISIBLE);
				work_marketer.setVisibility(View.VISIBLE);
				club.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ib_gotoclub:
				// Activity finishen en naar de club
				finish();
				Intent intentClub = new Intent(v.getContext(), PickGirlActivity.class);
				startActivityForResult(intentClub, 0);
				break;
		case R.id.ib_marketer:
			// An empty date list leaves marketerUnlocked false.
			for (Date date : dates) {
				// Any single date whose date5 is exactly "Yes" unlocks the job; the loop never
				// stops early, and a null date5 would throw a NullPointerException here.
				if (date.getDate5().equals("Yes")) {
					marketerUnlocked = true;
				}
			}
			// With marketerUnlocked false the marketer button is hidden as well, so no second tap can
			// reach the work branch until back restores the buttons.
			if (marketerUnlocked == false) {
				if (marketer == false) {
					// achtergrond naar lawyer 
					ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundtown_lawyer_magniet.png"));
					marketer = true;
					// weg met deliveries, lawyer en club
					work_deliveries.setVisibility(View.INVISIBLE);
					work_marketer.setVisibility(View.INVISIBLE);
					club.setVisibility(View.INVISIBLE);
				}
				
				break;
			} else {
				if (marketer == false) {
					// achtergrond naar lawyer 
					ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundtown_lawyer.png"));
					marketer = true;
					// weg met deliveries en club
					work_deliveries.setVisibility(View.INVISIBLE);
					club.setVisibility(View.INVISIBLE);
				} else {
					if (marketer == true) {
						// For example, with 50 Hp the job leaves 10; with 39 Hp it is refused with
						// a toast and nothing changes.
						if (guy.getHp() >= CONSTANT_HP_LAWYER) { 
							// hp er vanaf
							guy.addHp(-CONSTANT_HP_LAWYER);
							// geld erbij
							guy.addMoney(guy.getCharm()*5);
							guyDataSource.open();
							guyDataSource.updateGuy(guy);
							guyDataSource.close();
							updateLabels();
							// Splash
							Intent intentje = new Intent(this, Navigation_splash.class);
							// The header recomputes charm times 5 from the guy that updateLabels
							// has just reloaded.
							intentje.putExtra("header", "You earned: $" + guy.getCharm()*5);
							intentje.putExtra("body", "");
							intentje.putExtra("type", "work_lawyer");
							intentje.putExtra("days", -1);
							intentje.putExtra("maxSwitches", 2);
							intentje.putExtra("transTime", 1500);
							startActivityForResult(intentje, 0);
							// marketer is true here, so onBackPressed takes its reset branch: it
							// restores the town view and clears the flags instead of leaving.
							onBackPressed();
						} else {
							// als niet genoeg hp, melding
							Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			break;
		case R.id.ib_deliveries:
			if (deliveries == false) {
				// achtergrond naar deliveries
				ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundtown_makedeliveries.png"));
				deliveries = true;
				// weg met lawyer en club
				work_marketer.setVisibility(View.INVISIBLE);
				club.setVisibility(View.INVISIBLE);
			} else {
				if (deliveries == true) {
					if (guy.getHp() >= CONSTANT_HP_DELIVERIES) { 
						// kans op jail
						int jail = new Random().nextInt(5);
						if (jail == 0) {
							// jail
							guy.setHp(100);
							guy.addDays(7);
							guyDataSource.open();
							guyDataSource.updateGuy(guy);
							guyDataSource.close();
							// Intent jailovery
							Intent intentje = new Intent(this, Navigation_splash.class);
							intentje.putExtra("header", "You are busted!");
							intentje.putExtra("body", "In jail for 7 days.");
							intentje.putExtra("type", "jail");
							intentje.putExtra("days", -1);
							intentje.putExtra("maxSwitches", 2);
							intentje.putExtra("transTime", 1700);
							startActivityForResult(intentje, 0);
							finish();
						} else {
							// hp er vanaf
							guy.addHp(-CONSTANT_HP_DELIVERIES);
							// geld erbij
							guy.addMoney(guy.getStrength()*5);
							guyDataSource.open();
							guyDataSource.updateGuy(guy);
							guyDataSource.close();
							updateLabels();
							// Splash
							Intent intentje = new Intent(this, Navigation_splash.class);
							intentje.putExtra("header", "You earned: $" + guy.getStrength()*5);
							intentje.putExtra("body", "");
							intentje.putExtra("type", "work_capone");
							intentje.putExtra("days", -1);
							intentje.putExtra("maxSwitches", 2);
							intentje.putExtra("transTime", 1500);
							startActivityForResult(intentje, 0);
							// Because deliveries is true, this resets to the main town view, as in
							// the lawyer case.
							onBackPressed();
						}
					} else {
						// als niet genoeg hp, melding
						Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}

	// Back button voor activity
	@Override
	public void onBackPressed() {
		// terug naar overview
		if (marketer == false && deliveries == false) {
			// Maak navigation_overview
			Intent intentje = new Intent(this, Navigation_overview.class);
			// System back uses the same rule as the on-screen back button: it closes an open job
			// screen first and leaves only from the main view.
			startActivityForResult(intentje, 0);
			finish();
		} else {
			// Terug naar beginschermpjes
			ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundtown.png"));
			marketer = false;
			deliveries = false;
			work_deliveries.setVisibility(View.VISIBLE);
			work_marketer.setVisibility(View.VISIBLE);
			club.setVisibility(View.VISIBLE);
		}
	}
	
	// Update alle labels
		private void updateLabels() {
			// Replaces the guy field with the stored copy, so the next job starts from the
			// persisted Hp and money.
			guyDataSource.open();
			guy = guyDataSource.getGuy();
			guyDataSource.close();
			hp.setText("Hp " + guy.getHp());
			geld.setText("$ " + guy.getMoney());
		}

}
