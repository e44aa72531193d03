/*
 * Shows the same objectives layout and background, but the back button keeps its layout text.
 * Leaving starts the overview screen instead of returning to the caller.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;

public class ObjectivesFirstTimeActivity extends Activity implements View.OnClickListener {
	private Button ib_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.objectives);
		
		LinearLayout ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundobjectives.png"));
		ib_back = (Button) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// finish runs before the overview starts, so this screen is replaced by the overview. Only
		// the back button is wired, so the clicked view is not checked.
		finish();
		Intent intent = new Intent(getApplicationContext(),Navigation_overview.class); 
		startActivityForResult(intent, 0); 
		
	}

}
