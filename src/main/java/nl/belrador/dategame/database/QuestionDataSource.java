/*
 * Wraps the questions table in questions.db. open takes the writable database from QuestionHelper,
 * and every insert, delete and query here runs on that handle until close. The two single-row
 * lookups share getOneQuestion and differ only in the column they match and the ordering. Every
 * row becomes a Question through cursorToQuestion, so allColumns and that constructor call must
 * keep the same order.
 */
package nl.belrador.dategame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

// Reads and writes the questions through QuestionHelper.
public class QuestionDataSource {

	  /**
	   * Null until open; close shuts the helper's connection but does not clear this field.
	   */
	  private SQLiteDatabase database;
	  private QuestionHelper dbHelper;
	  /**
	   * The Question constructors below read cursor indices 0 to 9 in this order.
	   */
	  private String[] allColumns = { QuestionHelper.COLUMN_ID, QuestionHelper.COLUMN_QUESTION, QuestionHelper.COLUMN_ASKED, QuestionHelper.COLUMN_ANSWER1, QuestionHelper.COLUMN_ANSWER2, QuestionHelper.COLUMN_ANSWER3, QuestionHelper.COLUMN_ANSWER4, QuestionHelper.COLUMN_ANSWER5, QuestionHelper.COLUMN_NUMBER, QuestionHelper.COLUMN_TIER };

	  public QuestionDataSource(Context context){
	    dbHelper = new QuestionHelper(context);
	  }

	  /**
	   * Must be called before any other method, because database stays null until then.
	   */
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	  }

	  public void close(){
	    dbHelper.close();
	  }

	  public void createQuestion(String question, String asked, String answer1, String answer2, String answer3, String answer4, String answer5, int number, int tier) {
	    ContentValues values = new ContentValues();
	    values.put(QuestionHelper.COLUMN_QUESTION, question);
	    values.put(QuestionHelper.COLUMN_ASKED, asked);
	    values.put(QuestionHelper.COLUMN_ANSWER1, answer1);
	    values.put(QuestionHelper.COLUMN_ANSWER2, answer2);
	    values.put(QuestionHelper.COLUMN_ANSWER3, answer3);
	    values.put(QuestionHelper.COLUMN_ANSWER4, answer4);
	    values.put(QuestionHelper.COLUMN_ANSWER5, answer5);
	    values.put(QuestionHelper.COLUMN_NUMBER, number);
	    values.put(QuestionHelper.COLUMN_TIER, tier);
	    // A row whose number is already stored breaks the unique constraint; insert then returns
	    // -1 rather than throwing, and that value is not used here.
	    database.insert(QuestionHelper.TABLE_QUESTIONS, null, values);
	  }

	  public void deleteAllQuestions() {
	    // A null where clause removes every question, and the table itself is kept.
	    database.delete(QuestionHelper.TABLE_QUESTIONS, null, null);
	  }

	  public ArrayList<Question> getAllQuestions() {
	    ArrayList<Question> questions = new ArrayList<Question>();

	    Cursor cursor = database.query(QuestionHelper.TABLE_QUESTIONS,
	        allColumns, null, null, null, null, null);

	    // With no rows moveToFirst leaves isAfterLast true, so the loop never runs and the list
	    // comes back empty.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      questions.add(cursorToQuestion(cursor));
	      cursor.moveToNext();
	    }
	    cursor.close();
	    return questions;
	  }

	  /**
	   * The question with that number, or null when it is not stored.
	   */
	  public Question getQuestionWithNumber(int number) {
	    return getOneQuestion(QuestionHelper.COLUMN_NUMBER, number, null);
	  }

	  /**
	   * A random question of that tier, so a date's questions vary; null when the tier has none.
	   */
	  public Question getQuestionWithTier(int tier) {
	    return getOneQuestion(QuestionHelper.COLUMN_TIER, tier, "RANDOM()");
	  }

	  /**
	   * Builds "column = ?" with the value bound as text, so tier 3 matches as '3', and limits the
	   * result to one row. A null orderBy leaves the row order to SQLite, which is enough for
	   * number because it is unique; RANDOM() lets the tier lookup pick any matching row.
	   */
	  private Question getOneQuestion(String column, int value, String orderBy) {
	    Question question = null;
	    Cursor cursor = database.query(QuestionHelper.TABLE_QUESTIONS, allColumns,
	        column + " = ?", new String[] { Integer.toString(value) }, null, null, orderBy, "1");
	    // moveToFirst is false when nothing matched, so question stays null.
	    if (cursor.moveToFirst()) {
	      question = cursorToQuestion(cursor);
	    }
	    // Closed on both paths before returning; the Question holds values copied out of the
	    // cursor, not the cursor itself.
	    cursor.close();
	    return question;
	  }

	  private Question cursorToQuestion(Cursor cursor) {
	    return new Question(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getInt(8), cursor.getInt(9));
	  }
	}
