/*
 * Stores and reads the player character rows in the guys table that GuyHelper defines. open() must
 * run before any other call, because only open() sets the database field; after close() it has to
 * be called again. Every read builds a Guy from cursor indexes 0 to 13 in allColumns order, so
 * that array, the Guy constructor's argument order and the row reads must change together.
 * createGuy inserts a row and reads it back, updateGuy rewrites a row by id, and the delete
 * methods remove one row or all of them.
 */
package nl.belrador.dategame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class GuyDataSource{

	// Database fields
	  private SQLiteDatabase database;
	  private GuyHelper dbHelper;
	  /**
	   * The order here fixes the cursor indexes used by every read below: 0 is the id read with
	   * getLong, 1 the name read with getString, and 2 to 13 the integer stats, items and gifts.
	   */
	  private String[] allColumns = { GuyHelper.COLUMN_ID, GuyHelper.COLUMN_NAME,
		      GuyHelper.COLUMN_DAYS, GuyHelper.COLUMN_HP, GuyHelper.COLUMN_MONEY, GuyHelper.COLUMN_STRENGTH,
		      GuyHelper.COLUMN_CHARM, GuyHelper.COLUMN_KNOWLEDGE, GuyHelper.COLUMN_ITEM1, GuyHelper.COLUMN_ITEM2,
		      GuyHelper.COLUMN_ITEM3, GuyHelper.COLUMN_GIFT1, GuyHelper.COLUMN_GIFT2, GuyHelper.COLUMN_GIFT3};
	
	
	   public GuyDataSource(Context context) {
		   dbHelper = new GuyHelper(context);
	  }

	/**
	 * getWritableDatabase lets the helper create the table on first use, or rebuild it when the
	 * version has changed.
	 */
	public void open() throws SQLException {

	    database = dbHelper.getWritableDatabase();
	  }

	  /**
	   * Closing the helper closes the database it opened, but the database field still holds that
	   * closed reference, so call open() again before the next query.
	   */
	  public void close() {
	    dbHelper.close();
	  }
	  
	  /**
	   * No id is passed in: SQLite assigns it through the autoincrement primary key, and the
	   * returned Guy carries that id.
	   */
	  public Guy createGuy(String name, int days, int hp, int money, int strength, int charm,  int knowledge, 
			  int item1, int item2, int item3, int gift1, int gift2, int gift3) {
		  ContentValues values = new ContentValues();
		    values.put(GuyHelper.COLUMN_NAME, name);
		    values.put(GuyHelper.COLUMN_DAYS, days);
		    values.put(GuyHelper.COLUMN_HP, hp);
		    values.put(GuyHelper.COLUMN_MONEY, money);
		    values.put(GuyHelper.COLUMN_STRENGTH, strength);
		    values.put(GuyHelper.COLUMN_CHARM, charm);
		    values.put(GuyHelper.COLUMN_KNOWLEDGE, knowledge);
		    values.put(GuyHelper.COLUMN_ITEM1, item1);
		    values.put(GuyHelper.COLUMN_ITEM2, item2);
		    values.put(GuyHelper.COLUMN_ITEM3, item3);
		    values.put(GuyHelper.COLUMN_GIFT1, gift1);
		    values.put(GuyHelper.COLUMN_GIFT2, gift2);
		    values.put(GuyHelper.COLUMN_GIFT3, gift3);
		    // For a table with an integer primary key, the rowid that insert returns is the new
		    // _id value, which the query below filters on.
		    long insertId = database.insert(GuyHelper.TABLE_GUYS, null,
		        values);
		    // Reading the row back returns what the database actually stored, rather than echoing
		    // the arguments.
		    Cursor cursor = database.query(GuyHelper.TABLE_GUYS,
		    		allColumns, GuyHelper.COLUMN_ID + " = " + insertId, null,
		        null, null, null);
		    cursor.moveToFirst();
		    Guy newGuy = new Guy(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
		    		cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13));
		    cursor.close();
		    return newGuy;
	  }

	  /**
	   * Only the id of the passed Guy is used; if no row has that id, nothing is deleted.
	   */
	  public void deleteGuy(Guy guy) {
	    long id = guy.getId();
	    database.delete(GuyHelper.TABLE_GUYS, GuyHelper.COLUMN_ID
	        + " = " + id, null);
	  }

	  public void deleteAllGuys(){
		  // A null where clause matches every row, so the table is emptied but not dropped.
		  database.delete(GuyHelper.TABLE_GUYS, null, null);
	  }
	
	  /**
	   * Returns the first row the query yields, in no set order. On an empty table moveToFirst
	   * fails and getLong throws, and the catch turns that, or any other read failure, into null
	   * and closes the cursor.
	   */
	  public Guy getGuy() {
		  Guy nieuw_guy;		  
		  Cursor cursor = null;
		  try{
			  cursor = database.query(GuyHelper.TABLE_GUYS,
			  	        allColumns, null, null, null, null, null);
			  	    cursor.moveToFirst();
			  	    
			  	   nieuw_guy = new Guy(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
			    		cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13));
			    cursor.close();
			  	 }
		   	 
		  catch(Exception e){
	    	nieuw_guy = null;
	    	if(cursor != null){
	    		cursor.close();
	    	}
		  }	 
		    return nieuw_guy;
	  }
	  
	
	  
	  
	  private ArrayList<Guy> getAllGuys() {
		    ArrayList<Guy> guyList = new ArrayList<Guy>();

		    Cursor cursor = database.query(GuyHelper.TABLE_GUYS,
		    		allColumns, null, null, null, null, null);

		    // On an empty table moveToFirst returns false and isAfterLast is true, so the loop
		    // never runs and an empty list is returned.
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    		Guy guy = new Guy(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7),
				    		cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11), cursor.getInt(12), cursor.getInt(13));
		      guyList.add(guy);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return guyList;
		  }
		  
	  /**
	   * Writes every column except _id from the Guy's getters to the row whose _id equals
	   * guy.getId(). If no row matches, nothing changes and no row is added.
	   */
	  public void updateGuy(Guy guy){ 
	
	    String strFilter = GuyHelper.COLUMN_ID+"="+guy.getId();
	 
	    ContentValues args = new ContentValues();
	    args.put(GuyHelper.COLUMN_NAME, guy.getName());
	    args.put(GuyHelper.COLUMN_DAYS, guy.getDays());
	    args.put(GuyHelper.COLUMN_HP, guy.getHp());
	    args.put(GuyHelper.COLUMN_MONEY, guy.getMoney());
	    args.put(GuyHelper.COLUMN_STRENGTH, guy.getStrength());
	    args.put(GuyHelper.COLUMN_CHARM, guy.getCharm());
	    args.put(GuyHelper.COLUMN_KNOWLEDGE, guy.getKnowledge());
	    args.put(GuyHelper.COLUMN_ITEM1, guy.getItem1());
	    args.put(GuyHelper.COLUMN_ITEM2, guy.getItem2());
	    args.put(GuyHelper.COLUMN_ITEM3, guy.getItem3());
	    args.put(GuyHelper.COLUMN_GIFT1, guy.getGift1());
	    args.put(GuyHelper.COLUMN_GIFT2, guy.getGift2());
	    args.put(GuyHelper.COLUMN_GIFT3, guy.getGift3());
	        database.update(GuyHelper.TABLE_GUYS, args, strFilter , null);
	}

}
