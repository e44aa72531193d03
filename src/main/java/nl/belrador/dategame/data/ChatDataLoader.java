package nl.belrador.dategame.data;

import android.content.Context;

import nl.belrador.dategame.database.ChatDataSource;

// Creates the dialogues that the player can have with the dates.
public class ChatDataLoader {
	/**
	 * Equals the highest running number passed below (15 lines for each of three dates), so adding
	 * or removing a line means changing this value too.
	 */
	public static final int CONSTANT_CHATAMOUNT = 45;

	/**
	 * Each call inserts the full set again, and nothing here checks whether the lines are already
	 * stored.
	 */
	public void loadAllChats(Context context){
		ChatDataSource chatDataSource = new ChatDataSource(context);
		chatDataSource.open();

		//Chats about herself
		chatDataSource.createChat("Cara", "I'm 21 years old.", 1, 1);
		chatDataSource.createChat("Cara", "My birthday is may 25th.", 2, 1);
		chatDataSource.createChat("Cara", "I really like rock music.", 3, 1);
		chatDataSource.createChat("Cara", "I was born in Portland.", 4, 1);
		chatDataSource.createChat("Cara", "My country?\nI'm from the United States.", 5, 1);
		chatDataSource.createChat("Cara", "The best kind of food is pizza.", 6, 1);
		chatDataSource.createChat("Cara", "My name is Cara,\ndon't you forget it!", 7, 1);
		chatDataSource.createChat("Cara", "I love playing tennis.", 8, 1);
		chatDataSource.createChat("Cara", "My hobbies?\nI love playing video games.", 9, 1);
		chatDataSource.createChat("Cara", "I drive a Fiat.", 10, 1);
		chatDataSource.createChat("Cara", "Mojito is the\nbest drink in the world.", 11, 1);
		chatDataSource.createChat("Cara", "In daily life I work as a nurse.", 12, 1);
		chatDataSource.createChat("Cara", "My zodiac? I'm a gemini.", 13, 1);
		chatDataSource.createChat("Cara", "Nike must be my\nall-time favourite brand.", 14, 1);
		chatDataSource.createChat("Cara", "I really love Samsung phones.", 15, 1);

		// Rachel's block takes numbers 16 to 30, the same topic order shifted by 15, so her line
		// about music is 18 = 3 + 15.
		chatDataSource.createChat("Rachel", "I'm 18 years old.", 16, 1);
		chatDataSource.createChat("Rachel", "My birthday is march 9th.", 17, 1);
		chatDataSource.createChat("Rachel", "I really like pop music.", 18, 1);
		chatDataSource.createChat("Rachel", "I was born in Amsterdam.", 19, 1);
		chatDataSource.createChat("Rachel", "My country?\nI'm from The Netherlands.", 20, 1);
		chatDataSource.createChat("Rachel", "The best kind of food is carrots.", 21, 1);
		chatDataSource.createChat("Rachel", "My name is Rachel,\ndon't you forget it!", 22, 1);
		chatDataSource.createChat("Rachel", "I love playing badminton.", 23, 1);
		chatDataSource.createChat("Rachel", "My hobbies?\nI love playing guitar.", 24, 1);
		chatDataSource.createChat("Rachel", "I drive a Peugeot.", 25, 1);
		chatDataSource.createChat("Rachel", "Cola is the best drink in the world.", 26, 1);
		chatDataSource.createChat("Rachel", "No, I don't have a job yet.", 27, 1);
		chatDataSource.createChat("Rachel", "My zodiac?\nI'm a piscis.", 28, 1);
		chatDataSource.createChat("Rachel", "Adidas must be my\nall-time favourite brand.", 29, 1);
		chatDataSource.createChat("Rachel", "I really love Apple phones.", 30, 1);

		// Tara's block takes numbers 31 to 45, so her dish line is 36 = 6 + 30, matching question
		// 6.
		chatDataSource.createChat("Tara", "I'm 19 years old.", 31, 1);
		chatDataSource.createChat("Tara", "My birthday is january 3th.", 32, 1);
		chatDataSource.createChat("Tara", "I really like jazz music.", 33, 1);
		chatDataSource.createChat("Tara", "I was born in Paris.", 34, 1);
		chatDataSource.createChat("Tara", "My country?\nI'm from France.", 35, 1);
		chatDataSource.createChat("Tara", "The best kind of food\nis French fries.", 36, 1);
		chatDataSource.createChat("Tara", "My name is Tara,\ndon't you forget it!", 37, 1);
		chatDataSource.createChat("Tara", "I love juggling.", 38, 1);
		chatDataSource.createChat("Tara", "My hobbies?\nI love camping.", 39, 1);
		chatDataSource.createChat("Tara", "I drive a volkswagen.", 40, 1);
		chatDataSource.createChat("Tara", "Beer is the best drink in the world.", 41, 1);
		chatDataSource.createChat("Tara", "In daily life I'm a student.", 42, 1);
		chatDataSource.createChat("Tara", "My zodiac? I'm a capricorn.", 43, 1);
		chatDataSource.createChat("Tara", "Louis Vuitton must be my\nall-time favourite brand.", 44, 1);
		chatDataSource.createChat("Tara", "I really love HTC phones.", 45, 1);

		// Closed once after all forty-five inserts, so a single open and close covers the whole
		// batch.
		chatDataSource.close();
	}
	
}
