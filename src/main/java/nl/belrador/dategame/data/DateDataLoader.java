/*
 * Adds three starting rows to the dates table, one per date, each with six "No" values, zero
 * experience, level zero and a room number picked at random.
 */
package nl.belrador.dategame.data;

import android.content.Context;

import java.util.Random;

import nl.belrador.dategame.database.DateDataSource;

// Creates the initial date records, each with a random room number.
public class DateDataLoader {
	public static final String DATE1_NAME = "Cara";
	public static final String DATE1_DATE1 = "555-555-0101";
	
	public static final String DATE2_NAME = "Rachel";
	public static final String DATE2_DATE1 = "555-555-0102";
	
	public static final String DATE3_NAME = "Tara";
	public static final String DATE3_DATE1 = "555-555-0103";
	
	public void loadAllDates(Context context){
		DateDataSource dateDataSource = new DateDataSource(context);
	
		dateDataSource.open();
		
		Random rand = new Random();
		
		// nextInt(6) gives 0 to 5, so each room number is 1 to 6; the three draws are independent
		// and may repeat.
		int randomNumber1 = rand.nextInt(6)+1;
		int randomNumber2 = rand.nextInt(6)+1;
		int randomNumber3 = rand.nextInt(6)+1;
		
		// The room number goes in as text, so 4 becomes "4", because the roomnr column is a text
		// column.
		dateDataSource.createDate("Cara", "No", "No", "No", "No", "No", "No", 0.0, 0, Integer.toString(randomNumber1));
		dateDataSource.createDate("Rachel", "No", "No", "No", "No", "No", "No", 0.0, 0, Integer.toString(randomNumber2));
		dateDataSource.createDate("Tara", "No", "No", "No", "No", "No", "No", 0.0, 0, Integer.toString(randomNumber3));

		dateDataSource.close();
	}	
}
