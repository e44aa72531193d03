/*
 * Defines the questions table of questions.db and gives QuestionDataSource its table and column
 * names through the public constants. SQLiteOpenHelper opens the file only when a database is
 * first requested. It calls onCreate when the file is created and onUpgrade when DATABASE_VERSION
 * is higher than the stored version.
 */
package nl.belrador.dategame.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Creates and upgrades the questions database.
public class QuestionHelper extends SQLiteOpenHelper {

	  /**
	   * QuestionDataSource builds every insert, query and delete from these names, so a renamed
	   * column changes all of them at once, while an existing file keeps its old columns until
	   * DATABASE_VERSION is raised.
	   */
	  public static final String TABLE_QUESTIONS = "questions";
	  public static final String COLUMN_ID = "_id";
	  public static final String COLUMN_QUESTION = "question";
	  public static final String COLUMN_ASKED = "asked";
	  public static final String COLUMN_ANSWER1 = "answer1";
	  public static final String COLUMN_ANSWER2 = "answer2";
	  public static final String COLUMN_ANSWER3 = "answer3";
	  public static final String COLUMN_ANSWER4 = "answer4";
	  public static final String COLUMN_ANSWER5 = "answer5";
	  public static final String COLUMN_NUMBER = "number";
	  public static final String COLUMN_TIER = "tier";

	  /**
	   * A separate file from highscores.db, so this questions table and the one HighscoreHelper
	   * creates are never the same table.
	   */
	  private static final String DATABASE_NAME = "questions.db";
	  /**
	   * Raising this makes the next open run onUpgrade, which empties the table.
	   */
	  private static final int DATABASE_VERSION = 1;

	  /**
	   * Number is unique, so each question number can be stored only once.
	   */
	  private static final String DATABASE_CREATE = "create table " + TABLE_QUESTIONS + "( "
	      + COLUMN_ID + " integer primary key autoincrement, "
	      + COLUMN_QUESTION + " text not null, "
	      + COLUMN_ASKED + " text not null, "
	      + COLUMN_ANSWER1 + " text not null, "
	      + COLUMN_ANSWER2 + " text not null, "
	      + COLUMN_ANSWER3 + " text not null, "
	      + COLUMN_ANSWER4 + " text not null, "
	      + COLUMN_ANSWER5 + " text not null, "
	      + COLUMN_NUMBER + " integer unique, "
	      + COLUMN_TIER + " integer);";

	  public QuestionHelper(Context context){
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	  }

	  @Override
	  public void onCreate(SQLiteDatabase database) {
	    database.execSQL(DATABASE_CREATE);
	  }

	  /**
	   * An upgrade drops every question and recreates the table empty, so the questions must be
	   * loaded again.
	   */
	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
	    onCreate(db);
	  }

}
