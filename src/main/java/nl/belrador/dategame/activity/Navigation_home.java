/*
 * Home screen where the player's record is read once, on creation. A first tap on the train, sleep
 * or phonecall button puts the screen into that mode, and a second tap performs the action. The
 * boolean mode flags decide what each click means; in phonecall mode the three buttons become
 * calls to the dates named Cara, Rachel and Tara. Each action changes the in-memory Guy or Date,
 * writes it back through a data source opened and closed around the write, refreshes the labels
 * and launches the splash activity. The on-screen back button and the system back key share one
 * rule: leave the current mode if one is set, otherwise go to the overview screen.
 */
package nl.belrador.dategame.activity;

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

import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.data.DateDataLoader;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;
import nl.belrador.dategame.navigation.Navigation_splash;

public class Navigation_home extends Activity implements View.OnClickListener {
	
	private DateDataSource dateDataSource;
	private GuyDataSource guyDataSource;
	private Guy guy;
	private ArrayList<Date> dates;
	private Button train, sleep, back, phonecall;
	private ImageButton stats;
	private TextView hp, geld;
	/**
	 * Only one flag is set at a time. Train and sleep mode hide the buttons that could set another
	 * flag, and in phonecall mode every button checks phonecallB first. All three flags are
	 * cleared together on back.
	 */
	private boolean trainB, sleepB, phonecallB;
	private LinearLayout ll_achtergrond;
	private Drawable achtergrond;
	/**
	 * A training gain is CONSTANT_TRAIN_MIN_ST plus a value from 0 to CONSTANT_TRAIN_RANDOM_ST -
	 * 1, which gives 7 to 9 strength.
	 */
	private static final int CONSTANT_TRAIN_RANDOM_ST = 3;
	private static final int CONSTANT_TRAIN_MIN_ST = 7;
	private static final int CONSTANT_HP_TRAIN = 50;
	private static final int CONSTANT_HP_PHONECALL = 5;
	/**
	 * Training is refused once strength is at or above this value; the check uses the strength
	 * from before the gain is added.
	 */
	private static final int CONSTANT_MAX_ST = 200;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_home);
		
		// The Guy is read once here and kept in memory. Each action edits this copy and writes it
		// back, and updateLabels then replaces it with a fresh read.
		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		
		dateDataSource = new DateDataSource(this);
		dateDataSource.open();
		// The dates are loaded once. The phonecall branches change these Date objects and persist
		// each match, so this list stays the source for later calls while the activity lives.
		dates = dateDataSource.getAllDates();
		dateDataSource.close();
		
		Typeface font = Typeface.createFromAsset(getAssets(), "dategame.ttf" );
		back = (Button) findViewById(R.id.ib_back);
		back.setTypeface(font);
		back.setTextSize(35);
		// The label is a single character drawn with the custom typeface set two lines above.
		back.setText("\uE001");
		stats = (ImageButton) findViewById(R.id.ib_stats);
		train = (Button) findViewById(R.id.ib_home_train);
		phonecall = (Button) findViewById(R.id.ib_home_phonecall);
		sleep = (Button) findViewById(R.id.ib_home_sleep);
		ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond_bar);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_home.png"));
		stats.setOnClickListener(this);
		back.setOnClickListener(this);
		train.setOnClickListener(this);
		phonecall.setOnClickListener(this);
		sleep.setOnClickListener(this);
		hp = (TextView) findViewById(R.id.tv_hp);
		geld = (TextView) findViewById(R.id.tv_geld);
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
		// All modes start off, so the first tap on any of the three buttons only switches the
		// screen into that mode.
		trainB = false;
		sleepB = false;
		phonecallB = false;
		
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
			// With phonecallB set, this button is the call to Cara. Otherwise the first tap enters
			// train mode and the second tap trains.
			case R.id.ib_home_train : {
				if(phonecallB) {
					// A call costs CONSTANT_HP_PHONECALL hp; for example, 12 hp leaves 7. With 4
					// hp the call is refused with a toast and nothing is written.
					if((guy.getHp() >= CONSTANT_HP_PHONECALL)) {
						guy.addHp(-CONSTANT_HP_PHONECALL);
						// Every Date named Cara gains 5 exp and is written back. If none matches,
						// the hp is still spent.
						for(Date d:dates) {
							if(d.getName().equals("Cara")) {
								d.addExp(5);
								dateDataSource.open();
								dateDataSource.updateDate(d);
								dateDataSource.close();
							}
						}
						
						// The Guy is written after the dates so its hp loss is stored.
						// updateLabels then reloads it to refresh the hp and money text.
						guyDataSource.open();
						guyDataSource.updateGuy(guy);
						guyDataSource.close();
						updateLabels();
						Intent intentje = new Intent(this, Navigation_splash.class);
						intentje.putExtra("header", "");
						intentje.putExtra("body","");
						intentje.putExtra("type","phonecall");
						intentje.putExtra("days", -1);
						intentje.putExtra("maxSwitches", 2);
						intentje.putExtra("transTime", 1200);
						startActivityForResult(intentje, 0);
						// onBackPressed runs while phonecallB is still true, so it resets the
						// screen to its normal labels instead of leaving, and this activity stays
						// behind the splash.
						onBackPressed();
					}
					else {
						Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
					}
				}
				
				else {
					if(trainB == false) {
						ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_home_train.png"));
						trainB = true;
						// Hiding the other two buttons stops phonecall and sleep from firing in
						// train mode.
						sleep.setVisibility(View.INVISIBLE);
						phonecall.setVisibility(View.INVISIBLE);
					}
					
					else {
						if ((trainB == true )) {
							// Both hp and strength are checked before anything changes; for
							// example, 60 hp and strength 120 become 10 hp and 127 to 129
							// strength.
							if((guy.getHp() >= CONSTANT_HP_TRAIN) && (guy.getStrength() < CONSTANT_MAX_ST)) {
								guy.addHp(-CONSTANT_HP_TRAIN);
								Random rand = new Random();
								// nextInt(3) yields 0, 1 or 2, so the gain is 7, 8 or 9.
								int strength_add = CONSTANT_TRAIN_MIN_ST + rand.nextInt(CONSTANT_TRAIN_RANDOM_ST);
								guy.addStrength(strength_add);
								
								guyDataSource.open();
								guyDataSource.updateGuy(guy);
								guyDataSource.close();
								updateLabels();
								Intent intentje = new Intent(this, Navigation_splash.class);
								intentje.putExtra("header", "Strength up!");
								// guy here is the copy reloaded by updateLabels, so the body shows
								// the stored strength.
								intentje.putExtra("body","Strength level: " + guy.getStrength());
								intentje.putExtra("type","stats");
								intentje.putExtra("days", -1);
								intentje.putExtra("maxSwitches", 2);
								intentje.putExtra("transTime", 1200);
								startActivityForResult(intentje, 0);
								// As with the calls, this leaves train mode and restores the
								// buttons rather than closing the activity.
								onBackPressed();
							}
							
							else if (guy.getStrength() < CONSTANT_MAX_ST) {
								Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
							}
							else {
								Toast.makeText(getApplicationContext(), CONSTANT_MAX_ST + " Strength is max!", Toast.LENGTH_SHORT).show();		
							}
						}
						break;
						
					}
				}
			} break;
			
			case R.id.ib_home_phonecall : {
				if(phonecallB) {
					if(guy.getHp() >= CONSTANT_HP_PHONECALL) {
						guy.addHp(-CONSTANT_HP_PHONECALL);
						for(Date d:dates) {
							// Rachel's call follows the same flow as Cara's, with its own splash
							// text and a 1500 ms transition.
							if(d.getName().equals("Rachel")) {
								d.addExp(5);
								dateDataSource.open();
								dateDataSource.updateDate(d);
								dateDataSource.close();
							}
						}
						
						guyDataSource.open();
						guyDataSource.updateGuy(guy);
						guyDataSource.close();
						updateLabels();
						Intent intentje = new Intent(this, Navigation_splash.class);
						intentje.putExtra("header", "You are busted!");
						intentje.putExtra("body","Stay in jail for 7 days.");
						intentje.putExtra("type","phonecall");
						intentje.putExtra("days", -1);
						intentje.putExtra("maxSwitches", 2);
						intentje.putExtra("transTime", 1500);
						startActivityForResult(intentje, 0);
						onBackPressed();
					}
					else {
						Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
					}
				}
				
				else {
					// The first tap enters phonecall mode. The three buttons stay visible but are
					// relabelled by date.
					if(phonecallB == false) {
						ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_home_phonecall.png"));
						phonecallB = true;
						// Each named date's button shows her name only when getDate1 equals the
						// matching DateDataLoader constant. Otherwise the button shows ? and is
						// made unclickable, so that call cannot be placed. If a date is missing
						// from the list, her button keeps its label.
						for(Date d:dates) {
							if(d.getName().equals("Cara")) {
								if(d.getDate1().equals(DateDataLoader.DATE1_DATE1)) {
									train.setText("Cara");
								}
								else {
									train.setText("?");
									train.setClickable(false);
								}
							}
							
							if(d.getName().equals("Rachel")) {
								if(d.getDate1().equals(DateDataLoader.DATE2_DATE1)) {
									phonecall.setText("Rachel");
								}
								else {
									phonecall.setText("?");
									phonecall.setClickable(false);
								}
							}
							
							if(d.getName().equals("Tara")) {
								if(d.getDate1().equals(DateDataLoader.DATE3_DATE1)) {
									sleep.setText("Tara");
								}
								else {
									sleep.setText("?");
									sleep.setClickable(false);
								}
							}
						}
					}
					break;
				}
			} break;
			
			case R.id.ib_home_sleep : {
				if(phonecallB) {
					if(guy.getHp() >= CONSTANT_HP_PHONECALL) {
						guy.addHp(-CONSTANT_HP_PHONECALL);
						for(Date d:dates) {
							// Tara's call has the same cost and flow as the other two.
							if(d.getName().equals("Tara")) {
								d.addExp(5);
								dateDataSource.open();
								dateDataSource.updateDate(d);
								dateDataSource.close();
							}
						}
						
						guyDataSource.open();
						guyDataSource.updateGuy(guy);
						guyDataSource.close();
						updateLabels();
						Intent intentje = new Intent(this, Navigation_splash.class);
						intentje.putExtra("header", "");
						intentje.putExtra("body","");
						intentje.putExtra("type","phonecall");
						intentje.putExtra("days", -1);
						intentje.putExtra("maxSwitches", 2);
						intentje.putExtra("transTime", 1200);
						startActivityForResult(intentje, 0);
						onBackPressed();
					}
					else {
						Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
					}
				}
				
				else{ 					
					// The first tap enters sleep mode and hides the other two buttons; the second
					// tap sleeps.
					if(sleepB == false) {
						ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_home_sleep.png"));
						sleepB = true;
						train.setVisibility(View.INVISIBLE);
						phonecall.setVisibility(View.INVISIBLE);
					}
					
					else if(sleepB == true) {
						// Sleeping sets hp to a fixed 100, whatever its value was, and adds a day.
						guy.setHp(100);
						guy.addDays(1);
						guyDataSource.open();
						guyDataSource.updateGuy(guy);
						guyDataSource.close();
						updateLabels();
						Intent intentje = new Intent(this, Navigation_splash.class);
						intentje.putExtra("header", "");
						intentje.putExtra("body","");
						intentje.putExtra("type","sleep");
						// After the write and the reload in updateLabels, this extra is one less
						// than the stored day count; for example, a stored 5 sends 4.
						intentje.putExtra("days", guy.getDays() - 1);
						intentje.putExtra("maxSwitches", 3);
						intentje.putExtra("transTime", 1700);
						startActivityForResult(intentje, 0);
						// Unlike the other actions, sleep ends this activity with finish instead
						// of resetting the mode.
						finish();
						
					}
				}
			} break;
			
			case R.id.ib_stats : {
				// This activity is registered with ActFinisher before the stats screen opens, and
				// it is not finished here.
				ActFinisher.setLastActivity(this);
				Intent intentStats = new Intent(v.getContext(), StatsActivity.class);
				
				startActivityForResult(intentStats, 0);
			} break;
			
			case R.id.ib_back : {
				
				// These are the same steps as onBackPressed: leave the current mode if there is
				// one, otherwise move to the overview.
				if (trainB || sleepB || phonecallB) {
					ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_home.png"));
					trainB = false;
					sleepB = false;
					phonecallB = false;
					// Labels and clickability are restored as well, because phonecall mode
					// changed them.
					train.setVisibility(View.VISIBLE);
					sleep.setVisibility(View.VISIBLE);
					phonecall.setVisibility(View.VISIBLE);
					train.setClickable(true);
					sleep.setClickable(true);
					phonecall.setClickable(true);
					train.setText("Train");
					sleep.setText("Sleep");
					phonecall.setText("Make phonecall");
				}
				
				else {
					// With no mode set, back opens the overview and finishes this screen.
					Intent intentje = new Intent(this, Navigation_overview.class);
					startActivityForResult(intentje, 0);
					finish();
				}
			} break;
			
			default : break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// The system back key behaves like the on-screen back button. The action branches also
		// call this method to leave their mode after launching the splash.
		if (trainB || sleepB || phonecallB) {
			ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_home.png"));
			trainB = false;
			sleepB = false;
			phonecallB = false;
			train.setVisibility(View.VISIBLE);
			sleep.setVisibility(View.VISIBLE);
			phonecall.setVisibility(View.VISIBLE);
			train.setClickable(true);
			sleep.setClickable(true);
			phonecall.setClickable(true);
			train.setText("Train");
			sleep.setText("Sleep");
			phonecall.setText("Make phonecall");
		}
		
		else {
			Intent intentje = new Intent(this, Navigation_overview.class);
			startActivityForResult(intentje, 0);
			finish();
		}
	}
	
	/**
	 * Reloads the Guy from storage and replaces the field, so later clicks act on the stored
	 * record, then refreshes both labels.
	 */
	private void updateLabels() {
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
	}

}
