/*
 * Wraps the dates table of DateHelper with create, read, update and delete calls that map rows to
 * Date objects. open must be called before any other method, since every query uses the database
 * field it sets, and close releases the helper. Rows are read by column position in the order of
 * allColumns, which matches the argument order of the Date constructor.
 */
package nl.belrador.dategame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

// Reads and writes the date records.
public class DateDataSource {
	
	  private SQLiteDatabase database;
	  private DateHelper dbHelper;
	  /**
	   * createDate and getAllDates rely on this order: 0 is the id, 1 the name, 2 to 7 the six
	   * date values, 8 exp, 9 level and 10 the room number.
	   */
	  private String[] allColumns = { DateHelper.COLUMN_ID, DateHelper.COLUMN_NAME, DateHelper.COLUMN_DATE1, DateHelper.COLUMN_DATE2, DateHelper.COLUMN_DATE3, DateHelper.COLUMN_DATE4, DateHelper.COLUMN_DATE5, DateHelper.COLUMN_DATE6, DateHelper.COLUMN_EXP, DateHelper.COLUMN_LEVEL, DateHelper.COLUMN_ROOMNR};		
	
	  public DateDataSource(Context context){
	    dbHelper = new DateHelper(context);
	  }

	  public void open() throws SQLException {
	    // The database field stays null until this runs; on first open SQLiteOpenHelper creates
	    // the table through DateHelper.onCreate.
	    database = dbHelper.getWritableDatabase();
	  }

	  public void close(){
	    dbHelper.close();
	  }

	  public Date createDate(String name, String date1, String date2, String date3, String date4, String date5, String date6, double exp, int level, String roomnr) {
	    ContentValues values = new ContentValues();
	    values.put(DateHelper.COLUMN_NAME, name);
	    values.put(DateHelper.COLUMN_DATE1, date1);
	    values.put(DateHelper.COLUMN_DATE2, date2);
	    values.put(DateHelper.COLUMN_DATE3, date3);
	    values.put(DateHelper.COLUMN_DATE4, date4);
	    values.put(DateHelper.COLUMN_DATE5, date5);
	    values.put(DateHelper.COLUMN_DATE6, date6);
	    values.put(DateHelper.COLUMN_EXP, exp); 
	    values.put(DateHelper.COLUMN_LEVEL, level);
	    values.put(DateHelper.COLUMN_ROOMNR, roomnr);
	    // insert returns the generated row id, which the query below uses to read the row back, so
	    // the returned Date carries that id.
	    long insertId = database.insert(DateHelper.TABLE_DATES, null,
	        values);
	    
	    Cursor cursor = database.query(DateHelper.TABLE_DATES,
	        allColumns, DateHelper.COLUMN_ID + " = " + insertId, null,
	        null, null, null);
	    cursor.moveToFirst();
	    Date newDate = new Date(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getDouble(8), cursor.getInt(9), cursor.getString(10));
	    cursor.close();
	    return newDate;
	  }

	  /**
	   * Deletes by id only, and the other fields of the passed Date are not compared.
	   */
	  public void deleteDate(Date date) {
	    long id = date.getId();
	    
	    database.delete(DateHelper.TABLE_DATES, DateHelper.COLUMN_ID
	        + " = " + id, null);
	  }

	  public void deleteAllDates() {
	    // A null where clause removes every row.
	    database.delete(DateHelper.TABLE_DATES, null, null);
	  }

	  public ArrayList<Date> getAllDates() {
		ArrayList<Date> dates = new ArrayList<Date>();

	    Cursor cursor = database.query(DateHelper.TABLE_DATES,
	        allColumns, null, null, null, null, null);

	    // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
	    // skipped and an empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      Date date = new Date(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getDouble(8), cursor.getInt(9), cursor.getString(10));
	      dates.add(date);
	      cursor.moveToNext();
	    }
	    cursor.close();
	    return dates;
	  }
	  
	  public void updateDate(Date date){
		  // Writes every column but the id back to the row with the Date's id; if no row has that
		  // id, nothing changes.
		  String strFilter = DateHelper.COLUMN_ID + "=" + date.getId();
		  ContentValues values = new ContentValues();
		  values.put(DateHelper.COLUMN_NAME , date.getName());
		  values.put(DateHelper.COLUMN_DATE1 , date.getDate1());
		  values.put(DateHelper.COLUMN_DATE2, date.getDate2());
		  values.put(DateHelper.COLUMN_DATE3 , date.getDate3());
		  values.put(DateHelper.COLUMN_DATE4 , date.getDate4());
		  values.put(DateHelper.COLUMN_DATE5 , date.getDate5());
		  values.put(DateHelper.COLUMN_DATE6 , date.getDate6());
		  values.put(DateHelper.COLUMN_EXP , date.getExp());
		  values.put(DateHelper.COLUMN_LEVEL , date.getLevel());
		  values.put(DateHelper.COLUMN_ROOMNR , date.getRoomNr());
		  database.update(DateHelper.TABLE_DATES, values, strFilter, null); 
	  }
	  
	  
	}
