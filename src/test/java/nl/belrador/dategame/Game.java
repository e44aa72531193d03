/*
 * Gives the Robolectric tests short calls for the game's stored state and its screens. Each
 * database helper opens a new data source on the test application's context, does one read or
 * write and closes it again. That way no connection stays open between a test's steps, and an
 * activity opened afterwards sees what the test stored. The view helpers look a view up by id on a
 * running activity, and started pops the next start that activity recorded.
 */
package nl.belrador.dategame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import nl.belrador.dategame.database.Date;
import nl.belrador.dategame.database.DateDataSource;
import nl.belrador.dategame.database.Guy;
import nl.belrador.dategame.database.GuyDataSource;

// Test helper: stores and reads the game's rows through its own data sources, and presses views.
public class Game {

	public static Context context() {
		// The application Robolectric set up for the running test; every data source here is built
		// on it.
		return RuntimeEnvironment.getApplication();
	}

	/** Stores a guy on day 1 with the given hp, money and stats, and no items or gifts. */
	public static Guy storeGuy(String name, int hp, int money, int strength, int charm, int knowledge) {
		GuyDataSource guyDataSource = new GuyDataSource(context());
		guyDataSource.open();
		Guy guy = guyDataSource.createGuy(name, 1, hp, money, strength, charm, knowledge, 0, 0, 0, 0, 0, 0);
		guyDataSource.close();
		return guy;
	}

	/** The stored guy, or null. */
	public static Guy guy() {
		GuyDataSource guyDataSource = new GuyDataSource(context());
		guyDataSource.open();
		Guy guy = guyDataSource.getGuy();
		guyDataSource.close();
		return guy;
	}

	public static void save(Guy guy) {
		GuyDataSource guyDataSource = new GuyDataSource(context());
		guyDataSource.open();
		guyDataSource.updateGuy(guy);
		guyDataSource.close();
	}

	/** The stored date with that name, or null. */
	public static Date date(String name) {
		DateDataSource dateDataSource = new DateDataSource(context());
		dateDataSource.open();
		Date found = null;
		// Scans every date; if two share the name, the last one found is returned.
		for (Date date : dateDataSource.getAllDates()) {
			if (date.getName().equals(name)) {
				found = date;
			}
		}
		dateDataSource.close();
		return found;
	}

	public static void save(Date date) {
		DateDataSource dateDataSource = new DateDataSource(context());
		dateDataSource.open();
		dateDataSource.updateDate(date);
		dateDataSource.close();
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static String text(Activity activity, int id) {
		// The view must be a TextView or a subclass such as Button, or the cast fails.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The class name of the next activity this one started, or null; the intent is taken off. */
	public static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}
}
