/*
 * Inserts fifteen quiz questions, all in category 1, through one QuestionDataSource opened before
 * the first insert and closed after the last. Each call passes the question text, a "No" value,
 * five answer options, a question number from 1 to 15 and the category. The first three options
 * hold the answers of Cara, Rachel and Tara in that order, matching their chat lines in
 * ChatDataLoader, and the last two are extra options.
 */
package nl.belrador.dategame.data;

import android.content.Context;

import nl.belrador.dategame.database.QuestionDataSource;

// Creates all the questions with their answer options in the database.
public class QuestionDataLoader {
	/**
	 * Matches the fifteen createQuestion calls below and the fifteen chat lines each date has.
	 */
	public static final int CONSTANT_QUESTIONAMOUNT = 15;
	/**
	 * Used as the question numbers of the first two calls, while the other calls pass their number
	 * as a literal.
	 */
	public static final int CONSTANT_AGE = 1;
	public static final int CONSTANT_BIRTHDAY = 2;
	
	public void loadAllQuestions(Context context){
		QuestionDataSource questionDataSource = new QuestionDataSource(context);
		int category;
		questionDataSource.open();
		category = 1;
		
		questionDataSource.createQuestion("What is my age?", "No", "21", "18", "19", "20", "17", QuestionDataLoader.CONSTANT_AGE, category);
		questionDataSource.createQuestion("When is my birthday?", "No", "may 25th", "march 9th", "januari 3th", "august 17th", "may 9th", QuestionDataLoader.CONSTANT_BIRTHDAY, category);
		questionDataSource.createQuestion("What is my favourite music?", "No", "Rock", "Pop", "Jazz", "Dance", "Hardcore", 3, category);
		questionDataSource.createQuestion("From which town am I?", "No", "Portland", "Amsterdam", "Paris", "London", "Tokyo", 4, category);
		questionDataSource.createQuestion("From which country am I?", "No", "United States", "The Netherlands", "France", "United Kingdom", "Japan", 5, category);
		questionDataSource.createQuestion("What is my favourite dish?", "No", "Pizza", "Carrots", "French fries", "Hot dog", "Hamburger", 6, category);
		questionDataSource.createQuestion("Do you remember my name?", "No", "Cara", "Rachel", "Tara", "Lara", "Rochette", 7, category);
		questionDataSource.createQuestion("What is my favourite sport?", "No", "Tennis", "Badminton", "Juggling", "Basketball", "Football", 8, category);
		questionDataSource.createQuestion("What is my hobby?", "No", "Video games", "Playing guitar", "Camping", "Juggling", "Motorcycles", 9, category);
		questionDataSource.createQuestion("What kind of car do I drive?", "No", "Fiat", "Peugeot", "Volkwagen", "Renault", "Mercedes", 10, category);
		questionDataSource.createQuestion("What is my favourite drink?", "No", "Mojito", "Cola", "Beer", "Orange Juice", "Coffee", 11, category);
		questionDataSource.createQuestion("What is my job?", "No", "Nurse", "You don't have one", "Student", "Programmer", "Secretary", 12, category);
		questionDataSource.createQuestion("What is my zodiac?", "No", "Gemini", "Piscis", "Capricorn", "Leo", "Taurus", 13, category);
		questionDataSource.createQuestion("What is my favourite brand?", "No", "Nike", "Adidas", "Louis Vuitton", "Gucci", "Armani", 14, category);	
		questionDataSource.createQuestion("What is my phone brand?", "No", "Samsung", "Apple", "HTC", "Sony", "Huawei", 15, category);	

		questionDataSource.close();
	}
}
