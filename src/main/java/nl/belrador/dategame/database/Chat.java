/*
 * Holds one chats row as ChatDataSource.cursorToChat builds it; all five fields are set once by
 * the constructor, and getSentence is the only one read back.
 */
package nl.belrador.dategame.database;

// One sentence a date can say, with its number and tier.
public class Chat {

	  private long id;
	  private String girlname;
	  private String sentence;
	  private int number;
	  private int tier;

	  /**
	   * The argument order matches the column order of ChatDataSource.allColumns.
	   */
	  public Chat(long id, String girlname, String sentence, int number, int tier){
	    this.id = id;
	    this.girlname = girlname;
	    this.sentence = sentence;
	    this.number = number;
	    this.tier = tier;
	  }

	  public String getSentence(){
		  return sentence;
	  }
	}
