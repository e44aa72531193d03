/*
 * Shows the stored guy's name, stats, three items and three gifts, and offers back, objectives and
 * a restart that wipes saved progress. onCreate loads the guy once and fills the labels from it;
 * onClick then uses that same guy for the restart check. Restart asks the player to type the guy's
 * name in a dialog, and only an exact match deletes the guy and all dates, then opens
 * StartActivity, which with no guy stays on its go button.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

public class StatsActivity extends Activity implements View.OnClickListener {
    private ImageButton back;
    private Button objectives;
    private TextView naam;
    private TextView strength;
    private TextView knowledge;
    private TextView charm;
    private TextView water;
    private TextView lipstick;
    private TextView pills;
    private TextView chocolate;
    private TextView flowers;
    private TextView ring;
    private TextView onzichtbaar;

    // Database
    private Guy guy;
    private GuyDataSource guyDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.stats);

        // Gets
        guyDataSource = new GuyDataSource(this);
        guyDataSource.open();
        guy = guyDataSource.getGuy();
        guyDataSource.close();

        // Hide the invisible text view
        onzichtbaar = (TextView) findViewById(R.id.tv_onzichtbaar);
        // The view is hidden but still takes up its place in the layout.
        onzichtbaar.setVisibility(View.INVISIBLE);

        // Background
        LinearLayout ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond);
        ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this)
                .getDrawable("images/backgroundstats.png"));

        // Setting up all the UI objects
        naam = (TextView) findViewById(R.id.tv_naam);
        strength = (TextView) findViewById(R.id.tv_strength);
        knowledge = (TextView) findViewById(R.id.tv_knowledge);
        charm = (TextView) findViewById(R.id.tv_charm);
        water = (TextView) findViewById(R.id.tv_water);
        lipstick = (TextView) findViewById(R.id.tv_lipstick);
        pills = (TextView) findViewById(R.id.tv_pills);
        chocolate = (TextView) findViewById(R.id.tv_chocolate);
        flowers = (TextView) findViewById(R.id.tv_flowers);
        ring = (TextView) findViewById(R.id.tv_ring);

        back = (ImageButton) findViewById(R.id.ib_back);
        objectives = (Button) findViewById(R.id.ib_objectives);

        // The field for this button is declared further down, next to context.
        ib_stats_restart = (Button) findViewById(R.id.ib_stats_restart);

        back.setOnClickListener(this);
        objectives.setOnClickListener(this);

        ib_stats_restart.setOnClickListener(this);

        // Setting the numbers!
        naam.setText(guy.getName());

        strength.setText(Integer.toString(guy.getStrength()));
        knowledge.setText(Integer.toString(guy.getKnowledge()));
        charm.setText(Integer.toString(guy.getCharm()));
        // Items and gifts map by position: item1 to water, item2 to lipstick, item3 to pills, and
        // gift1 to gift3 to chocolate, flowers and ring.
        water.setText(Integer.toString(guy.getItem1()));
        lipstick.setText(Integer.toString(guy.getItem2()));

        pills.setText(Integer.toString(guy.getItem3()));

        chocolate.setText(Integer.toString(guy.getGift1()));
        flowers.setText(Integer.toString(guy.getGift2()));
        ring.setText(Integer.toString(guy.getGift3()));
    }

    /**
     * Holds this activity so the dialog's listener, where this refers to the listener, can build
     * the date source and the intent.
     */
    private Context context;
    private Button ib_stats_restart;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_back:
            // Back just closes the screen; nothing on this path writes to the database.
            finish();
            break;

        case R.id.ib_stats_restart:

            context = this;

            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("Warning! This will delete your progress!");
            alert.setMessage("Type your name to confirm restart:");

            // Set an EditText view to get user input
            final EditText input = new EditText(this);
            // The input is a single-line field, limited to 10 characters by the length filter
            // below.
            input.setLines(1);
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(10);
            input.setFilters(filterArray);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            input.setLayoutParams(lp);
            alert.setView(input);

            // Cancel only dismisses the dialog, so all progress is kept.
            alert.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int whichButton) {
                            // Canceled.
                        }
                    });

            alert.setPositiveButton("Restart",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                int whichButton) {

                            // The comparison is exact and case-sensitive; for example, typing bob
                            // for a guy named Bob leaves everything as it was.
                            if (input.getText().toString()
                                    .equals(guy.getName())) {
                                guyDataSource.open();
                                // If deleting this one guy throws, the code falls back to deleting
                                // all guys.
                                try {
                                    guyDataSource.deleteGuy(guy);
                                } catch (Exception e) {
                                    guyDataSource.deleteAllGuys();
                                }
                                guyDataSource.close();
                                // All dates are removed as well, so a later start finds no date at
                                // any level.
                                DateDataSource dateDataSource = new DateDataSource(
                                        context);
                                dateDataSource.open();
                                dateDataSource.deleteAllDates();
                                dateDataSource.close();

                                // ActFinisher is called before this screen finishes, and only then
                                // is StartActivity opened.
                                ActFinisher.finishLastActivity();
                                finish();
                                Intent intent = new Intent(context,
                                        StartActivity.class);
                                startActivityForResult(intent, 0);

                            }

                        }
                    });

            alert.show();

            break;

        case R.id.ib_objectives:
            // Unlike the restart path, this starts ObjectivesActivity first and then closes the
            // stats screen.
            Intent intentje = new Intent(v.getContext(),
                    ObjectivesActivity.class);
            startActivityForResult(intentje, 0);
            finish();
            break;
        }
    }
}
