/*
 * Stores pairs of a name and a day count as highscores, and returns them sorted by day count.
 * open() must come first, because it sets the database field. Every insert, query and delete goes
 * to the table named "questions" in HighscoreHelper's database. Days is stored and passed around
 * as a String and is parsed to an int only when sorting.
 */
package nl.belrador.dategame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HighscoreDateSource{


	   private SQLiteDatabase database;
	   private HighscoreHelper dbHelper;
	   /**
	    * The order gives cursor indexes 0 for the id (getLong), 1 for the name and 2 for the days,
	    * both read with getString.
	    */
	   private String[] allColumns = { "_id", "name", "days" };

	   public HighscoreDateSource(Context context) {
		   dbHelper = new HighscoreHelper(context);
	  }

	public void open() throws SQLException {

	    database = dbHelper.getWritableDatabase();
	  }

	  public void close() {
	    dbHelper.close();
	  }

	  public Highscore createHighscore(String name, String days) {
	    ContentValues values = new ContentValues();
	    values.put("name", name);
	    values.put("days", days);
	    // The returned rowid is the new _id, so the query right after it returns exactly the row
	    // just stored.
	    long insertId = database.insert("questions", null, values);
	    Cursor cursor = database.query("questions", allColumns, "_id = "
	        + insertId, null, null, null, null);
	    cursor.moveToFirst();
	    Highscore newHighscore = new Highscore(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
	    cursor.close();
	    return newHighscore;
	  }

	  public void deleteHighscore(Highscore highscore) {
	    long id = highscore.getId();
	    database.delete("questions", "_id = " + id, null);
	  }
	  
	  public ArrayList<Highscore> getAllHighscores() {
	    ArrayList<Highscore> highscores = new ArrayList<Highscore>();

	    Cursor cursor = database.query("questions",allColumns, null, null, null, null, null);

	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Highscore highscore = new Highscore(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
	      highscores.add(highscore);
	      cursor.moveToNext();
	    }
	    // Make sure to close the cursor
	    cursor.close();
	    
	    // Sorting happens in place on this list, which is then returned as is.
	    return sortHighscores(highscores);
	  }
	  
	  private ArrayList<Highscore> sortHighscores(ArrayList<Highscore> highscores) {
		Collections.sort(highscores,new ComparatorHighscoreDays());
		return highscores;
	}

	private static class ComparatorHighscoreDays implements
			Comparator<Highscore> {

		@Override
		public int compare(Highscore first, Highscore two) {
			// Ascending by the parsed value, so fewer days come first, e.g. "3" before "10", where
			// plain string order would put "10" first. A days value that is not an integer makes
			// parseInt throw NumberFormatException out of getAllHighscores.
			return Integer.parseInt(first.getDays()) - Integer.parseInt(two.getDays());
		
		}
		 
	    }

}
