/*
 * Shown when the free version ends: it sets a background and offers two choices, opening the store
 * page or starting over. Starting over deletes the stored player and all dates, then opens
 * StartActivity. Back is ignored, so only these buttons leave the screen.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

/**
 * Handelt het einde van de gratis versie af.
 */
public class EndOfFreeActivity extends Activity implements View.OnClickListener{
	/**
	 * guy is loaded once in onCreate and used only by the restart deletion.
	 */
	private GuyDataSource guyDataSource; private Guy guy;
	private Button playStore, restart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.endoffree);

		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();

		LinearLayout ll_achtergrond= (LinearLayout) findViewById(R.id.ll_achtergrond);
		// The background is loaded through DgApp from an image path, not from a layout resource.
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundendoffree.png"));

		playStore = (Button) findViewById(R.id.bt_visitPlayStore);
		restart = (Button) findViewById(R.id.bt_restart);

		playStore.setOnClickListener(this);
		restart.setOnClickListener(this);
	}

	/** Handelt de buttons af.
	 * @param v Bron waar de gebruiker op klikt*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_visitPlayStore:
			Intent intentURL = new Intent(Intent.ACTION_VIEW);
			// Opens the store page through a market: link; with no app for it nothing opens.
			intentURL.setData(Uri.parse("market://details?id=nl.belrador.dategame.animepro")); 
			try{
				startActivity(intentURL);
			}catch(ActivityNotFoundException e){
			}
			break;
		case R.id.bt_restart:
			guyDataSource.open();
			// If deleting this one player throws, every player is deleted instead, so the restart
			// begins without the old player.
			try{
				guyDataSource.deleteGuy(guy);
			}catch(Exception e){
				guyDataSource.deleteAllGuys();
			}
			guyDataSource.close();
			DateDataSource dateDataSource = new DateDataSource(this);
			dateDataSource.open();
			// Dates are cleared as well, so the new game starts with no date data.
			dateDataSource.deleteAllDates();
			dateDataSource.close();
			// Finishing first removes this screen from the back stack, so leaving StartActivity
			// does not return here.
			finish();
			Intent intent = new Intent(this, StartActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}

	/**Doet niks*/
	@Override
	public void onBackPressed() {	
	}
}
