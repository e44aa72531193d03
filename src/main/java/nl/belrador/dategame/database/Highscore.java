/*
 * Holds one highscores row; days is a String because HighscoreHelper stores that column as text.
 */
package nl.belrador.dategame.database;

// A finished game: the player's name and the days it took.
public class Highscore {

	  private long id;
	  private String name;
	  private String days;

	  public Highscore(long id, String name, String days){
	    this.id = id;
	    this.name = name;
	    this.days = days;
	  }

	  public long getId() {
	    return id;
	  }

	  public String getDays(){
		  return days;
	  }
	}
