/*
 * Shows a timed full-screen splash and then finishes itself; the launching Intent's extras choose
 * its background, icon and text. onCreate reads the extras and builds the background, either a
 * two-layer TransitionDrawable or a looping AnimationDrawable, then calls doTimerTask. A Timer
 * fires every transTime ms and posts each tick to a Handler on the UI thread. Each tick flips the
 * transition forward or back and counts the flip in switchAmount. Once switchAmount reaches
 * maxSwitches, the tick stops the timer, opens Navigation_overview for day and jail splashes,
 * clears the fields through cleanUp and finishes the activity.
 */
package nl.belrador.dategame.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;

public class Navigation_splash extends Activity {

	// variables for switching the background
	private TransitionDrawable transition;
	private LinearLayout ll_splash_background;
	private ImageButton ib_splash_icon;
	private ImageButton ib_splash_gift;
	private Drawable draw;
	/**
	 * True when the next tick runs the forward side of the cycle; each tick that runs the cycle
	 * flips it.
	 */
	private Boolean isBeginColor = true;
	/**
	 * Set false only for the phonecall and jail backgrounds, which are AnimationDrawables; it
	 * guards every cast to transition and every call on it.
	 */
	private Boolean doTrans = true;
	

	// variables for the Timer
	private Timer t;
	private TimerTask mTimerTask; 
	private Handler handler;

	// Variables for animation
	private Boolean phoneIsCalling = false;
	private Boolean stopDruppel = false;

	// variables to count the switches
	private int switchAmount = 0;

	// variables for maximum switches
	private int maxSwitches = 2;

	// variable to time color transitions (in ms)
	private int transTime = 1500;

	// variables for the wording
	private TextView tv_splash_header;
	private TextView tv_splash_body;
	private Drawable icon;

	// variables for day trasitions
	private int days = -1;
	private String type = "stats";
	private String header = "", body = "";
	/**
	 * Set after a forward transition in day mode. The next tick then only counts a switch, which
	 * holds the night background for one extra period.
	 */
	private Boolean wait = false;
	
	/**
	 * A reference to this activity, which the posted runnable uses to finish it.
	 */
	private Activity act;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// create layout
		setContentView(R.layout.navigation_splash);

		// Create background drawables
		Drawable[] defaultDraws = new Drawable[2];
		// The default background. It stays in place when type matches none of the branches below,
		// so an unknown type still gets the red-to-yellow transition with the layout's own icon.
		defaultDraws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
		defaultDraws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");

		draw = new TransitionDrawable(defaultDraws);
		
		act = this;

		// Set view
		ib_splash_icon = (ImageButton) findViewById(R.id.ib_splash_icon);
		ib_splash_gift = (ImageButton) findViewById(R.id.ib_splash_gift);
		tv_splash_header = (TextView) findViewById(R.id.tv_splash_header);
		tv_splash_body = (TextView) findViewById(R.id.tv_splash_body);
		tv_splash_header.setTextSize(30);
		tv_splash_body.setTextSize(25);

		// get text to display
		try {
			Intent intent = getIntent();
			// When the Intent carries no extras, getExtras() returns null. The exception is
			// swallowed and every field keeps its initial value, including transTime at 1500 ms.
			// If extras exist but have no transTime key, the default is 2000 ms instead; a missing
			// header or body key leaves that text null.
			header = intent.getExtras().getString("header");
			body = intent.getExtras().getString("body");
			type = intent.getExtras().getString("type", type);
			days = intent.getExtras().getInt("days", -1);
			maxSwitches = intent.getExtras().getInt("maxSwitches", 2);
			transTime = intent.getExtras().getInt("transTime", 2000);

		} catch (Exception e) {}

		// Set text
		tv_splash_header.setText(header);
		tv_splash_body.setText(body);

		// Set right background
		if (type.equals("stats")) {
            // Each transition type builds a fresh red-to-yellow TransitionDrawable. Only the icon
            // differs between stats, work_school, work_capone and work_lawyer.
            Drawable[] draws = new Drawable[2];
            draws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.kerel_groot);
	       	ib_splash_icon.setBackgroundDrawable(icon);

		} else if (type.equals("work_school")) {
            Drawable[] draws = new Drawable[2];
            draws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.school_nerd);
	       	ib_splash_icon.setBackgroundDrawable(icon);

		} else if (type.equals("work_capone")) {
            Drawable[] draws = new Drawable[2];
            draws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.capone);
	       	ib_splash_icon.setBackgroundDrawable(icon);

		} else if (type.equals("work_lawyer")) {
            Drawable[] draws = new Drawable[2];
            draws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.lawyer);
	       	ib_splash_icon.setBackgroundDrawable(icon);

		} else if (type.equals("phonecall")) {
			// Two frames of 120 ms each, looping. The text and icon are cleared, and doTrans is
			// turned off so the timer starts this animation instead of driving a transition.
			AnimationDrawable newAnim = new AnimationDrawable();
			newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/background_pc_1.png"), 120);
			newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/background_pc_2.png"), 120);
			newAnim.setOneShot(false);
			draw = newAnim;
			tv_splash_header.setText("");
			tv_splash_body.setText("");
			ib_splash_icon.setVisibility(ImageButton.GONE);
			doTrans = false;

		} else if (type.equals("jail")) {
			// The jail base image goes on the outer base layout, and the four looping 300 ms
			// frames go on ll_splash_background. The header and body text stay as passed in.
			LinearLayout ll_splash_background_base = (LinearLayout) findViewById(R.id.ll_splash_background_base);
			ll_splash_background_base.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_jail_base.png"));
            AnimationDrawable newAnim = new AnimationDrawable();
			newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/background_jail_leeg.png"), 300);
			newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/background_jail_druppel1.png"), 300);
			newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/background_jail_druppel2.png"), 300);
			newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/background_jail_druppel3.png"), 300);
	       	newAnim.setOneShot(false);
			draw = newAnim;
			ib_splash_icon.setVisibility(ImageButton.GONE);
			doTrans = false;
			
		} else if (type.equals("gift_chocolate")) {
            // Gift types show their image on ib_splash_gift and hide ib_splash_icon with INVISIBLE
            // rather than GONE, so the icon still keeps its space in the layout.
            Drawable[] draws = new Drawable[2];
            draws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.chocolate);
	       	ib_splash_gift.setBackgroundDrawable(icon);
	       	ib_splash_gift.setVisibility(ImageButton.VISIBLE);
	       	ib_splash_icon.setVisibility(ImageButton.INVISIBLE);
	       	
		} else if (type.equals("gift_flowers")) {
            Drawable[] draws = new Drawable[2];
            draws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.flowers);
	       	ib_splash_gift.setBackgroundDrawable(icon);
	       	ib_splash_gift.setVisibility(ImageButton.VISIBLE);
	       	ib_splash_icon.setVisibility(ImageButton.INVISIBLE);
	       	
		} else if (type.equals("gift_ring")) {
            Drawable[] draws = new Drawable[2];
            draws[0] = DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.ring);
	       	ib_splash_gift.setBackgroundDrawable(icon);
	       	ib_splash_gift.setVisibility(ImageButton.VISIBLE);
	       	ib_splash_icon.setVisibility(ImageButton.INVISIBLE);
	       	
		} else if (type.equals("level_up")) {
            Drawable[] draws = new Drawable[2];
            draws[0]= DgApp.getApplication(this).getDrawable("images/background_trans_red.png");
            draws[1] = DgApp.getApplication(this).getDrawable("images/background_trans_yellow.png");
            
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.level_up);
	       	ib_splash_gift.setBackgroundDrawable(icon);
	       	ib_splash_gift.setVisibility(ImageButton.VISIBLE);
	       	ib_splash_icon.setVisibility(ImageButton.INVISIBLE);
	       	
		}
		
		// This runs after the type branch. A days value therefore replaces that branch's
		// background with a day-to-night transition and its text with "Day n"; for example, days 4
		// shows "Day 4".
		if (days != -1) {
			tv_splash_header.setTextSize(35);
			tv_splash_body.setTextSize(28);
			tv_splash_header.setText("Day " + days);
			tv_splash_body.setText("");
			
		    Drawable[] draws = new Drawable[2];
		    draws[0]= DgApp.getApplication(this).getDrawable("images/background_dag.png");
	        draws[1] = DgApp.getApplication(this).getDrawable("images/background_nacht.png");
	       	draw = new TransitionDrawable(draws);
	       	
	       	icon = getResources().getDrawable(R.drawable.kerel_groot);
	       	ib_splash_icon.setBackgroundDrawable(icon);
	       	ib_splash_icon.setVisibility(ImageButton.GONE);
		}

		// for switching
        ll_splash_background = (LinearLayout) findViewById(R.id.ll_splash_background);  
        ll_splash_background.setBackgroundDrawable(draw); 
        
		if (doTrans) {
			// The cast holds because doTrans is false for both AnimationDrawable types; every
			// other path leaves a TransitionDrawable as the background.
			transition = (TransitionDrawable) ll_splash_background.getBackground(); 
		}
		
        // Called after the background is set, because every tick reads ll_splash_background and,
        // when doTrans is set, transition.
        doTimerTask();
	}

	public void doTimerTask() {
        // Created here, on the thread running onCreate, so the runnables posted by each timer tick
        // run on that main thread rather than on the Timer's thread.
        handler = new Handler();      
        mTimerTask = new TimerTask() {         
        	public void run() {        
        		handler.post(new Runnable() { 
        			public void run() { 
        				
        				// start the frame animation once when no transition is used
        				if (!doTrans & !phoneIsCalling & !stopDruppel) {
        					// For animation types, the first tick starts the frame loop and sets
        					// phoneIsCalling so the loop is started only once. The
        					// non-short-circuit & evaluates all three flags.
        					AnimationDrawable aniDraw = (AnimationDrawable) ll_splash_background.getBackground();
        					aniDraw.start();
        					phoneIsCalling=true;
        				}
        				
        				// A pending wait spends this tick only on counting, without flipping
        				// isBeginColor.
        				if (wait){
	        		       	switchAmount++;
	        		       	wait = false;

	        			} else {  
	        		
		        			if (isBeginColor){
		
		        				// Worked cycle with maxSwitches 2 and no days. Tick 0 goes forward
		        				// and sets switchAmount to 1, and tick 1 reverses and sets it to
		        				// 2. Tick 2 finds 2 >= 2 and ends, so the splash lasts about two
		        				// periods: 4000 ms at a transTime of 2000.
		        				if (switchAmount >= maxSwitches){
		        					mTimerTask.cancel();
		        					t.cancel();
		        					// Only day and jail splashes open the overview; every other
		        					// type just finishes.
		        					if (days != -1 || type.equals("jail")){
		        						startHomeActivity();
		        					}
		        					// Runs before finish and nulls handler, mTimerTask and t, so
		        					// onDestroy then skips its cancel.
		        					cleanUp();
		        					act.finish();
		        					
		        				} else {
			        		       	switchAmount++;
			        		       	if (doTrans) {
		        		       			transition.startTransition(transTime);
		        			
		        		       			if (days != -1) {
		        		       				// Day trace with maxSwitches 3. Tick 0 goes to night
		        		       				// with switchAmount 1 and sets wait, and tick 1 only
		        		       				// counts to 2. Tick 2 shows the next day and reverses,
		        		       				// raising the count to 3, and tick 3 ends. With
		        		       				// maxSwitches 2, tick 2 ends the splash before the
		        		       				// next-day text appears.
		        		       				wait = true;
		        		       			}       		       			
			        		       	}
		        				}
		        				isBeginColor = false;

		        			} else {
		        				// The same end check as above, reached when the last switch was a
		        				// forward one.
		        				if (switchAmount >= maxSwitches){
		        					mTimerTask.cancel();
		        					t.cancel();
		        					if (days != -1 || type.equals("jail")){
		        						startHomeActivity();
		        					}
		        					cleanUp();
		        					act.finish();
		        					
		        				} else {
		        					if (days != -1) {
				        		       	// Day splashes announce the next day while the background
				        		       	// reverses; for example, days 4 becomes "Day 5".
				        		       	tv_splash_header.setText("Day " + (days+1));
				        		       	tv_splash_body.setText("Hp restored!");
		        					}

		        		       	switchAmount++;
			        		       	// For animation types the ticks still count, so maxSwitches
			        		       	// sets how many periods the frames loop before the splash
			        		       	// ends.
			        		       	if (doTrans) {
		        					transition.reverseTransition(transTime);
			        		       	}
		        				}
		        				isBeginColor = true;
		        			}
	        			}
        			} 
        		}); 
        	} 
        }; 
        
        t = new Timer();
        // The first run comes after 0 ms, then one every transTime ms. The same value therefore
        // sets both the transition length and the tick period.
        t.schedule(mTimerTask, 0, transTime); 	
	}
	
	/**
	 * Left empty, so the back key cannot close the splash before its timer ends it.
	 */
	@Override 
	public void onBackPressed() { 

	} 
	
	/**
	 * A splash destroyed before its last tick, e.g. by a rotation, stops its timer and drops the
	 * ticks already posted, so it does not open the overview a second time. After the last tick
	 * cleanUp has already dropped both.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (t != null) {
			t.cancel();
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Opened with request code 0. The splash finishes right after this call, so the overview takes
	 * its place.
	 */
	private void startHomeActivity() {
		Intent intentje = new Intent(this,
				Navigation_overview.class);
		startActivityForResult(intentje, 0);
	}
	
	/**
	 * Nulls every view, drawable and timer field, then asks for a garbage collection. The ticks
	 * dereference these fields, so it is called only after mTimerTask and t are cancelled.
	 */
	private void cleanUp(){
		ll_splash_background = null;
		tv_splash_body = null;
		tv_splash_header= null;
		ib_splash_gift = null;
		ib_splash_icon = null;
		draw = null;
		icon = null;
		transition = null;
		handler = null;
		mTimerTask = null;
		t = null;

		System.gc();
	}
}
