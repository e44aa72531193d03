/*
 * The school location screen lets the player work or study in two taps. The first tap on a mode
 * button swaps the background, hides the other mode's button and sets its flag. The second tap
 * spends hp if there is enough, saves the Guy record, reloads the labels and starts
 * Navigation_splash with a result message. It then calls onBackPressed, which, with a flag set,
 * only resets the screen. Back leaves for a new overview screen only when neither mode is active.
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

import java.util.Random;

import nl.belrador.dategame.activity.StatsActivity;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;
import nl.belrador.dategame.navigation.Navigation_splash;

public class Navigation_school extends Activity implements View.OnClickListener {
	private LinearLayout ll_achtergrond;
	private TextView hp, geld;
	private ImageButton stats;
	private Button back, schoolwerk, leren;
	private Guy guy;
	private Drawable achtergrond;
	private GuyDataSource guyDataSource;
	/**
	 * Mode flags. Entering one mode hides the other mode's button, so at most one flag can be set
	 * through the UI.
	 */
	private boolean study, work;
	
	//Constants for hp/study/work
	private static final int CONSTANT_HP_WORK = 45;
	private static final int CONSTANT_HP_STUDY = 50; 
	private static final int CONSTANT_STUDY_MIN_KN = 7;
	/**
	 * The study gain is nextInt(3) + 7, which gives 7, 8 or 9 knowledge per session.
	 */
	private static final int CONSTANT_STUDY_MAX_RANDOM_KN = 3;
	/**
	 * The cap is checked before the gain is added, so knowledge of 195 passes the check and can
	 * end at up to 204.
	 */
	private static final int CONSTANT_MAX_KN = 200;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_school);

		// Database
		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();

		guy = guyDataSource.getGuy();
		guyDataSource.close();

		// Fonts
		Typeface font = Typeface.createFromAsset(getAssets(), "dategame.ttf");

		// Buttons
		back = (Button) findViewById(R.id.ib_back);
		back.setTypeface(font);
		back.setTextSize(35.0f);
		// The label is a single character drawn with the custom font set just above.
		back.setText("\ue001");
		stats = (ImageButton) findViewById(R.id.ib_stats);
		schoolwerk = (Button) findViewById(R.id.ib_schoolwerken);
		leren = (Button) findViewById(R.id.ib_leren);

		// Images
		ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond_school);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundschool.png"));
		
		stats.setOnClickListener(this);
		schoolwerk.setOnClickListener(this);
		leren.setOnClickListener(this);
		back.setOnClickListener(this);

		hp = (TextView) findViewById(R.id.tv_hp);
		geld = (TextView) findViewById(R.id.tv_geld);

		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
		
		// Both modes start off, so the first tap on either mode button only enters that mode.
		work=false;
		study=false;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_stats:
			ActFinisher.setLastActivity(this);
			Intent intentStats = new Intent(v.getContext(), StatsActivity.class);
			startActivityForResult(intentStats, 0);
			break;
		case R.id.ib_back:
			// Mirrors onBackPressed: it leaves when no mode is active and otherwise restores the
			// default school view.
			if(!study && !work){
				Intent intentje = new Intent(v.getContext(), Navigation_overview.class);
				startActivityForResult(intentje, 0);
				finish();
			}else{
				ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundschool.png"));
				leren.setVisibility(View.VISIBLE);
				schoolwerk.setVisibility(View.VISIBLE);
				work = false;
				study = false;
			}
			break;
		case R.id.ib_schoolwerken:
				if(!work){
					ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundschool_work.png"));
					work = true;
					leren.setVisibility(View.INVISIBLE);
				}else{
					if(work){
						// Work needs at least 45 hp. With 45 hp it succeeds and leaves 0; with 44
						// hp it shows the toast.
						if (guy.getHp() >= CONSTANT_HP_WORK) {
							guy.addHp(-CONSTANT_HP_WORK);
							// Pay is twice the knowledge, so 30 knowledge earns $60. The header
							// below repeats this amount, and work does not change knowledge.
							guy.addMoney(guy.getKnowledge()*2);
							// Each save opens the database, writes and closes it again, the same
							// way onCreate reads it.
							guyDataSource.open();
							guyDataSource.updateGuy(guy);
							guyDataSource.close();

							updateLabels();
							Intent intentje = new Intent(this, Navigation_splash.class);
							intentje.putExtra("header", "You earned: $" + guy.getKnowledge()*2);
							intentje.putExtra("body", "");
							intentje.putExtra("type", "work_school");
							intentje.putExtra("days", -1);
							intentje.putExtra("maxSwitches", 2);
							intentje.putExtra("transTime", 1500);
							startActivityForResult(intentje, 0);
							// The work flag is still set, so this resets the school view beneath
							// the splash instead of leaving the screen.
							this.onBackPressed();
						} else {
							Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
						}   
					}
				}
				break;
		case R.id.ib_leren:
				if(!study){
					ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundschool_study.png"));
					study = true;
					schoolwerk.setVisibility(View.INVISIBLE);
				}else{
					if(study){
						// Study requires at least 50 hp and knowledge below 200. For example, 60
						// hp and 120 knowledge pass, leaving 10 hp and 127 to 129 knowledge.
						if (guy.getHp() >= CONSTANT_HP_STUDY && guy.getKnowledge() < CONSTANT_MAX_KN) {
							guy.addHp(-CONSTANT_HP_STUDY);
							final Random knowledge_rand = new Random();
							int knowledge_add = knowledge_rand.nextInt(CONSTANT_STUDY_MAX_RANDOM_KN) + CONSTANT_STUDY_MIN_KN;
							guy.addKnowledge(knowledge_add);

							guyDataSource.open();
							guyDataSource.updateGuy(guy);
							guyDataSource.close();

							updateLabels();
							Intent intentje = new Intent(this, Navigation_splash.class);
							intentje.putExtra("header", "Knowledge up!");
							// Reads knowledge from the Guy that updateLabels just reloaded, so it
							// shows the stored value.
							intentje.putExtra("body", "Knowledge level: " + guy.getKnowledge());
							intentje.putExtra("type", "stats");
							intentje.putExtra("days", -1);
							intentje.putExtra("maxSwitches", 2);
							intentje.putExtra("transTime", 1500);
							startActivityForResult(intentje, 0);
							this.onBackPressed();
						} else {
							// The message depends on knowledge. Below the cap, the failure came
							// from hp; at or above it, the cap message is shown.
							if(guy.getKnowledge() < CONSTANT_MAX_KN)
							Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(getApplicationContext(), CONSTANT_MAX_KN+" Knowledge is max!", Toast.LENGTH_SHORT).show();
						}   
					}
				}
				break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		if(!study && !work){
			Intent intentje = new Intent(this, Navigation_overview.class);
			startActivityForResult(intentje, 0);
			finish();
		}else{
			ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundschool.png"));
			leren.setVisibility(View.VISIBLE);
			schoolwerk.setVisibility(View.VISIBLE);
			work = false;
			study = false;
		}
	}

	/**
	 * Replaces the in-memory Guy with a fresh read from the database, so later taps work on the
	 * stored values.
	 */
	private void updateLabels() {
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
	}
}
