/*
 * Opens dates.db and, on first open, creates the dates table that DateDataSource reads and writes;
 * raising the version replaces that table.
 */
package nl.belrador.dategame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Creates and upgrades the dates database.
public class DateHelper extends SQLiteOpenHelper {
	
	  public static final String TABLE_DATES = "dates";
	  public static final String COLUMN_ID = "_id";
	  public static final String COLUMN_NAME = "name";
	  /**
	   * The name, the six date columns and the room number are text not null, so an insert with a
	   * null in any of them fails; DateDataLoader fills the six date columns with "No".
	   */
	  public static final String COLUMN_DATE1 = "date1";
	  public static final String COLUMN_DATE2 = "date2";
	  public static final String COLUMN_DATE3 = "date3";
	  public static final String COLUMN_DATE4 = "date4";
	  public static final String COLUMN_DATE5 = "date5";
	  public static final String COLUMN_DATE6 = "date6";
	  /**
	   * Experience is stored as REAL and level as INTEGER, matching the double and int that
	   * DateDataSource puts in and reads back with getDouble and getInt.
	   */
	  public static final String COLUMN_EXP = "exp";
	  public static final String COLUMN_LEVEL = "level";
	  public static final String COLUMN_ROOMNR = "roomnr";  
	  
	  private static final String DATABASE_NAME = "dates.db";
	  private static final int DATABASE_VERSION = 1;
	  
	  private static final String DATABASE_CREATE = "create table " + TABLE_DATES + "( "
	      + COLUMN_ID + " integer primary key autoincrement, "
	      + COLUMN_NAME + " text not null, "
	      + COLUMN_DATE1 + " text not null, "
	      + COLUMN_DATE2 + " text not null, "
	      + COLUMN_DATE3 + " text not null, "
	      + COLUMN_DATE4 + " text not null, "
	      + COLUMN_DATE5 + " text not null, "
	      + COLUMN_DATE6 + " text not null, "
	      + COLUMN_EXP + " REAL, "
	      + COLUMN_LEVEL + " INTEGER, "
	      + COLUMN_ROOMNR + " text not null);"; 
	  
	  public DateHelper(Context context){
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    database.execSQL(DATABASE_CREATE);
	  }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Drops every stored date, including exp, level and room numbers, then recreates the empty
	    // table; DATABASE_VERSION must rise above 1 for this to run.
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATES);
	    onCreate(db);
	  }
	  
	}
