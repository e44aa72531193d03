package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.math.BigInteger;

import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ChatDataLoader;
import nl.belrador.dategame.data.DateDataLoader;
import nl.belrador.dategame.data.QuestionDataLoader;
import nl.belrador.dategame.database.ChatDataSource;
import nl.belrador.dategame.database.GuyDataSource;
import nl.belrador.dategame.database.QuestionDataSource;

/**
 * Creates the player from the entered name and age, seeds dates, questions and chats, then opens
 * SetStatsActivity.
 */
public class NewGuyActivity extends Activity implements View.OnClickListener {
	
	private GuyDataSource guyDataSource;

	private EditText et_start_name;
	private EditText et_start_age;

	private Button ib_start_create;
	
	private static final int CONSTANT_DAYS = 100;
	private static final int CONSTANT_HP = 100;
	private static final int CONSTANT_MONEY = 300;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_start2);
		
		LinearLayout ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/background_start2.png"));
		
		guyDataSource = new GuyDataSource(this);

		et_start_name = (EditText) findViewById(R.id.et_start_name);
		et_start_age = (EditText) findViewById(R.id.et_start_age);

		ib_start_create = (Button) findViewById(R.id.ib_start_create);
		
		
		ib_start_create.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ib_start_create:
			
			// Both fields must be non-empty. The age is then read as a whole number of any length,
			// which throws NumberFormatException on text that is not a number.
			if ((et_start_age.getText().toString()).equals("") || (et_start_name.getText().toString()).equals("")) {
				Toast.makeText(this, "Please enter name and age.", Toast.LENGTH_SHORT).show();
			}
			else if (new BigInteger(et_start_age.getText().toString()).compareTo(BigInteger.valueOf(18)) >= 0) {

				// Only ages of 18 or more reach this point.
				guyDataSource.open();
				guyDataSource.createGuy(et_start_name.getText().toString(), 1, CONSTANT_HP, CONSTANT_MONEY, 1, 1, 1, 0, 0, 0, 0, 0, 0);
				guyDataSource.close();
				
				//Load dates
				DateDataLoader dateDataLoader = new DateDataLoader();
				dateDataLoader.loadAllDates(this);
				
				// Reload the questions when the stored set is incomplete
				QuestionDataSource qds = new QuestionDataSource(v.getContext());
				boolean reloadQuestions = false;
				qds.open();
				// Fewer stored questions than the loader makes counts as incomplete. The partial
				// set is deleted so the reload starts from an empty table.
				if (qds.getAllQuestions().size() < QuestionDataLoader.CONSTANT_QUESTIONAMOUNT) {
					reloadQuestions = true;
					qds.deleteAllQuestions();
				}
				qds.close();
				
				// The loader runs only after qds is closed.
				if (reloadQuestions) {
					QuestionDataLoader qdl = new QuestionDataLoader();
					qdl.loadAllQuestions(v.getContext());
				}
				
				
				ChatDataSource cds = new ChatDataSource(v.getContext());
				boolean reloadChats = false;
				cds.open();
				// Same rule for chats, with the loader's chat count as the minimum.
				if (cds.getAllChats().size() < ChatDataLoader.CONSTANT_CHATAMOUNT) {
					reloadChats = true;
					cds.deleteAllChats();
				}
				cds.close();
				
				if (reloadChats) {
					ChatDataLoader cdl = new ChatDataLoader();
					cdl.loadAllChats(v.getContext());
				}

				// finish() only marks this activity to end, so SetStatsActivity still starts and
				// back will not return here.
				finish();
				Intent intent = new Intent(getApplicationContext(),SetStatsActivity.class); 
				startActivityForResult(intent, 0); 

			} else {
				Toast.makeText(this, "You need to be at least 18 to play.", Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}
	
}
