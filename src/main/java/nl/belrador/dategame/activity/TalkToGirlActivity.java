/*
 * Runs the conversation screen with one girl of the dating game, selected by the name "Rachel".
 * onCreate loads the player (Guy) and every Date record, picks the matching date, grants
 * experience derived from the player's stats and fills in the level, exp and gift counters.
 * onClick then handles every button: each branch reads the date's exp and level to choose a spoken
 * line and one of three blinking face animations, and gifts or level-ups change the in-memory guy
 * and date. Those changes are written back only when leaving through the back button, the system
 * back key or the continue label, each of which saves both records before opening the next screen
 * and finishing. The geefKado flag is shared by onClick, kadoGegeven and onBackPressed to switch
 * between the action buttons and the gift panel.
 */
package nl.belrador.dategame.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import nl.belrador.dategame.Navigation_overview;
import nl.belrador.dategame.R;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.QuestionDataLoader;
import nl.belrador.dategame.database.Chat;
import nl.belrador.dategame.database.ChatDataSource;
import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;
import nl.belrador.dategame.database.Question;
import nl.belrador.dategame.database.QuestionDataSource;
import nl.belrador.dategame.navigation.Navigation_datepicker;
import nl.belrador.dategame.navigation.Navigation_splash;

/**
 * Implements OnClickListener so that the single onClick below serves all nine views registered in
 * onCreate, told apart by view id.
 */
public class TalkToGirlActivity extends Activity implements View.OnClickListener {

	/**
	 * Each data source is opened and closed around every use; the guy and date sources are kept in
	 * fields so the save paths can reopen them.
	 */
	private GuyDataSource guyDataSource;
	private DateDataSource dateDataSource;
	private ChatDataSource chatDataSource;
	private QuestionDataSource questionDataSource;
	
	/**
	 * guy and date are loaded once in onCreate and then changed in memory; chat and question are
	 * fetched only when a branch needs them.
	 */
	private Guy guy;
	private Date date;
	private Chat chat;
	private Question question;
	/**
	 * The name that selects which Date record this screen works with.
	 */
	private String naamMeisje = "";
	private ArrayList<Date> dates = new ArrayList<Date>();

	/**
	 * True while the gift panel replaces the action buttons.
	 */
	private boolean geefKado = false;
	private Random rand;
	/**
	 * Set after a wrong day guess, so the next tap on the continue label leaves to the overview
	 * instead of checking the guess again.
	 */
	private boolean geraden = false;
	/**
	 * Makes the chat sentence load only once per visit, so repeated talks at level 3 or higher
	 * show the same sentence.
	 */
	private boolean haalChatOp = false;
	/**
	 * Drawn once in onCreate as a value from 0 to 5, so the random ask line stays the same for the
	 * whole visit.
	 */
	private int randInt;
	/**
	 * Exp truncated to an int for display, e.g. 24.7 shows as 24.
	 */
	private int totaleExp;
	
	private Button back;
	private ImageButton meisje;
	private ImageButton gezicht;
	private Button givePresent;
	private Button goOnDate;

	private Button talk;
	private Button ask;

	private ImageButton ib_chocolate;
	private ImageButton ib_flowers;
	private ImageButton ib_ring;

	private LinearLayout ll_meisjezegt;
	private TextView tv_meisjezegt;
	private TextView tv_level;
	private TextView tv_exp;
	private TextView tv_chocolate;
	private TextView tv_flowers;
	private TextView tv_ring;
	private LinearLayout ll_items;
	private AnimationDrawable aniGirl;
	private TextView tv_continue;
	private EditText et_antwoord;

	/** Called when the activity is first created. 
	 * Here all the objects get initiated.*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talktogirl);

		RelativeLayout ll_achtergrond = (RelativeLayout) findViewById(R.id.ll_achtergrond);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundclubzondertekst.png"));
		
		meisje = (ImageButton) findViewById(R.id.ib_meisje);
		meisje.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundclubrachel.png"));
		gezicht = (ImageButton) findViewById(R.id.ib_gezicht);
		back = (Button) findViewById(R.id.ib_goBack);
		talk = (Button) findViewById(R.id.ib_talk);
		ask = (Button) findViewById(R.id.ib_ask);
		givePresent = (Button) findViewById(R.id.ib_givePresent);
		goOnDate = (Button) findViewById(R.id.ib_goOnDate);
		
		ib_chocolate = (ImageButton) findViewById(R.id.ib_chocolate);
		ib_flowers = (ImageButton) findViewById(R.id.ib_flowers);
		ib_ring = (ImageButton) findViewById(R.id.ib_ring);

		ll_meisjezegt = (LinearLayout) findViewById(R.id.ll_meisjezegt);
		ll_items = (LinearLayout) findViewById(R.id.ll_items);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_exp = (TextView) findViewById(R.id.tv_exp);
		tv_meisjezegt = (TextView) findViewById(R.id.tv_meisjezegt);
		tv_chocolate = (TextView) findViewById(R.id.tv_chocolate);
		tv_flowers = (TextView) findViewById(R.id.tv_flowers);
		tv_ring = (TextView) findViewById(R.id.tv_ring);
		tv_continue = (TextView) findViewById(R.id.tv_continue);
		et_antwoord = (EditText) findViewById(R.id.et_antwoord);
		// The day-picking input accepts digits only, matching the 1 to 6 day numbers checked in
		// the continue handler.
		et_antwoord.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_antwoord.setLines(1);

		guyDataSource = new GuyDataSource(this);
		guyDataSource.open();
		// Reads the player record, closing the source right away; the same object is the one saved
		// when the screen is left.
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		
		dateDataSource = new DateDataSource(this);
		dateDataSource.open();
		dates = dateDataSource.getAllDates();
		dateDataSource.close();

		back.setOnClickListener(this);
		talk.setOnClickListener(this);
		ask.setOnClickListener(this);
		givePresent.setOnClickListener(this);
		goOnDate.setOnClickListener(this);
		ib_chocolate.setOnClickListener(this);
		ib_flowers.setOnClickListener(this);
		ib_ring.setOnClickListener(this);
		tv_continue.setOnClickListener(this);
		
		// Every action button gets the asset font together with a one-character label taken from
		// it.
		Typeface font = Typeface.createFromAsset(this.getAssets(), "dategame.ttf");
		talk.setTypeface(font);
		ask.setTypeface(font);
		givePresent.setTypeface(font);
		goOnDate.setTypeface(font);
		back.setTypeface(font);
		talk.setText("\uE000");
		ask.setText("\uE007");
		givePresent.setText("\uE004");
		goOnDate.setText("\uE006");
		back.setText("\uE001");

		naamMeisje = "Rachel";

		// Keeps the last record whose name matches; a date with this name must exist, because
		// every later line uses date without a null check.
		for (Date da : dates) {
			if (da.getName().equals(naamMeisje)) {
				date = da;
			}
		}

		// Each girl weights the three stats 0.5, 0.4 and 0.1, and the sum is divided by 10. For
		// Rachel with knowledge 10, charm 5 and strength 0 that is (5 + 2 + 0) / 10 = 0.7 exp,
		// added each time the screen opens.
		double daExp = 0;
		if (date.getName().equals("Cara")) {
			daExp = 0.5*guy.getCharm()+0.4*guy.getStrength()+0.1*guy.getKnowledge();
			daExp = daExp  / 10;
		} else if (date.getName().equals("Rachel")) {
			daExp = 0.5*guy.getKnowledge()+0.4*guy.getCharm()+0.1*guy.getStrength();
			daExp = daExp  / 10;
		} else if (date.getName().equals("Tara")) {
			daExp = 0.5*guy.getStrength()+0.4*guy.getKnowledge()+0.1*guy.getCharm();
			daExp = daExp  / 10;
		}
		
		date.addExp(daExp);
		// Levels 0 to 4 get a label; any other level leaves the layout's default text.
		if (date.getLevel() == 0) {
			tv_level.setText("Stranger");
		} else if (date.getLevel() == 1) {
			tv_level.setText("New friend");
		} else if (date.getLevel() == 2) {
			tv_level.setText("Good friend");
		} else if (date.getLevel() == 3) {
			tv_level.setText("Close friend");
		} else if (date.getLevel() == 4) {
			tv_level.setText("Girlfriend");
		}
		totaleExp = (int) date.getExp();
		tv_exp.setText("" + totaleExp);
		tv_chocolate.setText("" + guy.getGift1());
		tv_flowers.setText("" + guy.getGift2());
		tv_ring.setText("" + guy.getGift3());

		// The speech bubble, gift panel, day input and continue label start hidden until an action
		// shows them.
		ll_meisjezegt.setVisibility(View.INVISIBLE);
		ll_items.setVisibility(View.INVISIBLE);
		et_antwoord.setVisibility(View.GONE);
		tv_continue.setVisibility(View.GONE);
		
		rand = new Random();
		randInt = rand.nextInt(6);
	}

	/**This method contains everything that needs to happen when one of
	 * the buttons has been pressed.*/
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.ib_talk:
			// The thresholds match those of Ask. The lines with a remark in brackets appear once
			// exp has passed the next threshold at the current level, which is exactly when Ask
			// will succeed.
			if (date.getExp() < 25) {
				tv_meisjezegt.setText("Uhh do I know you?");
				knipperOgenBoos();
			} else if ((date.getExp() >= 25 && date.getLevel() == 0)) {
				tv_meisjezegt
						.setText("Hey! How are you?\n(well he is okay I think...)");
				knipperOgenNormaal();
			} else if (date.getExp() >= 25 && date.getExp() < 70
					&& date.getLevel() == 1) {
				tv_meisjezegt.setText("Hey! How are you?");
				knipperOgenNormaal();
			} else if (date.getExp() >= 70 && date.getLevel() == 1) {
				tv_meisjezegt.setText("Hey! How are you?\n(He is really nice!)");
				knipperOgenBlij();
			} else if (date.getExp() >= 70 && date.getExp() < 350
					&& date.getLevel() == 2) {
				tv_meisjezegt.setText("Hey " + guy.getName() + "! How are you?");
				knipperOgenNormaal();
			} else if (date.getExp() >= 350 && date.getLevel() == 2) {
				tv_meisjezegt
						.setText("Hey " + guy.getName() + "! How are you?\n(He is really cute!)");
				knipperOgenBlij();
			} else if (date.getLevel() > 2) {
				// The sentence is fetched with tier 1 on the first talk at level 3 or higher only.
				if(!haalChatOp){
					chatDataSource = new ChatDataSource(this);
					chatDataSource.open();
					chat = chatDataSource.getRandomChatWithDateNameAndTier(date.getName(),1);
					chatDataSource.close();
					haalChatOp = true;
				}
				tv_meisjezegt.setText(chat.getSentence());
				knipperOgenBlij();
			}
			// The bubble is shown after every talk, whichever branch set its text.
			ll_meisjezegt.setVisibility(View.VISIBLE);
			break;

		case R.id.ib_chocolate:
			// Chocolate is given only when stock is above zero and adds 10 exp. The splash is
			// started without waiting, so exp, stock and labels are updated at once.
			if (guy.getGift1() > 0) {
				Intent intentje = new Intent(this, Navigation_splash.class);
				intentje.putExtra("header", "");
				intentje.putExtra("body", "");
				intentje.putExtra("type", "gift_chocolate");
				intentje.putExtra("days", -1);
				intentje.putExtra("maxSwitches", 4);
				intentje.putExtra("transTime", 500);
				startActivityForResult(intentje, 0);
				date.addExp(10);
				guy.addGift1(-1);
				tv_chocolate.setText("" + guy.getGift1());
				kadoGegeven();
			}
			break;

		case R.id.ib_flowers:
			// Flowers add 65 exp. From 30 exp this reaches 95, which passes the 70 needed for the
			// level 1 question.
			if (guy.getGift2() > 0) {
				Intent intentje = new Intent(this, Navigation_splash.class);
				intentje.putExtra("header", "");
				intentje.putExtra("body", "");
				intentje.putExtra("type", "gift_flowers");
				intentje.putExtra("days", -1);
				intentje.putExtra("maxSwitches", 4);
				intentje.putExtra("transTime", 500);
				startActivityForResult(intentje, 0);
				date.addExp(65);
				guy.addGift2(-1);
				tv_flowers.setText("" + guy.getGift2());
				kadoGegeven();
			}
			break;

		case R.id.ib_ring:
			// A ring adds 230 exp, the largest step toward the 350 needed at level 2.
			if (guy.getGift3() > 0) {
				Intent intentje = new Intent(this, Navigation_splash.class);
				intentje.putExtra("header", "");
				intentje.putExtra("body", "");
				intentje.putExtra("type", "gift_ring");
				intentje.putExtra("days", -1);
				intentje.putExtra("maxSwitches", 4);
				intentje.putExtra("transTime", 500);
				startActivityForResult(intentje, 0);
				date.addExp(230);
				guy.addGift3(-1);
				tv_ring.setText("" + guy.getGift3());
				kadoGegeven();
			}
			break;

		case R.id.ib_ask:

			// Ask raises the level in three steps: from 25 exp at level 0, from 70 at level 1,
			// and from 350 at level 2. Each step also shows the level_up splash. Below each
			// threshold she refuses, and her face turns angry.
			if (date.getExp() < 25) {
				tv_meisjezegt.setText("No, I won't tell you my name!");
				knipperOgenBoos();
			} else if ((date.getExp() >= 25 && date.getLevel() == 0)) {
				tv_meisjezegt.setText("Hi, my name is " + date.getName());
				date.addLevel(1);
				Intent intentje = new Intent(this, Navigation_splash.class);
				intentje.putExtra("header", "");
				intentje.putExtra("body", "");
				intentje.putExtra("type", "level_up");
				intentje.putExtra("days", -1);
				intentje.putExtra("maxSwitches", 4);
				intentje.putExtra("transTime", 500);
				startActivityForResult(intentje, 0);
				knipperOgenBlij();
			} else if (date.getExp() >= 25 && date.getExp() < 70
					&& date.getLevel() == 1) {
				tv_meisjezegt.setText("No, I won't tell you how old I am!");
				knipperOgenBoos();
			} else if ((date.getExp() >= 70 && date.getLevel() == 1)) {
				
				// The age question row is looked up by its constant, and the answer column depends
				// on the girl: answer 2 for Rachel, answer 3 for Tara.
				questionDataSource = new QuestionDataSource(this);
				questionDataSource.open();
				question = questionDataSource.getQuestionWithNumber(QuestionDataLoader.CONSTANT_AGE);
				questionDataSource.close();
				
				if (date.getName().equals("Care")) {
					tv_meisjezegt.setText("I am " + question.getAnswer1() + " years.");
				}
				else if (date.getName().equals("Rachel")) {
					tv_meisjezegt.setText("I am " + question.getAnswer2() + " years.");
				}
				else if (date.getName().equals("Tara")) {
					tv_meisjezegt.setText("I am " + question.getAnswer3() + " years.");
				}
				
				// The level is raised only after the line is set, and the level_up splash follows.
				date.addLevel(1);
				Intent intentje = new Intent(this, Navigation_splash.class);
				intentje.putExtra("header", "");
				intentje.putExtra("body", "");
				intentje.putExtra("type", "level_up");
				intentje.putExtra("days", -1);
				intentje.putExtra("maxSwitches", 4);
				intentje.putExtra("transTime", 500);
				startActivityForResult(intentje, 0);
				knipperOgenBlij();
			} else if (date.getExp() >= 70 && date.getExp() < 350
					&& date.getLevel() == 2) {
				tv_meisjezegt.setText("My birthday?\nWhy do you want to know that?!");
				knipperOgenBoos();
			}  else if (date.getExp() >= 350 && date.getLevel() == 2) {
				
				// Same lookup as the age step, this time for the birthday row and its per-girl
				// answer column.
				questionDataSource = new QuestionDataSource(this);
				questionDataSource.open();
				question = questionDataSource.getQuestionWithNumber(QuestionDataLoader.CONSTANT_BIRTHDAY);
				questionDataSource.close();
				
				if (date.getName().equals("Care")) {
					tv_meisjezegt.setText("My birthday is " + question.getAnswer1());
				}
				else if (date.getName().equals("Rachel")) {
					tv_meisjezegt.setText("My birthday is " + question.getAnswer2());
				}
				else if (date.getName().equals("Tara")) {
					tv_meisjezegt.setText("My birthday is " + question.getAnswer3());
				}
				
				date.addLevel(1);
				Intent intentje = new Intent(this, Navigation_splash.class);
				intentje.putExtra("header", "");
				intentje.putExtra("body", "");
				intentje.putExtra("type", "level_up");
				intentje.putExtra("days", -1);
				intentje.putExtra("maxSwitches", 4);
				intentje.putExtra("transTime", 500);
				startActivityForResult(intentje, 0);
				knipperOgenBlij();
			} else if (date.getExp() > 1500 && date.getLevel() == 3) {
				tv_meisjezegt.setText("I am free on day "+ date.getRoomNr() +".\n(Wow, I think I'm in love!)");
				knipperOgenBlij();
			} else if (date.getLevel() >= 2) {
				
				if(randInt==0){
					tv_meisjezegt.setText("I had the worst day ever!");
					knipperOgenBoos();
				} else if(randInt==1){
					tv_meisjezegt.setText("I am free on day "+ date.getRoomNr() +".");
					knipperOgenBlij();
				} else if(randInt==2){
					tv_meisjezegt.setText("I like to ride the bullet train!");
					knipperOgenNormaal();
				} else if(randInt==3){
					tv_meisjezegt.setText("I love long walks in the park!");
					knipperOgenBlij();
				} else if(randInt==4){
					tv_meisjezegt.setText("My dad? He is a high class laywer.");
					knipperOgenNormaal();
				} else if(randInt==5){
					tv_meisjezegt.setText("I have never been in the love hotel.");
					knipperOgenNormaal();
				}
			}
			// The bubble is shown for every ask result.
			ll_meisjezegt.setVisibility(View.VISIBLE);
			break;

		case R.id.ib_givePresent:
			// Below 25 exp the gift panel cannot be opened; the refusal shows without changing her
			// face.
			if (date.getExp() < 25) {
				tv_meisjezegt.setText("Sorry,\nbut I can't accept your gifts...");
				ll_meisjezegt.setVisibility(View.VISIBLE);
				break;
			}
			// The present button stays visible, so it works as a toggle: the first press hides the
			// other buttons and the bubble and shows the items, and the second press restores the
			// buttons.
			if (!geefKado) {
				talk.setVisibility(View.INVISIBLE);
				ask.setVisibility(View.INVISIBLE);
				goOnDate.setVisibility(View.INVISIBLE);
				back.setVisibility(View.INVISIBLE);
				ll_meisjezegt.setVisibility(View.INVISIBLE);
				ll_items.setVisibility(View.VISIBLE);
				geefKado = true;
				break;
			}
			if (geefKado) {
				talk.setVisibility(View.VISIBLE);
				ask.setVisibility(View.VISIBLE);
				goOnDate.setVisibility(View.VISIBLE);
				back.setVisibility(View.VISIBLE);
				ll_items.setVisibility(View.INVISIBLE);
				geefKado = false;
			}
			break;

		case R.id.ib_goOnDate:
			// Only level 3 or higher starts day picking. That hides every action button, leaving
			// the number field and the continue label as the only way forward.
			if (date.getLevel() == 0) {
				tv_meisjezegt.setText("Who the hell are you?");
				knipperOgenBoos();
			} else if(date.getLevel()<3) {
				tv_meisjezegt.setText("Just the two of us?\nWouldn't that be weird?");
				knipperOgenNormaal();
			} else if(date.getLevel()>2){
				talk.setVisibility(View.INVISIBLE);
				ask.setVisibility(View.INVISIBLE);
				back.setVisibility(View.INVISIBLE);
				goOnDate.setVisibility(View.INVISIBLE);
				givePresent.setVisibility(View.INVISIBLE);
				tv_meisjezegt.setText("Pick a day:\n(Enter 1-6. For Monday enter 1\nTuesday 2.... and Saterday 6)");
				et_antwoord.setVisibility(View.VISIBLE);
				tv_continue.setVisibility(View.VISIBLE);
			}
			ll_meisjezegt.setVisibility(View.VISIBLE);
			break;

		case R.id.ib_goBack:
			// Saving before finishing keeps the exp gained on opening and any gift or level
			// changes; leaving another way without these calls would lose them.
			guyDataSource.open();
			guyDataSource.updateGuy(guy);
			guyDataSource.close();
			
			dateDataSource.open();
			dateDataSource.updateDate(date);
			dateDataSource.close();
			
			Intent intentBack = new Intent(v.getContext(),	Navigation_overview.class);
			startActivityForResult(intentBack, 0);
			finish();

			break;
			
		case R.id.tv_continue:
			// Text that cannot be parsed leaves -1, which never equals a stored day from 1 to 6,
			// so it counts as a wrong guess.
			if(!geraden){
				int nummer = -1;
				try{
					nummer = Integer.parseInt(et_antwoord.getText().toString());
		        } catch (Exception e) {
		            //Nothing to be done.
		        }

				// A wrong guess hides the field but keeps the continue label visible, so the next
				// tap goes through the geraden branch below.
				if(nummer != Integer.parseInt(date.getRoomNr())){
					geraden = true;
					et_antwoord.setVisibility(View.GONE);
					tv_meisjezegt.setText("Sorry I can't go out that day.\n ");
					knipperOgenBoos();	
				} else {
					Random random = new Random();
					// After a correct guess a new free day from 1 to 6 (nextInt(6) + 1) is stored
					// before saving; it may be the same day as before.
					date.setRoomNr(Integer.toString(random.nextInt(6)+1));
					
					guyDataSource.open();
					guyDataSource.updateGuy(guy);
					guyDataSource.close();
					
					dateDataSource.open();
					dateDataSource.updateDate(date);
					dateDataSource.close();
					
					Intent intentje = new Intent(this, Navigation_datepicker.class);
					startActivityForResult(intentje, 0);
					finish();
				}
			} else if (geraden){
				
				// The second tap after a wrong guess saves both records and returns to the
				// overview.
				guyDataSource.open();
				guyDataSource.updateGuy(guy);
				guyDataSource.close();
				
				dateDataSource.open();
				dateDataSource.updateDate(date);
				dateDataSource.close();
				
				Intent intentje = new Intent(this, Navigation_overview.class);
				startActivityForResult(intentje, 0);
				
				finish();
			}
			break;
		}
	}

	/**This method contains everything that needs to happen when a gift has been given.
	 * Resets the layout and shows the updated exp of the date.*/
	public void kadoGegeven() {

		// Undoes the gift panel the same way the second present press does, then shows the new exp
		// with a happy face and a thank-you line.
		ll_items.setVisibility(View.INVISIBLE);
		talk.setVisibility(View.VISIBLE);
		ask.setVisibility(View.VISIBLE);
		goOnDate.setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		geefKado = false;

		totaleExp = (int) date.getExp();
		tv_exp.setText("" + totaleExp);
		knipperOgenBlij();
		tv_meisjezegt.setText("Thank you!");
		ll_meisjezegt.setVisibility(View.VISIBLE);
	}

	/**This method is called when the window has gotten focus.
	 * Starts the animation.*/
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs each time the window regains focus, including after a gift or level-up splash
		// closes, so the neutral face then replaces the happy one set before the splash.
		if (hasFocus)
			knipperOgenNormaal();
	}
	
	/**Initializes the animationdrawable for neutral girl.*/
	public void knipperOgenNormaal() {
		// Each face method builds a new two-frame looping animation and sets it as the face
		// background. Here the eyes stay open 3200 ms and close for 100 ms, a 3.3 second blink
		// cycle.
		AnimationDrawable newAnim = new AnimationDrawable();
		
		Drawable drawable = DgApp.getApplication(this).getDrawable("images/bar_normaalogenopen.png");
		Drawable drawable1 = DgApp.getApplication(this).getDrawable("images/bar_normaalogendicht.png");
		
		newAnim.addFrame(drawable, 3200);
		newAnim.addFrame(drawable1, 100);
		newAnim.setOneShot(false);
		gezicht.setBackgroundDrawable(newAnim);
		
		// The animation is read back from the view it was just set on, and started.
		aniGirl = (AnimationDrawable) gezicht.getBackground();
		aniGirl.start();
		
	}
	
	/**Initializes the animationdrawable for happy girl.*/
	public void knipperOgenBlij() {
		// Happy face: eyes closed 100 ms, then open 3000 ms, repeating every 3.1 seconds.
		AnimationDrawable newAnim = new AnimationDrawable();
		
		Drawable drawable = DgApp.getApplication(this).getDrawable("images/bar_blijogendicht.png");
		Drawable drawable1 = DgApp.getApplication(this).getDrawable("images/bar_blijogenopen.png");
		
		newAnim.addFrame(drawable, 100);
		newAnim.addFrame(drawable1, 3000);
		newAnim.setOneShot(false);
		gezicht.setBackgroundDrawable(newAnim);
		
		aniGirl = (AnimationDrawable) gezicht.getBackground();
		aniGirl.start();
	}
	
	/**Initializes the animationdrawable for angry girl.*/
	public void knipperOgenBoos() {
		// Angry face, using the same 100 ms and 3000 ms timing as the happy one.
		AnimationDrawable newAnim = new AnimationDrawable();
		
		Drawable drawable = DgApp.getApplication(this).getDrawable("images/bar_boosogendicht.png");
		Drawable drawable1 = DgApp.getApplication(this).getDrawable("images/bar_boosogenopen.png");
		
		newAnim.addFrame(drawable, 100);
		newAnim.addFrame(drawable1, 3000);
		newAnim.setOneShot(false);
		gezicht.setBackgroundDrawable(newAnim);
		
		aniGirl = (AnimationDrawable) gezicht.getBackground();
		aniGirl.start();
	}

	/**When back button is pressed while choosing a gift,
	 * makes the items invisible and makes buttons visible again.
	 * Otherwise save changes to database and return to hub.*/
	@Override
	public void onBackPressed() {
		// While the gift panel is open, the back key only closes it and keeps the player on this
		// screen.
		if (geefKado) {
			talk.setVisibility(View.VISIBLE);
			ask.setVisibility(View.VISIBLE);
			goOnDate.setVisibility(View.VISIBLE);
			back.setVisibility(View.VISIBLE);
			ll_items.setVisibility(View.INVISIBLE);
			geefKado = false;
			
		} else {
			// Otherwise it saves like the back button and opens the overview. super is not called,
			// so finish() is what closes this screen.
			guyDataSource.open();
			guyDataSource.updateGuy(guy);
			guyDataSource.close();
			
			dateDataSource.open();
			dateDataSource.updateDate(date);
			dateDataSource.close();
			Intent intentje = new Intent(this, Navigation_overview.class);
			startActivityForResult(intentje, 0);
			finish();
			
		}
	}
}
