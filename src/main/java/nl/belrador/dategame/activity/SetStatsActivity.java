/*
 * Lets the player spread a pool of 30 points over strength, knowledge and charm with plus and
 * minus buttons, then saves the split on the stored guy and moves on to
 * ObjectivesFirstTimeActivity. The four counters live in fields set by the constructor. onClick
 * changes them in pairs, so points_to_give plus the three stats always sums to 30, and
 * updateLabels copies all four into the text views after each change. onCreate must run before any
 * click, since it binds the views and loads the guy that the create button writes to.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

public class SetStatsActivity extends Activity implements View.OnClickListener {
	/**
	 * Unspent points. They start at 30 and never drop below 0, because each plus branch checks
	 * this value first.
	 */
	private int points_to_give;
	private int strength;
	private int knowledge;
	private int charm;
	
	private Button ib_start_plus_strength;
	private Button ib_start_plus_knowledge;
	private Button ib_start_plus_charm;
	private Button ib_start_minus_strength;
	private Button ib_start_minus_knowledge;
	private Button ib_start_minus_charm;
	private Button ib_start_create2;
	
	private TextView tv_start_strength;
	private TextView tv_start_knowledge;
	private TextView tv_start_charm;
	private TextView tv_start_points;

	private Guy guy;
	private GuyDataSource guyDataSource;
	
	/**
	 * Initial state has all 30 points unspent and every stat at 0, so the sum of 30 holds from the
	 * start.
	 */
	public SetStatsActivity() {
		points_to_give = 30;
		strength = 0;
		knowledge = 0;
		charm = 0;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_start3);
		
		
		ib_start_create2 = (Button) findViewById(R.id.ib_start_create2);
		ib_start_create2.setOnClickListener(this);

		
        ib_start_plus_strength = (Button) findViewById(R.id.ib_start_plus_strength);
        ib_start_plus_strength.setOnClickListener(this);
        
        ib_start_plus_knowledge = (Button) findViewById(R.id.ib_start_plus_knowledge);
        ib_start_plus_knowledge.setOnClickListener(this);
        
        ib_start_plus_charm = (Button) findViewById(R.id.ib_start_plus_charm);
        ib_start_plus_charm.setOnClickListener(this);
        
        ib_start_minus_strength = (Button) findViewById(R.id.ib_start_minus_strength);
        ib_start_minus_strength.setOnClickListener(this);
        
        ib_start_minus_knowledge = (Button) findViewById(R.id.ib_start_minus_knowledge);
        ib_start_minus_knowledge.setOnClickListener(this);

        ib_start_minus_charm = (Button) findViewById(R.id.ib_start_minus_charm);
        ib_start_minus_charm.setOnClickListener(this);
		
		LinearLayout ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_start2.png")); 
		
        tv_start_strength = (TextView) findViewById(R.id.tv_start_strength);
        tv_start_knowledge = (TextView) findViewById(R.id.tv_start_knowledge);
        tv_start_charm = (TextView) findViewById(R.id.tv_start_charm);
        tv_start_points = (TextView) findViewById(R.id.tv_start_points);
        
        tv_start_strength.setText(Integer.toString(strength));
        tv_start_knowledge.setText(Integer.toString(knowledge));
        tv_start_charm.setText(Integer.toString(charm));
        tv_start_points.setText(Integer.toString(points_to_give));
        
        // The guy is read once here, with the source opened and closed around the call; the create
        // button later reopens the same source to write it back.
        guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_start_minus_strength:
			// Minus only works while the stat is above 0, so a stat can't go negative; the freed
			// point returns to the pool.
			if (strength > 0) {
				points_to_give++;
				strength--;
				this.updateLabels();
			}
			break;
		case R.id.ib_start_plus_strength:
			// Plus only works while points remain; for example, with strength at 30 and the pool
			// at 0, further plus clicks do nothing.
			if (points_to_give > 0) {
				points_to_give--;
				strength++;
				this.updateLabels();
			}
			break;
		case R.id.ib_start_minus_knowledge:
			if (knowledge > 0) {
				points_to_give++;
				knowledge--;
				this.updateLabels();
			}
			break;
		case R.id.ib_start_plus_knowledge:
			if (points_to_give > 0) {
				points_to_give--;
				knowledge++;
				this.updateLabels();
			}
			break;
		case R.id.ib_start_minus_charm:
			if (charm > 0) {
				points_to_give++;
				charm--;
				this.updateLabels();
			}
			break;
		case R.id.ib_start_plus_charm:
			if (points_to_give > 0) {
				points_to_give--;
				charm++;
				this.updateLabels();
			}
			break;
		// Unspent points are allowed here: pressing create with 5 points left saves stats
		// totalling 25, and the other 5 are not kept anywhere.
		case R.id.ib_start_create2:
			// store the chosen stats on the guy
			
			guy.setStrength(strength);
			guy.setKnowledge(knowledge);
			guy.setCharm(charm);
			
			
            guyDataSource.open();
            guyDataSource.updateGuy(guy);
            guyDataSource.close();
			
			
            // This screen is closed before the next one starts, so pressing back on the objectives
            // screen does not return here.
            finish();
            Intent intent = new Intent(getApplicationContext(), ObjectivesFirstTimeActivity.class);
			startActivityForResult(intent, 0);
            
			break;
		}
	}
	/**
	 * Refreshes all four labels, not just the changed pair, so each click leaves the screen
	 * matching the fields.
	 */
	private void updateLabels() {
        tv_start_strength.setText(Integer.toString(strength));
        tv_start_knowledge.setText(Integer.toString(knowledge));
        tv_start_charm.setText(Integer.toString(charm));
        tv_start_points.setText(Integer.toString(points_to_give));
	}
}
