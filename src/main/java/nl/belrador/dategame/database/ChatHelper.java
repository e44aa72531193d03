/*
 * Opens chats.db and, the first time it is opened, creates the chats table with an autoincrement
 * id, a speaker name, a sentence, a unique number and a tier.
 */
package nl.belrador.dategame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Creates and upgrades the chats database.
public class ChatHelper extends SQLiteOpenHelper {

	  public static final String TABLE_CHATS = "chats";
	  public static final String COLUMN_ID = "_id";
	  public static final String COLUMN_GIRLNAME = "girlname";
	  public static final String COLUMN_SENTENCE = "sentence";
	  public static final String COLUMN_NUMBER = "number";
	  public static final String COLUMN_TIER = "tier";
	  
	  
	  private static final String DATABASE_NAME = "chats.db";
	  private static final int DATABASE_VERSION = 1;
	  
	  /**
	   * The number column is unique, so a second row with a number already in the table violates
	   * the constraint; number and tier are the only columns that may be null.
	   */
	  private static final String DATABASE_CREATE = "create table " + TABLE_CHATS + "( "
	      + COLUMN_ID + " integer primary key autoincrement, "
	      + COLUMN_GIRLNAME + " text not null, "
	      + COLUMN_SENTENCE + " text not null, "
	      + COLUMN_NUMBER + " integer unique, "
	      + COLUMN_TIER + " integer);"; 
	  
	  public ChatHelper(Context context){
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  
	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    database.execSQL(DATABASE_CREATE);
	  }

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Raising DATABASE_VERSION above 1 runs this on existing installs, dropping every stored
	    // chat before recreating the empty table.
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHATS);
	    onCreate(db);
	  }
	  
}
