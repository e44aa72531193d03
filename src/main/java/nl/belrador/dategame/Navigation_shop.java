/*
 * Shows a shop screen where the player spends the stored guy's money on six products, grouped into
 * an items panel and a gifts panel. onCreate reads the guy once from GuyDataSource, wires every
 * button to onClick, and starts with both panels hidden and the two category buttons showing. Each
 * purchase checks the cached balance, changes the guy, writes it back and then reloads it through
 * updateLabels, so the Hp and money labels show the stored values. The gifts and items flags track
 * which panel is open, and both back paths use them to choose between closing the panel and
 * leaving for Navigation_overview.
 */
package nl.belrador.dategame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.belrador.dategame.activity.StatsActivity;
import nl.belrador.dategame.app.DgApp;
import nl.belrador.dategame.data.ActFinisher;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

public class Navigation_shop extends Activity implements View.OnClickListener {

	// Private variables
	private Button back, buy_gift, buy_item;
	private ImageButton stats, ib_buy_water, ib_buy_lipstick, ib_buy_pills, ib_buy_chocolate, ib_buy_flowers, ib_buy_ring;
	/**
	 * Opened and closed around each read or write rather than held open for the activity's life.
	 */
	private GuyDataSource guyDataSource;
	/**
	 * In-memory copy of the player; purchases change it and persist it, and updateLabels replaces
	 * it with a fresh read.
	 */
	private Guy guy;
	private TextView hp, geld;
	/**
	 * ll_buy_buttons holds the category choice, and ll_gifts and ll_items hold the product panels;
	 * after any click at most one of those three is visible.
	 */
	private LinearLayout ll_gifts, ll_items, ll_achtergrond, ll_buy_buttons;
	/**
	 * At most one of these is true; both false means the category buttons are showing and back
	 * will leave the shop.
	 */
	private boolean gifts, items;

	// Constant integers
	private static final int CONSTANT_PRIJS_WATER = 25;
	/**
	 * Prices are compared against and deducted from guy.getMoney(); water, lipstick and pills are
	 * the items, and chocolate, flowers and ring are the gifts.
	 */
	private static final int CONSTANT_PRIJS_LIPSTICK = 50;
	private static final int CONSTANT_PRIJS_PILLS = 100;
	private static final int CONSTANT_PRIJS_RING = 1000;
	private static final int CONSTANT_PRIJS_CHOCOLATE = 50;
	private static final int CONSTANT_PRIJS_FLOWERS = 300;

	/**
	 * Order matters here: the guy must be loaded before the Hp and money labels are filled, and
	 * each view must be found before its background and listener are set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navigation_shop);
				
		// Verkrijg guy van de databank
		guyDataSource = new GuyDataSource(this);
		// The guy is read once here; later clicks work on this copy until a purchase reloads it.
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();

		// Maak een font object om lettertypes veranderen te kunnen
		Typeface font = Typeface
				.createFromAsset(getAssets(), "dategame.ttf");

		back = (Button) findViewById(R.id.ib_back);
		back.setTypeface(font);
		back.setTextSize(35);
		// The private-use character is shown in the asset font set two lines above, so setTypeface
		// has to stay before setText.
		back.setText("\ue001");
		
		stats = (ImageButton) findViewById(R.id.ib_stats);
		buy_gift = (Button) findViewById(R.id.ib_buy_gifts);
		buy_item = (Button) findViewById(R.id.ib_buy_items);
		
		// Kooppunten definieren
		ib_buy_water = (ImageButton) findViewById(R.id.ib_buy_water);
		ib_buy_lipstick = (ImageButton) findViewById(R.id.ib_buy_lipstick);
		ib_buy_pills = (ImageButton) findViewById(R.id.ib_buy_pills);
		ib_buy_chocolate = (ImageButton) findViewById(R.id.ib_buy_chocolate);
		ib_buy_flowers = (ImageButton) findViewById(R.id.ib_buy_flowers);
		ib_buy_ring = (ImageButton) findViewById(R.id.ib_buy_ring);
		
		ll_gifts = (LinearLayout) findViewById(R.id.ll_gifts);
		// Both panels start hidden so the first screen shows only the category buttons, matching
		// gifts and items both being false.
		ll_gifts.setVisibility(View.GONE);
		ll_items = (LinearLayout) findViewById(R.id.ll_items);
		ll_items.setVisibility(View.GONE);
		ll_achtergrond = (LinearLayout) findViewById(R.id.ll_achtergrond_winkel);
		ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundshop.png"));
		ll_buy_buttons = (LinearLayout) findViewById(R.id.ll_buy_buttons);
		
		geld = (TextView) findViewById(R.id.tv_geld);
		hp = (TextView) findViewById(R.id.tv_hp);
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
		
		// Knoppen images veranderen als ze actief worden (als die state gebruikt kan worden)
		StateListDrawable bg6 = new StateListDrawable();
		bg6.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/buy_chocolate_active.png")); 
		bg6.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/buy_chocolate_active.png"));
		bg6.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/buy_chocolate_active.png"));
		bg6.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/buy_chocolate.png"));  // view (e.g. Button) default appearance
		ib_buy_chocolate.setBackgroundDrawable(bg6);  // set the bg
		StateListDrawable bg7 = new StateListDrawable();
		bg7.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/buy_flowers_active.png")); 
		bg7.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/buy_flowers_active.png"));
		bg7.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/buy_flowers_active.png"));
		bg7.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/buy_flowers.png"));  // view (e.g. Button) default appearance
		ib_buy_flowers.setBackgroundDrawable(bg7);  // set the bg
		StateListDrawable bg8 = new StateListDrawable();
		bg8.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/item_lipstick_active.png")); 
		bg8.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/item_lipstick_active.png"));
		bg8.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/item_lipstick_active.png"));
		bg8.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/item_lipstick.png"));  // view (e.g. Button) default appearance
		ib_buy_lipstick.setBackgroundDrawable(bg8);  // set the bg
		StateListDrawable bg9 = new StateListDrawable();
		bg9.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/item_aspirin_active.png")); 
		bg9.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/item_aspirin_active.png"));
		bg9.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/item_aspirin_active.png"));
		bg9.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/item_aspirin.png"));  // view (e.g. Button) default appearance
		ib_buy_pills.setBackgroundDrawable(bg9);  // set the bg
		StateListDrawable bg10 = new StateListDrawable();
		bg10.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/buy_ring_active.png")); 
		bg10.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/buy_ring_active.png"));
		bg10.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/buy_ring_active.png"));
		bg10.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/buy_ring.png"));  // view (e.g. Button) default appearance
		ib_buy_ring.setBackgroundDrawable(bg10);  // set the bg
		StateListDrawable bg11 = new StateListDrawable();
		bg11.addState(new int[]{android.R.attr.state_selected}, DgApp.getApplication(this).getDrawable("images/item_water_active.png")); 
		bg11.addState(new int[]{android.R.attr.state_focused}, DgApp.getApplication(this).getDrawable("images/item_water_active.png"));
		bg11.addState(new int[]{android.R.attr.state_pressed}, DgApp.getApplication(this).getDrawable("images/item_water_active.png"));
		bg11.addState(new int[]{}, DgApp.getApplication(this).getDrawable("images/item_water.png"));  // view (e.g. Button) default appearance
		ib_buy_water.setBackgroundDrawable(bg11);  // set the bg
		// Asks the background layout to redraw after the button backgrounds were replaced.
		ll_achtergrond.invalidate();
		
		stats.setOnClickListener(this);
		back.setOnClickListener(this);
		buy_gift.setOnClickListener(this);
		buy_item.setOnClickListener(this);
		ib_buy_water.setOnClickListener(this);
		ib_buy_lipstick.setOnClickListener(this);
		ib_buy_pills.setOnClickListener(this);
		ib_buy_chocolate.setOnClickListener(this);
		ib_buy_flowers.setOnClickListener(this);
		ib_buy_ring.setOnClickListener(this);

		gifts = false;
		items = false;
	}
	
	// Buttons
	@Override
	public void onClick(View v) {
		// Dispatches on view id; every product case follows the same sequence of check, deduct,
		// add one, persist and reload.
		switch (v.getId()) {
		case R.id.ib_stats:
			// Records this activity with ActFinisher before opening the stats screen; the shop is
			// not finished and stays beneath it.
			ActFinisher.setLastActivity(this);
			Intent intentStats = new Intent(v.getContext(), StatsActivity.class);
			startActivityForResult(intentStats, 0);
			break;
		case R.id.ib_back:
			// With no panel open, back leaves for Navigation_overview and finishes this activity;
			// otherwise it only closes the open panel and restores the shop background and
			// category buttons.
			if (gifts == false && items == false) {
				// Maak navigation_overview
				Intent intentje = new Intent(v.getContext(),
						Navigation_overview.class);
				startActivityForResult(intentje, 0);
				finish();
			} else {
				// Van de achtergrond naar overview
				ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundshop.png"));
				ll_gifts.setVisibility(View.GONE);
				ll_items.setVisibility(View.GONE);
				ll_buy_buttons.setVisibility(View.VISIBLE);
				gifts = false;
				items = false;
			}
			break;

			// Items
		    case R.id.ib_buy_water:
		    	// Kijk of de Guy genoeg geld heeft om deze te kopen
		    	if (guy.getMoney() >= CONSTANT_PRIJS_WATER) {
			    	// The check uses >=, so an exact balance is allowed: with 25 money, water
			    	// leaves 0; with 20 the tap does nothing and shows no message.
			    	guy.addMoney(-CONSTANT_PRIJS_WATER);
			    	// Water increments item1, lipstick item2 and pills item3; the gifts below use
			    	// gift1 to gift3 in the same way.
			    	guy.addItem1(1);
			    	// The data source is opened only around the write, like every other database
			    	// access in this activity.
			    	guyDataSource.open();
			    	guyDataSource.updateGuy(guy);
			    	guyDataSource.close();
			    	// Reloads the guy from the database, so the labels show what was stored and
			    	// not just the edited copy.
			    	updateLabels();
		    	}
		    	break;
		    case R.id.ib_buy_lipstick:
		    	// Kijk of de Guy genoeg geld heeft om deze te kopen
		    	if (guy.getMoney() >= CONSTANT_PRIJS_LIPSTICK) {
			    	guy.addMoney(-CONSTANT_PRIJS_LIPSTICK);
			    	guy.addItem2(1);
			    	guyDataSource.open();
			    	guyDataSource.updateGuy(guy);
			    	guyDataSource.close();
			    	updateLabels();
		    	}
		    	break;
		    case R.id.ib_buy_pills:
		    	// Kijk of de Guy genoeg geld heeft om deze te kopen
		    	if (guy.getMoney() >= CONSTANT_PRIJS_PILLS) {
			    	guy.addMoney(-CONSTANT_PRIJS_PILLS);
			    	guy.addItem3(1);
			    	guyDataSource.open();
			    	guyDataSource.updateGuy(guy);
			    	guyDataSource.close();
			    	updateLabels();
		    	}
		    	break;
		    	
		    // Naar items
		    case R.id.ib_buy_items:
				// A second tap while the items panel is already open changes nothing.
				if (items == false) {
					// van het hoofdscherm naar items
					ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundshop_buy.png"));
					ll_buy_buttons.setVisibility(View.GONE);
					ll_items.setVisibility(View.VISIBLE);
					items = true;
					// als gifts open is sluiten
					if (gifts == true) {
						ll_gifts.setVisibility(View.GONE);
						// Keeps the two flags exclusive, so back always has at most one panel to
						// close.
						gifts = false;
					}
				}
				break;
				
			// Naar gifts
			case R.id.ib_buy_gifts:
				// Mirror of the items case with the two panels swapped.
				if (gifts == false) {
					ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundshop_buy.png"));
					ll_buy_buttons.setVisibility(View.GONE);
					ll_gifts.setVisibility(View.VISIBLE);
					gifts = true;
					// als items open is sluiten
					if (items == true) {
						ll_items.setVisibility(View.GONE);
						items = false;
					}
				}
				break;
			case R.id.ib_buy_chocolate:
				// Kijk of de Guy genoeg geld heeft om deze te kopen
		    	if (guy.getMoney() >= CONSTANT_PRIJS_CHOCOLATE) {
			    	guy.addMoney(-CONSTANT_PRIJS_CHOCOLATE);
			    	guy.addGift1(1);
			    	guyDataSource.open();
			    	guyDataSource.updateGuy(guy);
			    	guyDataSource.close();
			    	updateLabels();
		    	}
		    	break;
			case R.id.ib_buy_flowers:
				// Kijk of de Guy genoeg geld heeft om deze te kopen
		    	if (guy.getMoney() >= CONSTANT_PRIJS_FLOWERS) {
			    	guy.addMoney(-CONSTANT_PRIJS_FLOWERS);
			    	guy.addGift2(1);
			    	guyDataSource.open();
			    	guyDataSource.updateGuy(guy);
			    	guyDataSource.close();
			    	updateLabels();
		    	}
		    	break;
			case R.id.ib_buy_ring:
				// Kijk of de Guy genoeg geld heeft om deze te kopen
		    	if (guy.getMoney() >= CONSTANT_PRIJS_RING) {
			    	// The ring is the dearest product: a balance of 999 is refused, while 1000
			    	// buys it and leaves 0.
			    	guy.addMoney(-CONSTANT_PRIJS_RING);
			    	guy.addGift3(1);
			    	guyDataSource.open();
			    	guyDataSource.updateGuy(guy);
			    	guyDataSource.close();
			    	updateLabels();
		    	}
		    	break;
		}
	}

	// Back button voor navigation
	@Override
	public void onBackPressed() {
		// terug naar navigation_overview
		if (gifts == false && items == false) {
			// Maak navigation_overview
			Intent intentje = new Intent(this, Navigation_overview.class);
			// The system back key follows the same two-level rule as the on-screen back button in
			// onClick, so the two paths have to be changed together to stay in step.
			startActivityForResult(intentje, 0);
			finish();
		} else {
			// Van de achtergrond naar overview
			ll_achtergrond.setBackgroundDrawable(DgApp.getApplication(this).getDrawable("images/backgroundshop.png"));
			ll_gifts.setVisibility(View.GONE);
			ll_items.setVisibility(View.GONE);
			ll_buy_buttons.setVisibility(View.VISIBLE);
			gifts = false;
			items = false;
		}
	}

	// Update alle labels
	private void updateLabels() {
		// Replaces the guy field with the stored copy before setting the labels, so the next
		// purchase starts from the persisted balance.
		guyDataSource.open();
		guy = guyDataSource.getGuy();
		guyDataSource.close();
		hp.setText("Hp " + guy.getHp());
		geld.setText("$ " + guy.getMoney());
	}
	
}
