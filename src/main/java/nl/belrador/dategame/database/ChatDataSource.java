/*
 * Wraps the chats table of ChatHelper's database. open takes the writable database from the
 * helper, and every insert, delete and query here runs on that one handle until close. Each result
 * row becomes a Chat through cursorToChat, which depends on allColumns keeping the order the Chat
 * constructor expects. The random lookup returns one Chat or null and never a list.
 */
package nl.belrador.dategame.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

// Reads and writes the chats through ChatHelper.
public class ChatDataSource {

	  /**
	   * Null until open; close shuts the helper's connection but does not clear this field.
	   */
	  private SQLiteDatabase database;
	  private ChatHelper dbHelper;
	  /**
	   * The Chat constructors below read cursor indices 0 to 4 in this order.
	   */
	  private String[] allColumns = { ChatHelper.COLUMN_ID, ChatHelper.COLUMN_GIRLNAME, ChatHelper.COLUMN_SENTENCE, ChatHelper.COLUMN_NUMBER, ChatHelper.COLUMN_TIER };

	  public ChatDataSource(Context context){
	    dbHelper = new ChatHelper(context);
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

	  public void createChat(String girlname, String sentence, int number, int tier) {
	    ContentValues values = new ContentValues();
	    values.put(ChatHelper.COLUMN_GIRLNAME, girlname);
	    values.put(ChatHelper.COLUMN_SENTENCE, sentence);
	    values.put(ChatHelper.COLUMN_NUMBER, number);
	    values.put(ChatHelper.COLUMN_TIER, tier);
	    // SQLiteDatabase.insert returns the new row id, or -1 rather than throwing when the row is
	    // rejected; that value is not used here.
	    database.insert(ChatHelper.TABLE_CHATS, null, values);
	  }

	  public void deleteAllChats() {
	    // A null where clause removes every row, and the table itself is kept.
	    database.delete(ChatHelper.TABLE_CHATS, null, null);
	  }

	  public ArrayList<Chat> getAllChats() {
	    ArrayList<Chat> chats = new ArrayList<Chat>();

	    Cursor cursor = database.query(ChatHelper.TABLE_CHATS,
	        allColumns, null, null, null, null, null);

	    // On an empty table moveToFirst leaves isAfterLast true, so the loop is skipped and an
	    // empty list is returned.
	    cursor.moveToFirst();
	    while (!cursor.isAfterLast()) {
	      chats.add(cursorToChat(cursor));
	      cursor.moveToNext();
	    }
	    cursor.close();
	    return chats;
	  }

	  /**
	   * A random chat of that girl and tier, or null when she has none.
	   */
	  public Chat getRandomChatWithDateNameAndTier(String girlname, int tier) {
	    Chat chat = null;
	    // The tier is bound as its decimal text, so tier 2 matches as "2"; ordering by RANDOM()
	    // with limit "1" returns one matching row picked at random.
	    Cursor cursor = database.query(ChatHelper.TABLE_CHATS, allColumns,
	        ChatHelper.COLUMN_GIRLNAME + " = ? AND " + ChatHelper.COLUMN_TIER + " = ?",
	        new String[] { girlname, Integer.toString(tier) }, null, null, "RANDOM()", "1");
	    if (cursor.moveToFirst()) {
	      chat = cursorToChat(cursor);
	    }
	    cursor.close();
	    return chat;
	  }

	  private Chat cursorToChat(Cursor cursor) {
	    // Indices 0 to 4 follow allColumns: id, girlname, sentence, number, tier.
	    return new Chat(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4));
	  }
	}
