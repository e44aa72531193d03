/*
 * Defines the schema of the guys table in guys.db and lets SQLiteOpenHelper create it on first
 * open and rebuild it when the version number changes. The column constants are shared with
 * GuyDataSource, which builds its projection, its values and its where clauses from them.
 */
package nl.belrador.dategame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GuyHelper extends SQLiteOpenHelper {
	  public static final String TABLE_GUYS = "guys";
	  public static final String COLUMN_ID = "_id";
	  public static final String COLUMN_NAME = "name";
	  public static final String COLUMN_DAYS = "days";
	  public static final String COLUMN_HP = "hp";
	  public static final String COLUMN_MONEY = "money";
	  public static final String COLUMN_STRENGTH = "strength";
	  public static final String COLUMN_CHARM = "charm";
	  public static final String COLUMN_KNOWLEDGE = "knowledge";
	  public static final String COLUMN_ITEM1 = "item1";
	  public static final String COLUMN_ITEM2 = "item2";
	  public static final String COLUMN_ITEM3 = "item3";
	  public static final String COLUMN_GIFT1 = "gift1";
	  public static final String COLUMN_GIFT2 = "gift2";
	  public static final String COLUMN_GIFT3 = "gift3";

	  /**
	   * Raising DATABASE_VERSION makes the next getWritableDatabase call run onUpgrade, which
	   * discards every saved row.
	   */
	  private static final String DATABASE_NAME = "guys.db";
	  private static final int DATABASE_VERSION = 1;

	  // Database creation sql statement
	  private static final String DATABASE_CREATE = "create table "
	      + TABLE_GUYS + "( " + COLUMN_ID + " integer primary key autoincrement, " + COLUMN_NAME
	      + " text not null, " + COLUMN_DAYS +" INTEGER, " + COLUMN_HP+" INTEGER, " + COLUMN_MONEY
	      +" INTEGER, " + COLUMN_STRENGTH + " INTEGER, " + COLUMN_CHARM + " INTEGER, " + COLUMN_KNOWLEDGE + " INTEGER, " + COLUMN_ITEM1 +" INTEGER, " + COLUMN_ITEM2 +" INTEGER, "+ COLUMN_ITEM3 +" INTEGER, "
	      +COLUMN_GIFT1 +" INTEGER, "+COLUMN_GIFT2+" INTEGER, "+COLUMN_GIFT3+" INTEGER);";

	  public GuyHelper(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    // Runs only when guys.db does not yet exist, called from the first getWritableDatabase.
	    database.execSQL(DATABASE_CREATE);
	  }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // The old table is dropped and recreated empty instead of migrated, so a stored character
	    // does not survive a version change.
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_GUYS);
	    onCreate(db);
	  }

}
