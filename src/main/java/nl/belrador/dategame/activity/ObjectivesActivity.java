/*
 * Shows the objectives layout over an asset background, with a back button whose single-character
 * label is drawn in the custom font. A click on it only finishes the activity, which returns to
 * whatever screen opened it.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;

public class ObjectivesActivity extends Activity implements View.OnClickListener {
	private Button ib_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.objectives);
		
		LinearLayout ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundobjectives.png"));
		
		Typeface font = Typeface.createFromAsset(getAssets(), "dategame.ttf" );
		ib_back = (Button) findViewById(R.id.ib_back);
		ib_back.setTypeface(font);
		ib_back.setTextSize(35);
		ib_back.setText("\uE001");
		ib_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so the view is not checked, and no screen is
		// restarted.
		finish();
		
	}

}
