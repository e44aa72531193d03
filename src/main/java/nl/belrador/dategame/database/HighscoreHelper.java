/*
 * Defines the single table of highscores.db. SQLiteOpenHelper calls onCreate the first time the
 * file is created and onUpgrade when DATABASE_VERSION is above the version stored in the file.
 */
package nl.belrador.dategame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Creates and upgrades the highscores database. HighscoreDateSource names its table "questions".
public class HighscoreHelper extends SQLiteOpenHelper {

	  private static final String DATABASE_NAME = "highscores.db";
	  private static final int DATABASE_VERSION = 1;

	  /**
	   * Days is text, because HighscoreDateSource stores the string it is given.
	   */
	  private static final String DATABASE_CREATE = "create table questions( "
	      + "_id integer primary key autoincrement, "
	      + "name text not null, "
	      + "days text not null);";

	  public HighscoreHelper(Context context){
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    database.execSQL(DATABASE_CREATE);
	  }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Every saved highscore is lost on an upgrade, because the table is dropped before
	    // onCreate builds it again empty.
	    db.execSQL("DROP TABLE IF EXISTS questions");
	    onCreate(db);
	  }

}
