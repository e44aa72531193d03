/*
 * Club screen that reads the Guy once and shows its hp and money. The player can open stats,
 * return to the town screen, or spend hp to talk to the girl in the middle. Talking costs
 * CONSTANT_HP_TALK hp, which is written back before TalkToGirlActivity starts and this activity
 * finishes. Both the on-screen back button and the system back key open the town screen and finish
 * this one.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import nl.belrador.dategame.Navigation_town;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

public class PickGirlActivity extends Activity implements View.OnClickListener {
	private TextView hp, geld;
	private Button back, girlMidden;
	private ImageButton stats;
	private GuyDataSource guyDataSource;
	private Guy guy;
	
	private static final int CONSTANT_HP_TALK = 20;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickgirl);

		// The Guy is read once. The hp check below uses this copy, which is not reloaded after the
		// write.
		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		
		Typeface font = Typeface.createFromAsset(getAssets(), "dategame.ttf" );
		back = (Button) findViewById(R.id.ib_back);
		back.setTypeface(font);
		back.setTextSize(35);
		back.setText("\uE003");
		RelativeLayout ll_achtergrond = (RelativeLayout) findViewById(R.id.ll_achtergrond);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundclub.png"));
	
		stats = (ImageButton) findViewById(R.id.ib_stats);
		girlMidden = (Button) findViewById(R.id.ib_meisjemidden);	
		hp = (TextView) findViewById(R.id.tv_hp);
		geld = (TextView) findViewById(R.id.tv_geld);
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
		
		stats.setOnClickListener(this);
		back.setOnClickListener(this);
		girlMidden.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
			case R.id.ib_stats : {
				// The activity is registered with ActFinisher and keeps running while the stats
				// screen is shown.
				ActFinisher.setLastActivity(this);
				Intent intentStats = new Intent(v.getContext(), StatsActivity.class);
				startActivityForResult(intentStats, 0);
			} break;
			
			case R.id.ib_back : {
				Intent intentje = new Intent(this, Navigation_town.class);
				startActivityForResult(intentje, 0);
				finish();
			} break;
			
			case R.id.ib_meisjemidden : {
				// For example, 25 hp passes and stores 5. With 19 hp a toast is shown and nothing
				// changes.
				if(guy.getHp() >= CONSTANT_HP_TALK) {
					guy.addHp(-CONSTANT_HP_TALK);
					guyDataSource.open();
					guyDataSource.updateGuy(guy);
					guyDataSource.close();
					Intent intentTalk = new Intent(this, TalkToGirlActivity.class);
					startActivityForResult(intentTalk, 0);
					finish();
				}
				else {
					Toast.makeText(getApplicationContext(), "No hp or money...", Toast.LENGTH_SHORT).show();
				}
			} break;
			default : break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// This matches the back button, so the system back key never simply returns to the
		// previous activity.
		Intent intentje = new Intent(this, Navigation_town.class);
		startActivityForResult(intentje, 0);
		finish();
	}

}
