/*
 * Runs one date in the game. The player can talk, give a gift, use a helping item, ask for a kiss
 * or leave, and each action moves a seven-step score bar up or down. onCreate loads the player's
 * guy record and the chosen date record, and onClick dispatches every button, item and answer tap.
 * The score field is shared by barOmhoog, barOmlaag, the kiss check and geefExp, and the problem
 * flags set by isErIetsMis block talking and gifts until the matching item is given. Leaving or
 * kissing turns the score into experience and writes both the guy and the date back to their data
 * sources.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;
import nl.belrador.dategame.database.Question;
import nl.belrador.dategame.database.QuestionDataSource;
import nl.belrador.dategame.navigation.Navigation_kiss;
import nl.belrador.dategame.navigation.Navigation_splash;

/**
 * The activity is its own click listener, so every button, item and answer text registered in
 * onCreate ends up in the single switch in onClick.
 */
public class DateActivity extends Activity implements View.OnClickListener {
	
	// Knoppen om dates te beheren
	private ImageButton barImage; //Boven in beeld
	/**
	 * These are the bottom action buttons. Opening a panel hides all but the button that opened
	 * it, and closing the panel shows them again.
	 */
	private Button stopDate, praat, geefKado, kus, help; //Onder in beeld
    /**
     * The six item buttons pair with the six counters below, which show the guy's gift1 to gift3
     * and item1 to item3 counts.
     */
    private ImageButton ib_chocolate, ib_flowers, ib_ring, ib_water, ib_aspirine, ib_lipstick; //Items
    private TextView tv_chocolate, tv_flowers, tv_ring, tv_water, tv_lipstick, tv_aspirine; // Items teller
    private TextView tv_meisjezegt, tv_antwoord1, tv_antwoord2, tv_antwoord3, tv_antwoord4; //Gesprek
	private RelativeLayout achtergrond;
    /**
     * gezicht holds the face drawable or its looping animation, and haar holds the hair image
     * chosen by the date's name.
     */
    private LinearLayout gezicht, haar; //Bewegende gedeeltes
	/**
	 * These panels start invisible and are shown or hidden as the player opens and closes the
	 * talk, gift and help menus.
	 */
	private LinearLayout ll_meisjezegt, ll_items, ll_helps, ll_antwoorden; //Verbergen en zichtbaar maken
    private AnimationDrawable girlAnimation;
    //Gegevens
    private GuyDataSource guyDataSource;
    private Guy guy;
    private DateDataSource dateDataSource;
    /**
     * The full list is only used in onCreate to pick out the one record stored in date.
     */
    private ArrayList<Date> dates = new ArrayList<Date>();
    private QuestionDataSource questionDataSource;
    private Question question;
    private Date date;
    /**
     * welkeDate is copied from DgApp.DATE once in onCreate. It selects the background, whether the
     * happy and angry faces are drawn, and the experience factor. name picks which date record is
     * used.
     */
    private String welkeDate, name;
    // Variabelen
    private boolean geeftKado = false, geeftHulp = false; // Voor zichtbaarheid
    /**
     * beginDate limits the random problem roll to the first time the date is drawn. kusje allows
     * only one kiss per visit.
     */
    private boolean dorst = false, drogeLippen = false, ziek = false, beginDate = true, kusje = false; //Problemen
    /**
     * vragenTeller caps questions at five per visit. kadoTeller ends gift giving once it is above
     * zero.
     */
    private int vragenTeller, kadoTeller; //Teller vragen en cadeau's
    private Random random = new Random(); //Random getal

    /**
     * Holds the text of the correct answer for the question on screen, so checkAntwoord can
     * compare it with the text that was tapped.
     */
    private String antwoord; //Goede antwoord op de huidige vraag
    /**
     * The score runs from 0 upward: barOmhoog adds one and barOmlaag takes one off but never goes
     * below 0. The kiss needs exactly 7.
     */
    private int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date);
        // Knoppen
        praat = (Button) findViewById(R.id.ib_talk);
        geefKado = (Button) findViewById(R.id.ib_geefKado);
        kus = (Button) findViewById(R.id.ib_kus);
        help = (Button) findViewById(R.id.ib_help);
        stopDate = (Button) findViewById(R.id.ib_leave);
        //Bewegende gezicht
        barImage = (ImageButton) findViewById(R.id.ib_bar);
        achtergrond = (RelativeLayout) findViewById(R.id.ll_achtergrond_date);
        gezicht = (LinearLayout) findViewById(R.id.ll_gezicht);
        haar = (LinearLayout) findViewById(R.id.ll_haar);
        //Bewegen
        ll_meisjezegt = (LinearLayout) findViewById(R.id.ll_meisjezegt);
        ll_items = (LinearLayout) findViewById(R.id.ll_items);
        ll_helps = (LinearLayout) findViewById(R.id.ll_helps);
        ll_antwoorden = (LinearLayout) findViewById(R.id.ll_antwoorden);
        //Vaste teksten
        tv_meisjezegt = (TextView) findViewById(R.id.tv_meisjezegt);
        tv_chocolate = (TextView) findViewById(R.id.tv_chocolate);
        tv_flowers = (TextView) findViewById(R.id.tv_flowers);
        tv_ring = (TextView) findViewById(R.id.tv_ring);
        tv_water = (TextView) findViewById(R.id.tv_water);
        tv_lipstick = (TextView) findViewById(R.id.tv_lipstick);
        tv_aspirine = (TextView) findViewById(R.id.tv_aspirine);
        tv_antwoord1 = (TextView) findViewById(R.id.tv_antwoord1);
        tv_antwoord2 = (TextView) findViewById(R.id.tv_antwoord2);
        tv_antwoord3 = (TextView) findViewById(R.id.tv_antwoord3);
        tv_antwoord4 = (TextView) findViewById(R.id.tv_antwoord4);
        //Items
        ib_chocolate = (ImageButton) findViewById(R.id.ib_chocolate);
        ib_flowers = (ImageButton) findViewById(R.id.ib_flowers);
        ib_ring = (ImageButton) findViewById(R.id.ib_ring);
        ib_water = (ImageButton) findViewById(R.id.ib_water);
        ib_lipstick = (ImageButton) findViewById(R.id.ib_lipstick);
        ib_aspirine = (ImageButton) findViewById(R.id.ib_aspirine);
        //Database guy aanmaken
        guyDataSource = new GuyDataSource(this);
        //Database gegevens ophalen
        guyDataSource.open();
        // The guy is read once here. All later item and gift changes stay in memory until leaving
        // or kissing writes them back.
        guy = guyDataSource.getGuy();
        guyDataSource.close();
        //Database questions aanmaken
        questionDataSource = new QuestionDataSource(this);
        //Aantallen items en cadeau's tonen
        tv_chocolate.setText(""+guy.getGift1());
        tv_flowers.setText(""+guy.getGift2());
        tv_ring.setText(""+guy.getGift3());
        tv_water.setText(""+guy.getItem1());
        tv_lipstick.setText(""+guy.getItem2());
        tv_aspirine.setText(""+guy.getItem3());
        //Zet lettertype van de knoppen
        Typeface font = Typeface.createFromAsset(getAssets(), "dategame.ttf");
        praat.setTypeface(font);
        geefKado.setTypeface(font);
        kus.setTypeface(font);
        help.setTypeface(font);
        stopDate.setTypeface(font);
        //Stel teksten in
		praat.setText("\ue000");
		geefKado.setText("\ue004");
		kus.setText("\ue002");
		help.setText("\ue005");
		stopDate.setText("\ue001");
        //Dates verbinden
        dateDataSource = new DateDataSource(this);
        dateDataSource.open();
        // Each data source is opened just around its call and closed at once, so no connection
        // stays open between clicks.
        dates = dateDataSource.getAllDates();
        dateDataSource.close();
        welkeDate = DgApp.DATE;
        // Gegevens invoeren
        name = "Rachel"; //Met welke date bezig is
        // If more than one record carries the name, the loop keeps the last match.
        for(Date da: dates){
            if(da.getName().equals(name)){
                date = da;
            }
        }
        //Stel listeners in
		praat.setOnClickListener(this);
		geefKado.setOnClickListener(this);
		kus.setOnClickListener(this);
		help.setOnClickListener(this);
		stopDate.setOnClickListener(this);
        ib_chocolate.setOnClickListener(this);
		ib_flowers.setOnClickListener(this);
		ib_ring.setOnClickListener(this);
		ib_water.setOnClickListener(this);
		ib_lipstick.setOnClickListener(this);
		ib_aspirine.setOnClickListener(this);
        tv_antwoord1.setOnClickListener(this);
        tv_antwoord2.setOnClickListener(this);
        tv_antwoord3.setOnClickListener(this);
        tv_antwoord4.setOnClickListener(this);
        //Verberg linearlayouts
        ll_meisjezegt.setVisibility(View.INVISIBLE);
        ll_items.setVisibility(View.INVISIBLE);
        ll_helps.setVisibility(View.INVISIBLE);
        ll_antwoorden.setVisibility(View.INVISIBLE);
        //Stel beginseltjes
        vragenTeller = 0;
        kadoTeller = 0;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
        case R.id.ib_leave:
            //Change value of exp
            geefExp();
            //Update guy in database
            guyDataSource.open();
            guyDataSource.updateGuy(guy);
            guyDataSource.close();
            //Update date in database
            dateDataSource.open();
            dateDataSource.updateDate(date);
            dateDataSource.close();
            //Go back to overview
            Intent intentBack = new Intent(v.getContext(), Navigation_overview.class);
            startActivityForResult(intentBack, 0);
			// finish removes this activity from the back stack, so going back from the overview
			// does not return to this date.
			finish();
			break;
        case R.id.ib_talk:
            //Laat een vraag zien
            if(dorst == true || drogeLippen == true || ziek == true){
                ll_meisjezegt.setVisibility(View.VISIBLE);
                tv_meisjezegt.setText("I don't want to talk...");
                break;
            }
			// Five questions are allowed per visit. A sixth tap only shows the refusal text.
			if (vragenTeller < 5) {
                vragenTeller++;
                // Every action button is hidden, so only tapping an answer moves the game on.
                // checkAntwoord makes the buttons visible again.
                praat.setVisibility(View.INVISIBLE);
                geefKado.setVisibility(View.INVISIBLE);
                kus.setVisibility(View.INVISIBLE);
                help.setVisibility(View.INVISIBLE);
                stopDate.setVisibility(View.INVISIBLE);
                questionDataSource.open();
                question = questionDataSource.getQuestionWithTier(1);
                questionDataSource.close();
                tv_meisjezegt.setText(question.getQuestion());
                ll_meisjezegt.setVisibility(View.VISIBLE);
                //Verdeel antwoorden
                antwoord = "";
                String fout1 = "";
                String fout2 = "";
                String fout3 = "";
                // Which column holds the correct answer depends on the date's name: answer1,
                // answer2 or answer3. The remaining three become the wrong choices, and answer4 is
                // never the correct one here.
                if(date.getName().equals("Cara")){
                    antwoord = question.getAnswer1();
                    fout1 = question.getAnswer2();
                    fout2 = question.getAnswer3();
                    fout3 = question.getAnswer4();
                } else if(date.getName().equals("Rachel")){
                    antwoord = question.getAnswer2();
                    fout1 = question.getAnswer1();
                    fout2 = question.getAnswer3();
                    fout3 = question.getAnswer4();
                } else if(date.getName().equals("Tara")){
                    antwoord = question.getAnswer3();
                    fout1 = question.getAnswer1();
                    fout2 = question.getAnswer2();
                    fout3 = question.getAnswer4();
                }
                //Verspreid antwoorden
                ArrayList<String> antwoorden = new ArrayList<String>();
                antwoorden.add(antwoord);
                antwoorden.add(fout1);
                antwoorden.add(fout2);
                antwoorden.add(fout3);
                // Shuffling gives the correct answer a random position. The answer is matched by
                // its text and not its position, so if two answers have the same text, tapping
                // either one counts as correct.
                Collections.shuffle(antwoorden);
                //Vul textviews
                tv_antwoord1.setText(antwoorden.get(0));
                tv_antwoord2.setText(antwoorden.get(1));
                tv_antwoord3.setText(antwoorden.get(2));
                tv_antwoord4.setText(antwoorden.get(3));
                ll_antwoorden.setVisibility(View.VISIBLE);
            //Stop als grens bereikt is
            }else{
                ll_meisjezegt.setVisibility(View.VISIBLE);
                tv_meisjezegt.setText("Can we do something else?");
            }
			break;
		case R.id.ib_geefKado:
            //Toon cadeau en items
            if(dorst == true || drogeLippen == true || ziek == true){
                ll_meisjezegt.setVisibility(View.VISIBLE);
                tv_meisjezegt.setText("No, it's ok...");
                break;
            }
            // The gift panel can only open while no gift has been given. The gift button itself
            // stays visible, so tapping it again closes the panel.
            if(kadoTeller == 0){
                if(geeftKado == false){
                    praat.setVisibility(View.INVISIBLE);
                    kus.setVisibility(View.INVISIBLE);
                    help.setVisibility(View.INVISIBLE);
                    stopDate.setVisibility(View.INVISIBLE);
                    ll_meisjezegt.setVisibility(View.INVISIBLE);
                    ll_items.setVisibility(View.VISIBLE);
                    geeftKado = true;
                } else if(geeftKado == true){
                    praat.setVisibility(View.VISIBLE);
                    kus.setVisibility(View.VISIBLE);
                    help.setVisibility(View.VISIBLE);
                    stopDate.setVisibility(View.VISIBLE);
                    ll_items.setVisibility(View.INVISIBLE);
                    geeftKado = false;
                }
            }else{
                ll_meisjezegt.setVisibility(View.VISIBLE);
                tv_meisjezegt.setText("No, thank you.");
            }
			break;
		case R.id.ib_kus:
            //Vraag kusje aan met maximale score en ervaring
            if(date.getExp() > 1500.00 && score == 7 && kusje == false){
                kusje = true;
                //Update guy in database
                geefExp();
                guyDataSource.open();
                guyDataSource.updateGuy(guy);
                guyDataSource.close();
                //Na de kus is ze zijn vriendin (level 4)
                date.addLevel(1);
                //Update date in database
                dateDataSource.open();
                dateDataSource.updateDate(date);
                dateDataSource.close();
                //Ga terug naar navigatie en laat kusje zien
                finish();
                Intent intentje = new Intent(this, Navigation_kiss.class);
                startActivityForResult(intentje, 0);
            }else if (date.getExp() > 1500.00 && kusje == true){
                //Kan niet nog een keus
                ll_meisjezegt.setVisibility(View.VISIBLE);
                tv_meisjezegt.setText("Don't get greedy!");
            }else{
                //Prompt, stop! Wat doe je?!
                ll_meisjezegt.setVisibility(View.VISIBLE);
                tv_meisjezegt.setText("Stop! \nWhat are you doing!?");
            }
			break;
		case R.id.ib_help:
            //Laat water et cetera zien
			if (geeftHulp == false){
				praat.setVisibility(View.INVISIBLE);
				kus.setVisibility(View.INVISIBLE);
				stopDate.setVisibility(View.INVISIBLE);
				geefKado.setVisibility(View.INVISIBLE);
				geeftHulp = true;
                ll_helps.setVisibility(View.VISIBLE);
			} else{
				praat.setVisibility(View.VISIBLE);
				kus.setVisibility(View.VISIBLE);
				stopDate.setVisibility(View.VISIBLE);
				geefKado.setVisibility(View.VISIBLE);
				geeftHulp = false;
                ll_helps.setVisibility(View.INVISIBLE);
			}
			break;
        case R.id.ib_chocolate:
            //Geef normaal cadeau
            if(guy.getGift1() > 0){
                // The splash screen is started with request code 0. When it closes, this window
                // regains focus and onWindowFocusChanged draws the date again.
                Intent intentje = new Intent(this, Navigation_splash.class);
                intentje.putExtra("header", "");
                intentje.putExtra("body", "");
                intentje.putExtra("type", "gift_chocolate");
                intentje.putExtra("days", -1);
                intentje.putExtra("maxSwitches", 4);
                intentje.putExtra("transTime", 500);
                startActivityForResult(intentje, 0);
                // A gift raises the bar one step, sets kadoTeller so no further gift is accepted,
                // and uses up one of that gift.
                barOmhoog();
                kadoTeller += 1;
                //Bepaal hoeveel er nog te geven is
                guy.addGift1(-1);
                tv_chocolate.setText(""+guy.getGift1());
                kadoGegeven();
            }
            break;
        case R.id.ib_flowers:
            //Geef normaal cadeau
            if(guy.getGift2() > 0){
                Intent intentje = new Intent(this, Navigation_splash.class);
                intentje.putExtra("header", "");
                intentje.putExtra("body", "");
                intentje.putExtra("type", "gift_flowers");
                intentje.putExtra("days", -1);
                intentje.putExtra("maxSwitches", 4);
                intentje.putExtra("transTime", 500);
                startActivityForResult(intentje, 0);
                barOmhoog();
                kadoTeller += 1;
                guy.addGift2(-1); //Bepaal hoeveel er nog te geven is
                tv_flowers.setText(""+guy.getGift2());
                kadoGegeven();
            }
            break;
        case R.id.ib_ring:
            //Geef normaal cadeau
            if(guy.getGift3() > 0){
                Intent intentje = new Intent(this, Navigation_splash.class);
                intentje.putExtra("header", "");
                intentje.putExtra("body", "");
                intentje.putExtra("type", "gift_ring");
                intentje.putExtra("days", -1);
                intentje.putExtra("maxSwitches", 4);
                intentje.putExtra("transTime", 500);
                startActivityForResult(intentje, 0);
                barOmhoog();
                kadoTeller += 1;
                guy.addGift3(-1); //Bepaal hoeveel er nog te geven is
                tv_ring.setText(""+guy.getGift3());
                kadoGegeven();
            }
            break;
		case R.id.ib_water:
            //Check of er behoefte is aan water
            if(guy.getItem1() > 0){
                if(dorst == true){
                    tv_meisjezegt.setText("Thank you!");
                    dorst = false;
                    barOmhoog();
                    // Because beginDate is already false, startDate does not roll a new problem.
                    // It draws any remaining problem face or the normal blinking face.
                    startDate();
                }else{
                    tv_meisjezegt.setText("I am not thirsty, but thanks?");
                }
                // verkeerdItem runs in both branches, so the help panel always closes after an
                // item is used.
                verkeerdItem();
                guy.addItem1(-1); //Bepaal hoeveel er nog te geven is
                tv_water.setText(""+guy.getItem1());
                ll_meisjezegt.setVisibility(View.VISIBLE);
            }
			break;
		case R.id.ib_lipstick:
            //Check of er behoefte is aan nieuwe lipstick
            if(guy.getItem2() > 0){
                // Lipstick works like water, but it clears drogeLippen and uses up item2.
                if(drogeLippen == true){
                    tv_meisjezegt.setText("Thank you!");
                    drogeLippen = false;
                    barOmhoog();
                    startDate();
                }else{
                    tv_meisjezegt.setText("Why did you give me this?");
                }
                verkeerdItem();
                guy.addItem2(-1); //Bepaal hoeveel er nog te geven is
                tv_lipstick.setText(""+guy.getItem2());
                ll_meisjezegt.setVisibility(View.VISIBLE);
            }
			break;
		case R.id.ib_aspirine:
            //Check of er behoefte is aan hoofdpijnpillen
            if(guy.getItem3() > 0){
                // Aspirin works like water, but it clears ziek and uses up item3.
                if(ziek == true){
                    tv_meisjezegt.setText("Thank you!");
                    ziek = false;
                    barOmhoog();
                    startDate();
                }else{
                    tv_meisjezegt.setText("I do not need a aspirin?");
                }
                verkeerdItem();
                guy.addItem3(-1); //Bepaal hoeveel er nog te geven is
                tv_aspirine.setText(""+guy.getItem3());
                ll_meisjezegt.setVisibility(View.VISIBLE);
            }
			break;
        case R.id.tv_antwoord1:
            // The tapped answer's visible text is passed on. checkAntwoord compares it with the
            // stored correct answer.
            checkAntwoord(tv_antwoord1.getText().toString());
            break;
        case R.id.tv_antwoord2:
            checkAntwoord(tv_antwoord2.getText().toString());
            break;
        case R.id.tv_antwoord3:
            checkAntwoord(tv_antwoord3.getText().toString());
            break;
        case R.id.tv_antwoord4:
            checkAntwoord(tv_antwoord4.getText().toString());
            break;
		}
	
	} // Einde onClick
	
	/**
	 * Shows the happy face, then adds one to the score and picks the bar image for the new value.
	 * For example, a score of 6 becomes 7 and shows the full bar. Above 7 the score keeps rising
	 * but the image stays the same.
	 */
	public void barOmhoog(){
        //Bepaal waar balk omhoog moet
        kijkBlij();
        score += 1;
        if(score == 1){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/bareen.png"));
        } else if(score == 2){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/bartwee.png"));
        } else if(score == 3){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/bardrie.png"));
        } else if(score == 4){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barvier.png"));
        } else if(score == 5){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barvijf.png"));
        } else if(score == 6){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barzes.png"));
        } else if(score == 7){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barvol.png"));
        }
    }
    /**
     * Shows the angry face and lowers the score by one, stopping at 0. For example, 1 becomes 0
     * and shows the empty bar. At 0 the score stays 0 and the empty image is set again.
     */
    public void barOmlaag(){
        //Bepaal waar balk omlaag moet
        kijkBoos();
        if(score > 0)score -= 1;
        if(score == 0) {
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barnul.png"));
        } else if(score == 1){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/bareen.png"));
        } else if(score == 2){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/bartwee.png"));
        } else if(score == 3){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/bardrie.png"));
        } else if(score == 4){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barvier.png"));
        } else if(score == 5){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barvijf.png"));
        } else if(score == 6){
            barImage.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/barzes.png"));
        }
    }
    /**
     * A wrong answer costs one step and a right one gains one. In both cases the question panel
     * closes and all five action buttons come back.
     */
    public void checkAntwoord(String gegevenAntwoord){
        //Check of antwoord juist is
        if(gegevenAntwoord.equals(antwoord)){
            barOmhoog();
        } else {
            barOmlaag();
        }
        ll_antwoorden.setVisibility(View.INVISIBLE);
        ll_meisjezegt.setVisibility(View.INVISIBLE);
        praat.setVisibility(View.VISIBLE);
        geefKado.setVisibility(View.VISIBLE);
        kus.setVisibility(View.VISIBLE);
        help.setVisibility(View.VISIBLE);
        stopDate.setVisibility(View.VISIBLE);
    }
    /**
     * Closes the help panel and shows the other four buttons. The help button was never hidden, so
     * it is left as it is.
     */
    public void verkeerdItem(){
        ll_helps.setVisibility(View.INVISIBLE);
        praat.setVisibility(View.VISIBLE);
        kus.setVisibility(View.VISIBLE);
        geefKado.setVisibility(View.VISIBLE);
        stopDate.setVisibility(View.VISIBLE);
        geeftHulp = false;
    }
    /**
     * Closes the gift panel, brings back the other buttons and shows the thank-you text. The gift
     * button stayed visible, so it is not touched.
     */
    public void kadoGegeven(){
        ll_items.setVisibility(View.INVISIBLE);
        praat.setVisibility(View.VISIBLE);
        kus.setVisibility(View.VISIBLE);
        help.setVisibility(View.VISIBLE);
        stopDate.setVisibility(View.VISIBLE);
        geeftKado = false;
        tv_meisjezegt.setText("Thank you!");
        ll_meisjezegt.setVisibility(View.VISIBLE);
    }
	/**
	 * Sets the hair image that matches the date's name, then draws the face through isErIetsMis. A
	 * name matching none of the three leaves the hair unchanged.
	 */
	public void laadDateEen(String meisje){
		//Bepaal met welk meisje
		if(meisje.equals("Rachel")){
			haar.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeenrachel.png"));
		}else if(meisje.equals("Cara")){
			haar.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeencara.png"));
		}else if(meisje.equals("Tara")){
			haar.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeentara.png"));
		}
        isErIetsMis();
	}
    /**
     * On the first call it rolls for a problem. On later calls it only redraws the face for
     * whichever flag is still set, checking dorst, then drogeLippen, then ziek.
     */
    public void isErIetsMis(){
        //Bepaal wat er met date mis is
        if(beginDate){
            beginDate = false; //Als ooit eerder is gecheckt dan negeer het nu
            // nextInt(5) gives 0 to 4. Values 1, 2 and 3 each set one problem and lower the bar,
            // while 0 and 4 give the normal face and raise the bar, so two starts in five have no
            // problem.
            int isErIets = random.nextInt(5);
            if (isErIets == 1) {
                barOmlaag();
                gezicht.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeendorst.png"));
                dorst = true;
            }else if(isErIets == 2){
                barOmlaag();
                gezicht.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeenlippen.png"));
                drogeLippen = true;
            }else if(isErIets == 3){
                barOmlaag();
                gezicht.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeenziek.png"));
                ziek = true;
            }else{
                barOmhoog();
                // The looping blink shows the open-eyed frame for 3200 ms and the closed frame for
                // 100 ms, which repeats every 3.3 seconds.
                AnimationDrawable newAnim = new AnimationDrawable();
                newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeennormaalopen.png"), 3200);
                newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeennormaaldicht.png"), 100);
                newAnim.setOneShot(false);
                gezicht.setBackgroundDrawable(newAnim);
                // The animation is read back from the view's background and kept in girlAnimation
                // before it is started.
                girlAnimation = (AnimationDrawable) gezicht.getBackground();
                girlAnimation.start();
            }
        }else if(dorst){
            // A problem that is not cured yet keeps its face when the date is drawn again.
            gezicht.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeendorst.png"));
        }else if(drogeLippen){
            gezicht.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeenlippen.png"));
        }else if(ziek){
            gezicht.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeenziek.png"));
        }else{
            AnimationDrawable newAnim = new AnimationDrawable();
            newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeennormaalopen.png"), 3200);
            newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeennormaaldicht.png"), 100);
            newAnim.setOneShot(false);
            gezicht.setBackgroundDrawable(newAnim);
            girlAnimation = (AnimationDrawable) gezicht.getBackground();
            girlAnimation.start();
        }
    }
	/**
	 * Only the settings "een" and "twee" draw anything, and both load the date through
	 * laadDateEen. They differ only in the background image. Any other value leaves the screen as
	 * it is.
	 */
	public void startDate(){
		//Maak date aan met gegeven date setting
		if (welkeDate.equals("een")){
			laadDateEen(name);
            achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/dateeen.png"));
		} else if (welkeDate.equals("twee")){
			laadDateEen(name);
            achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/datetwee.png"));
		}else if(welkeDate.equals("drie")){
			
		}else if(welkeDate.equals("vier")){
			
		}else if(welkeDate.equals("vijf")){

		}else if(welkeDate.equals("zes")){
			
		}
	}
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The face animation is started here rather than in onCreate, because an AnimationDrawable
        // cannot run before the window is attached. This runs on every regain of focus, e.g. after
        // the splash screen, and each time it draws the face again.
        if(hasFocus) {
        	startDate();
        }
	}
	/**
	 * The angry blinking face is only drawn for the "een" setting. For any other setting the
	 * current face stays.
	 */
	public void kijkBoos(){
		if (welkeDate.equals("een")){
            AnimationDrawable newAnim = new AnimationDrawable();
            newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeenboosopen.png"), 3200);
            newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeenboosdicht.png"), 100);
            newAnim.setOneShot(false);
            gezicht.setBackgroundDrawable(newAnim);
            girlAnimation = (AnimationDrawable) gezicht.getBackground();
            girlAnimation.start();
		}
	}
	/**
	 * The happy blinking face uses the same 3200 ms and 100 ms frames and, like the angry face, is
	 * only drawn for "een".
	 */
	public void kijkBlij(){
		if (welkeDate.equals("een")){
            AnimationDrawable newAnim = new AnimationDrawable();
            newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeenblijopen.png"), 3200);
            newAnim.addFrame(DgApp.getApplication(this).getDrawable("images/dateeenblijdicht.png"), 100);
            newAnim.setOneShot(false);
            gezicht.setBackgroundDrawable(newAnim);
            girlAnimation = (AnimationDrawable) gezicht.getBackground();
            girlAnimation.start();
		}
	}
	/**
	 * The factor comes from welkeDate and is multiplied by score times 50 minus 100. For example,
	 * "een" with score 7 gives 250, score 2 gives 0, and score 0 gives -100. "twee" with score 7
	 * gives 375, and "zes" or an unlisted value gives 0.
	 */
	public void geefExp(){
        //Geef ervaring gebaseerd op welke date bezig is en hoe goed scoort
        double verdiendeExp = 0;
        if (welkeDate.equals("een")){
            verdiendeExp = 1;
        } else if (welkeDate.equals("twee")){
            verdiendeExp = 1.5;
        }else if(welkeDate.equals("drie")){
            verdiendeExp = 2;
        }else if(welkeDate.equals("vier")){
            verdiendeExp = 3;
        }else if(welkeDate.equals("vijf")){
            verdiendeExp = 7;
        }
        // The score field itself is overwritten with the converted value before it is multiplied.
        score = score*50 - 100;
        verdiendeExp *= score;
        date.addExp(verdiendeExp);
    }
	@Override
	  public void onBackPressed() {
		praat.setVisibility(View.VISIBLE);
		kus.setVisibility(View.VISIBLE);
		help.setVisibility(View.VISIBLE);
		stopDate.setVisibility(View.VISIBLE);
		geefKado.setVisibility(View.VISIBLE);
        //Verberg items en help
        ll_items.setVisibility(View.INVISIBLE);
        ll_helps.setVisibility(View.INVISIBLE);
		geeftKado = false;
	    geeftHulp = false;
	  }
}
