/*
 * The hub screen of the game: it reads the player's Guy record once from the database, shows its
 * hp and money, and routes taps to the stats screen or to the location screens. When the day count
 * has reached 100, onCreate asks to finish and starts EndOfFreeActivity, but the rest of onCreate
 * still runs. Each of the six location buttons gets a state-list background that swaps in an
 * "_active" image. A rate dialog appears only when the launching intent carries a "logins" extra
 * of exactly 2. Back asks for confirmation before the screen closes.
 */
package nl.belrador.dategame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.belrador.dategame.activity.EndOfFreeActivity;
import nl.belrador.dategame.activity.Navigation_home;
import nl.belrador.dategame.activity.StatsActivity;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

public class Navigation_overview extends Activity implements View.OnClickListener {
	private ImageButton stats, school, huis, bar, city, hotel, winkel;
	private TextView hp, geld;
	/**
	 * Snapshot loaded once in onCreate; nothing in this screen writes it back or reloads it.
	 */
	private Guy guy;
	private GuyDataSource guyDataSource;
	private boolean proBannerIsInitialized = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_overview);

		// Database
		guyDataSource = new GuyDataSource(this);
		// The connection is opened only for the single read and closed at once; the Guy object
		// stays usable after close.
		guyDataSource.open();

		guy = guyDataSource.getGuy();
		guyDataSource.close();
		
		// At 100 or more days, for example 100, the end screen is started. finish() only takes
		// effect after onCreate returns, so the layout below is still built and ratePopUp can
		// still run.
		if (guy.getDays() >= 100) {
			finish();
			Intent intentBack = new Intent(this, EndOfFreeActivity.class);
			startActivityForResult(intentBack, 0);
		}

		// Layout
		RelativeLayout ll_achtergrond = (RelativeLayout) findViewById(R.id.ll_achtergrond);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/mainbackground.png"));

		// Buttons
		stats = (ImageButton) findViewById(R.id.ib_stats);
		school = (ImageButton) findViewById(R.id.iv_school);
		huis = (ImageButton) findViewById(R.id.iv_huis);
		bar = (ImageButton) findViewById(R.id.iv_bar);
		city = (ImageButton) findViewById(R.id.iv_city);
		hotel = (ImageButton) findViewById(R.id.iv_hotel);
		winkel = (ImageButton) findViewById(R.id.iv_winkel);
		
		// A StateListDrawable uses the first state set that matches the view's state. The empty
		// set matches every state, so it must stay last or it would hide the active image.
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/bar_active.png"));
		states.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/bar_active.png"));
		states.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/bar_active.png"));
		states.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/bar.png"));
		bar.setBackgroundDrawable(states);
		
		StateListDrawable states1 = new StateListDrawable();
		states1.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/downtown_active.png"));
		states1.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/downtown_active.png"));
		states1.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/downtown_active.png"));
		states1.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/downtown.png"));
		city.setBackgroundDrawable(states1);
		
		StateListDrawable states2 = new StateListDrawable();
		states2.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/hotel_active.png"));
		states2.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/hotel_active.png"));
		states2.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/hotel_active.png"));
		states2.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/hotel.png"));
		hotel.setBackgroundDrawable(states2);
		
		StateListDrawable states3 = new StateListDrawable();
		states3.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/huis_active.png"));
		states3.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/huis_active.png"));
		states3.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/huis_active.png"));
		states3.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/huis.png"));
		huis.setBackgroundDrawable(states3);
		
		StateListDrawable states4 = new StateListDrawable();
		states4.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/school_active.png"));
		states4.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/school_active.png"));
		states4.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/school_active.png"));
		states4.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/school.png"));
		school.setBackgroundDrawable(states4);
		
		StateListDrawable states5 = new StateListDrawable();
		states5.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/winkel_active.png"));
		states5.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/winkel_active.png"));
		states5.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/winkel_active.png"));
		states5.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/winkel.png"));
		winkel.setBackgroundDrawable(states5);

		// All seven buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		stats.setOnClickListener(this);
		school.setOnClickListener(this);
		huis.setOnClickListener(this);
		bar.setOnClickListener(this);
		city.setOnClickListener(this);
		hotel.setOnClickListener(this);
		winkel.setOnClickListener(this);

		hp = (TextView) findViewById(R.id.tv_hp);
		geld = (TextView) findViewById(R.id.tv_geld);

		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
		
		// Runs last so the dialog appears over the fully built screen.
		ratePopUp();
	}

	/**
	 * Stats keeps this screen alive and records it through ActFinisher before starting
	 * StatsActivity. Each location case finishes this screen, so the back stack does not grow when
	 * moving between locations.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_stats:
			ActFinisher.setLastActivity(this);
			Intent intentStats = new Intent(v.getContext(), StatsActivity.class);
			startActivityForResult(intentStats, 0);
			cleanUp();
			break;
		case R.id.iv_bar:
			Intent intentBar = new Intent(v.getContext(), Navigation_bar.class);
			startActivityForResult(intentBar, 0);
			cleanUp();
			finish();
			break;
		case R.id.iv_city:
			Intent intentCity = new Intent(v.getContext(), Navigation_town.class);
			startActivityForResult(intentCity, 0);
			cleanUp();
			finish();
			break;
		case R.id.iv_school:
			Intent intentje = new Intent(v.getContext(), Navigation_school.class);
			startActivityForResult(intentje, 0);
			cleanUp();
			finish();
			break;
		case R.id.iv_huis:
			Intent intentHome = new Intent(v.getContext(), Navigation_home.class);
			startActivityForResult(intentHome, 0);
			cleanUp();
			finish();
			break;
		case R.id.iv_winkel:
			Intent intentShop = new Intent(v.getContext(), Navigation_shop.class);
			startActivityForResult(intentShop, 0);
			cleanUp();
			finish();
			break;
		default:
			break;
		}
	}

	

	/**
	 * System.gc() is only a request to the JVM, which may ignore it, so nothing here may rely on
	 * memory actually being freed.
	 */
	public void cleanUp() {
		System.gc();
	}

	private void ratePopUp() {
		// Stays -1 unless the intent holds a "logins" extra. If the intent has no extras,
		// getExtras() returns null and the resulting exception is swallowed. If extras exist but
		// lack the key, getInt yields 0.
		int logins = -1;
		
		try {
			Intent intent = getIntent();
	    	
	    	logins = intent.getExtras().getInt("logins");
		}
		 catch (Exception e) {
			
		}
		
		// Only the exact value 2 shows the dialog. Any other value, including the -1 fallback,
		// shows nothing.
		if (logins == 2) {
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				
				alert.setTitle("Do you like Date Game: Anime Girlfriend?");
	    		alert.setMessage("Please rate our app, it really helps us a lot!");
				
				// A single checkbox is the dialog's custom view, and its state is read only when
				// the negative button is pressed.
				final CheckBox input = new CheckBox(this);
				input.setText("Don't show this again.");

	    		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	    	            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    	        
	    	        input.setLayoutParams(lp);
	    	        
	    	        alert.setView(input);
	    		
	    		// Inside the anonymous listeners, `this` is the listener object, so the activity
	    		// is captured here for getDefaultSharedPreferences.
	    		final Navigation_overview navigation_overview = this;
				
				alert.setNegativeButton("No, thanks.", new DialogInterface.OnClickListener() {
	    		    public void onClick(DialogInterface dialog, int whichButton) {

	    		    	// Declining stores -1 under "logins" only when the box is ticked;
	    		    	// otherwise preferences are left untouched.
	    		    	if (input.isChecked()) {
	    		    		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(navigation_overview);
	    					SharedPreferences.Editor editor = preferences.edit();
	    					editor.putInt("logins", -1);
	    					// commit() writes synchronously on the UI thread and returns a success
	    					// flag that is ignored here.
	    					editor.commit();
	    		    	}
	    		    }
	    		});
				
				alert.setPositiveButton("Rate it!", new DialogInterface.OnClickListener() {
	    		    public void onClick(DialogInterface dialog, int whichButton) {
	    		    	Intent intent = new Intent(Intent.ACTION_VIEW);
	    				// This opens the store listing through the market scheme. With no installed
	    				// app for that scheme nothing opens, and -1 is still stored below.
	    				intent.setData(Uri.parse("market://details?id=nl.belrador.dategame"));
	    				try {
	    					startActivity(intent);
	    				} catch (ActivityNotFoundException e) {
	    				}
	    				
	    		    	// Unlike the negative button, this path stores -1 whether or not the
	    		    	// checkbox is ticked.
	    		    	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(navigation_overview);
	    				SharedPreferences.Editor editor = preferences.edit();
	    				editor.putInt("logins", -1);
	    				editor.commit();
	    		    }
	    		});
	    		
	    		alert.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, which would finish the activity, with a
		// confirmation dialog. setCancelable(false) means only the two buttons can close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to quit?").setCancelable(false).setNegativeButton("Resume", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }).setPositiveButton("Quit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The qualified form is needed because a plain `this` would refer to the click
                // listener.
                Navigation_overview.this.finish();
            }
        });
		AlertDialog alert = builder.create();
		alert.show();
	}
}
