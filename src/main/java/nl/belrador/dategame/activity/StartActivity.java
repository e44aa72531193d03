/*
 * Entry screen that decides where a returning player goes. onCreate loads the stored guy; when
 * there is none, the screen stays up and its go button leads to NewGuyActivity. With a guy, any
 * date at level 4 or higher sends the player to EndOfFreeActivity, and otherwise to
 * Navigation_overview, with a login counter in the default shared preferences advanced on the way.
 * Each of these paths finishes this activity before starting the next one.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

public class StartActivity extends Activity implements
        View.OnClickListener {
    private Button ib_start_go;

    // Database
    private Guy guy;
    private GuyDataSource guyDataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.navigation_start);

        // Start button
        ib_start_go = (Button) findViewById(R.id.ib_start_go);
        ib_start_go.setOnClickListener(this);

        // Background
        LinearLayout ll_achtergrond = (LinearLayout) findViewById(R.id.ll_start_background);
        ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this)
                .getDrawable("images/background_start1.png"));

        guyDataSource = new GuyDataSource(this);
        guyDataSource.open();
        guy = guyDataSource.getGuy();
        guyDataSource.close();
        // Without a stored guy nothing happens here, and the go button is the only way on.
        if (guy != null) {

            // check whether any date has reached level 4
            DateDataSource dateDataSource = new DateDataSource(this);
            dateDataSource.open();
            ArrayList<Date> dates = dateDataSource.getAllDates();
            dateDataSource.close();
            // The loop does not stop at the first match; one date at level 4 or above is enough to
            // set the flag.
            boolean hasGirlfriend = false;
            for (Date d : dates) {
                if (d.getLevel() >= 4) {
                    hasGirlfriend = true;
                }
            }
            if (hasGirlfriend) {
                finish();
                Intent intent = new Intent(getApplicationContext(),
                        EndOfFreeActivity.class);
                startActivityForResult(intent, 0);
            } else {

                Intent intent = new Intent(getApplicationContext(),
                        Navigation_overview.class);

                // Count logins; on the third one pass the count along
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(this);
                // -1 marks a missing key, which the go button sets to 0 for a new player. Trace: a
                // stored 0 becomes 1 on the next start, then 2, and from the start after that the
                // count stays at 2 and is passed as the logins extra on every start.
                int logins = preferences.getInt("logins", -1);
                if (logins == 2) {
                    intent.putExtra("logins", logins);

                } else if (logins != -1) {
                    logins++;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("logins", logins);
                    editor.commit();
                }

                finish();
                startActivityForResult(intent, 0);
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_start_go:
            // no guy yet, go create one

            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            // The default here is 0, so both a missing key and a stored 0 lead to writing 0, while
            // a counter already above 0 is kept as it is.
            int logins = preferences.getInt("logins", 0);
            if (logins == 0) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("logins", 0);
                editor.commit();
            }

            finish();
            Intent intent = new Intent(getApplicationContext(),
                    NewGuyActivity.class);

            startActivityForResult(intent, 0);

            break;
        }

    }
}
