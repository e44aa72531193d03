/*
 * Shows the date choices with the character's hp and money, and spends money when a date is
 * confirmed. onCreate loads the stored Guy once and keeps it in the guy field as the copy that
 * purchases change. A date button works in two taps: the first sets its flag, shows that date's
 * overlay and hides the other date buttons; the second checks the price, subtracts it, writes the
 * Guy back and moves to the next screen. onBackPressed clears any selection first and leaves for
 * the overview screen only when nothing is selected.
 */
package nl.belrador.dategame.navigation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nl.belrador.dategame.Navigation_bar;
import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.activity.DateActivity;
import nl.belrador.dategame.activity.StatsActivity;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

public class Navigation_datepicker extends Activity implements View.OnClickListener{
	private ImageButton stats;
	private Button back;
	private TextView hp;
	private TextView geld;
	private GuyDataSource guyDataSource;
	private Guy guy;
	private ImageButton ib_date1;
	private ImageButton ib_date2;	
	private ImageButton ib_date3;
	private ImageButton ib_date4;	
	private ImageButton ib_date5;
	private String name;
	private RelativeLayout rl_overlay;
	/**
	 * Selection flags: a flag is set by the first tap on its date button and cleared only in
	 * onBackPressed. While it is set, the next tap on that button tries to pay.
	 */
	private boolean bdate1 = false;
	private boolean bdate2 = false;
	private boolean bdate3 = false;
	private boolean bdate4 = false;	
	private boolean bdate5 = false;
	/**
	 * Prices in the same unit as guy.getMoney(), subtracted from it on confirmation.
	 */
	private static final int CONSTANT_MONEY_DATE1 = 250;
	private static final int CONSTANT_MONEY_DATE2 = 450;	
	private static final int CONSTANT_MONEY_DATE3 = 300;
	
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.datepicker_free);
	    //Haal gegevens op uit database
	    guyDataSource = new GuyDataSource(this);
	    guyDataSource.open();
	    // getGuy returns the first stored row. The open, read and close calls are repeated around
	    // each later update, so the source is never left open between taps.
	    guy = guyDataSource.getGuy();
	    guyDataSource.close();
	   //Set button
	   stats = (ImageButton) findViewById(R.id.ib_stats);
	   back = (Button) findViewById(R.id.ib_back);
	   hp = (TextView) findViewById(R.id.tv_hp);
	   geld = (TextView) findViewById(R.id.tv_geld);
	  								
	   //Vullen knoppen
	   hp.setText("Hp "+guy.getHp());
	   geld.setText("$ "+guy.getMoney());
	   //Font set
	   Typeface font = Typeface.createFromAsset(getAssets(), "dategame.ttf");
	   
	   //Achtergrond zetten
	   LinearLayout ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond);
		
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_start3.png"));

	   //Back
	   back = (Button) findViewById(R.id.ib_back);
	   back.setTypeface(font);
	   back.setTextSize(35);
	   // The text is one private-use character, so what appears depends on the glyph for it in the
	   // dategame.ttf typeface set two lines above.
	   back.setText("\ue003");
	   
	   stats.setOnClickListener(this);
	   back.setOnClickListener(this);

	   ib_date1 = (ImageButton) findViewById(R.id.ib_date1);
	   ib_date2 = (ImageButton) findViewById(R.id.ib_date2);
	   ib_date3 = (ImageButton) findViewById(R.id.ib_date3);
	   
	   ib_date1.setOnClickListener(this);
	   ib_date2.setOnClickListener(this);
	   
	   rl_overlay = (RelativeLayout) findViewById(R.id.rl_overlay);
	   
	   name = "Rachel";

}

	@Override
	public void onClick(View view) {
		// Handle item selection
		Intent intent;
	    switch (view.getId()) {
	    case R.id.ib_stats:
	    	ActFinisher.setLastActivity(this);
	        Intent intentStats = new Intent(view.getContext(), StatsActivity.class);
	        startActivityForResult(intentStats, 0);
	        break;
	    case R.id.ib_back:
	       onBackPressed();
	        break;
	    case R.id.ib_date1:
	    		// Second tap on an already selected date: pay and leave. First tap: only select
	    		// and show the overlay.
	    		if(bdate1){// date is al geselecteerd
	    			// Money equal to the price is enough: with 250 money, date 1 leaves 0.
	    			if(guy.getMoney() >= CONSTANT_MONEY_DATE1){
	    				guy.addMoney(-CONSTANT_MONEY_DATE1); //Mag de date doen en de karakter wordt geupdate
	    				// The new balance is written to the database before the next screen
	    				// starts, so a later getGuy there reads the reduced money.
	    				guyDataSource.open();
	    				guyDataSource.updateGuy(guy);
	    				guyDataSource.close();
	    				intent = new Intent(this,DateActivity.class);
	    				DgApp.DATE = "een";
	    				startActivityForResult(intent, 0);
	    				// finish removes this screen from the back stack, so backing out of the
	    				// next screen does not return here.
	    				finish();
	    			}else{
	    				//Niet genoeg geld bericht weergeven
	    				Toast.makeText(getApplicationContext(), "You don't have enough money!", Toast.LENGTH_SHORT).show();
	    			}
	    
	    		}else{
	    			rl_overlay.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dates_overlay_date1.png"));
					// Hiding the other date buttons means only the selected date can be tapped
					// again until back clears the selection.
					bdate1 = true;
					ib_date2.setVisibility(View.INVISIBLE);
					ib_date3.setVisibility(View.INVISIBLE);
	    		}
			break;
	    case R.id.ib_date2:
    		if(bdate2){// date is al geselecteerd
    			if(guy.getMoney() >= CONSTANT_MONEY_DATE2){
    				guy.addMoney(-CONSTANT_MONEY_DATE2); //Mag de date doen en de karakter wordt geupdate
    				guyDataSource.open();
    				guyDataSource.updateGuy(guy);
    				guyDataSource.close();
    				intent = new Intent(this,DateActivity.class);
    				DgApp.DATE = "twee";
    				startActivityForResult(intent, 0);
    				finish();
    			}else{
    				//Niet genoeg geld bericht weergeven
    				Toast.makeText(getApplicationContext(), "You don't have enough money!", Toast.LENGTH_SHORT).show();
    			}
    			
    		}else{
    			rl_overlay.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dates_overlay_date2.png"));
				bdate2 = true;
				ib_date1.setVisibility(View.INVISIBLE);
				ib_date3.setVisibility(View.INVISIBLE);
    		}
			break;
	    case R.id.ib_date3:
    		if(bdate3){// date is al geselecteerd
    			if(guy.getMoney() >= CONSTANT_MONEY_DATE3){
    				guy.addMoney(-CONSTANT_MONEY_DATE3); //Mag de date doen en de karakter wordt geupdate
    				guyDataSource.open();
    				guyDataSource.updateGuy(guy);
    				guyDataSource.close();
    				// Unlike dates 1 and 2, confirming date 3 opens Navigation_bar and leaves
    				// DgApp.DATE unchanged.
    				intent = new Intent(this,Navigation_bar.class);
    				startActivityForResult(intent, 0);
    				finish();
    			}else{
    				//Niet genoeg geld bericht weergeven
    				Toast.makeText(getApplicationContext(), "You don't have enough money!", Toast.LENGTH_SHORT).show();
    			}
    			
    		}else{
    			rl_overlay.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dates_overlay_date3.png"));
				bdate3 = true;
				ib_date1.setVisibility(View.INVISIBLE);
				ib_date2.setVisibility(View.INVISIBLE);
				ib_date4.setVisibility(View.INVISIBLE);
				ib_date5.setVisibility(View.INVISIBLE);
    		}
			break;
	    }
	    
		
	}

	@Override
	public void onBackPressed(){
		
		// With any date selected, back only undoes the selection: all flags go false, the overlay
		// is removed and the first three date buttons are shown again, while the screen stays. The
		// on-screen back button reaches this same path through onClick.
		if(bdate1 || bdate2 || bdate3 || bdate4 || bdate5){
			bdate1 = false;
			bdate2 = false;
			bdate3 = false;
			bdate4 = false;
			bdate5 = false;
			rl_overlay.setBackgroundDrawable(null);
			ib_date1.setVisibility(View.VISIBLE);
			ib_date2.setVisibility(View.VISIBLE);
			ib_date3.setVisibility(View.VISIBLE);
			
		}else{
        // With nothing selected, back opens the overview screen and closes this one.
        Intent intentje = new Intent(this, Navigation_overview.class);
        startActivityForResult(intentje, 0);
        finish();
		}
         
	}
}
