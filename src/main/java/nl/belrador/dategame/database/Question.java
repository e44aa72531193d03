/*
 * Holds one questions row as QuestionDataSource.cursorToQuestion reads it. All ten values are set
 * once in the constructor; the question text and the first four answers have getters, while asked,
 * answer5, number and tier are only stored.
 */
package nl.belrador.dategame.database;

// A question a date asks, with its five answer options, number and tier.
public class Question {

	  private long id;
	  private String question;
	  private String asked;
	  private String answer1;
	  private String answer2;
	  private String answer3;
	  private String answer4;
	  private String answer5;
	  /**
	   * Unique in QuestionHelper's table definition, which is why a lookup by number returns at
	   * most one question.
	   */
	  private int number;
	  private int tier;

	  /**
	   * The argument order matches the column order of QuestionDataSource.allColumns.
	   */
	  public Question(long id, String question, String asked, String answer1, String answer2, String answer3, String answer4, String answer5, int number, int tier){
	    this.id = id;
	    this.question = question;
	    this.asked = asked;
	    this.answer1 = answer1;
	    this.answer2 = answer2;
	    this.answer3 = answer3;
	    this.answer4 = answer4;
	    this.answer5 = answer5;
	    this.number = number;
	    this.tier = tier;
	  }

	  public String getQuestion(){
		  return question;
	  }

	  public String getAnswer1(){
		  return answer1;
	  }

	  public String getAnswer2(){
		  return answer2;
	  }

	  public String getAnswer3(){
		  return answer3;
	  }

	  public String getAnswer4(){
		  return answer4;
	  }
	}
