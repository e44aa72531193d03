/*
 * Holds one dates row in memory: the id and name, six date fields that the tests fill with text
 * such as "Yes" and "No", and the progress values exp, level and roomnr. Only roomnr, exp and
 * level can change after construction, and addExp and addLevel add to the current value, so a
 * negative argument lowers it. These changes stay in this object until it is passed to
 * DateDataSource.updateDate, as Game.save does, and the tests keep getId when they rebuild a Date
 * to save it.
 */
package nl.belrador.dategame.database;

// A date's state: name, the six date fields, exp, level and room number.
public class Date {

	  private long id;
	  private String name;
	  private String date1;
	  private String date2;
	  private String date3;
	  private String date4;
	  private String date5;
	  private String date6;
	  private double exp;
	  private int level;
	  private String roomnr;

	  /**
	   * The argument order matches the column order of DateDataSource.allColumns.
	   */
	  public Date(long id, String name, String date1, String date2, String date3, String date4, String date5, String date6, double exp, int level, String roomnr){
	    this.id = id;
	    this.name = name;
	    this.date1 = date1;
	    this.date2 = date2;
	    this.date3 = date3;
	    this.date4 = date4;
	    this.date5 = date5;
	    this.date6 = date6;
	    this.exp = exp;
	    this.level = level;
	    this.roomnr = roomnr;
	  }

	  public long getId() {
	    return id;
	  }

	  public String getName(){
		  return name;
	  }

	  public String getDate1(){
		  return date1;
	  }

	  public String getDate2(){
		  return date2;
	  }

	  public String getDate3(){
		  return date3;
	  }

	  public String getDate4(){
		  return date4;
	  }

	  public String getDate5(){
		  return date5;
	  }

	  public String getDate6(){
		  return date6;
	  }

	  public double getExp(){
		  return exp;
	  }

	  public int getLevel(){
		  return level;
	  }

	  public String getRoomNr(){
		  return roomnr;
	  }

	  public void setRoomNr(String inputRoomNr){
		  this.roomnr = inputRoomNr;
	  }

	  public void addExp(double addExp){
		  this.exp += addExp;
	  }

	  public void addLevel(int addLevel){
		  this.level += addLevel;
	  }
	}
