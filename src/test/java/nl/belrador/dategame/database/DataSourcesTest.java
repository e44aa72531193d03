/*
 * Checks three database helpers on their own: the question table filled by QuestionDataLoader, the
 * chat table and the highscore table, each opened, queried and closed in that order.
 */
package nl.belrador.dategame.database;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.belrador.dategame.Game;
import nl.belrador.dategame.data.QuestionDataLoader;

@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {

	@Test
	public void questionsByNumberAndTier() {
		new QuestionDataLoader().loadAllQuestions(Game.context());
		QuestionDataSource qds = new QuestionDataSource(Game.context());
		qds.open();
		assertEquals(15, qds.getAllQuestions().size());
		// Number lookups use the loader's constants; answer2 holds Rachel's answer.
		assertEquals("What is my age?", qds.getQuestionWithNumber(QuestionDataLoader.CONSTANT_AGE).getQuestion());
		assertEquals("march 9th", qds.getQuestionWithNumber(QuestionDataLoader.CONSTANT_BIRTHDAY).getAnswer2());
		// Only 15 questions exist, so number 16 and tier 2 both give null.
		assertNull(qds.getQuestionWithNumber(16));
		assertNull(qds.getQuestionWithTier(2));
		// A date's questions vary: tier 1 draws more than one question
		HashSet<String> asked = new HashSet<String>();
		// 30 draws from tier 1 must bring at least two different questions.
		for (int i = 0; i < 30; i++) {
			asked.add(qds.getQuestionWithTier(1).getQuestion());
		}
		qds.close();
		assertTrue(asked.size() > 1);
	}

	@Test
	public void randomChatKeepsToGirlAndTier() {
		ChatDataSource cds = new ChatDataSource(Game.context());
		cds.open();
		cds.createChat("Rachel", "Rachel tier 1", 1, 1);
		cds.createChat("Rachel", "Rachel tier 2", 2, 2);
		cds.createChat("Cara", "Cara tier 1", 3, 1);
		// Ten draws all give the only Rachel tier-1 line, never her tier-2 line or Cara's.
		for (int i = 0; i < 10; i++) {
			assertEquals("Rachel tier 1", cds.getRandomChatWithDateNameAndTier("Rachel", 1).getSentence());
		}
		assertEquals("Rachel tier 2", cds.getRandomChatWithDateNameAndTier("Rachel", 2).getSentence());
		// A girl with no lines gives null.
		assertNull(cds.getRandomChatWithDateNameAndTier("Tara", 1));
		cds.deleteAllChats();
		assertEquals(0, cds.getAllChats().size());
		cds.close();
	}

	@Test
	public void highscoresSortByDaysAndDelete() {
		HighscoreDateSource hds = new HighscoreDateSource(Game.context());
		hds.open();
		// Days are stored as strings, yet the list sorts them as numbers: text order would put
		// "100" first.
		hds.createHighscore("Bob", "30");
		Highscore fastest = hds.createHighscore("Ann", "9");
		hds.createHighscore("Cor", "100");
		ArrayList<Highscore> scores = hds.getAllHighscores();
		assertEquals("9", scores.get(0).getDays());
		assertEquals("30", scores.get(1).getDays());
		assertEquals("100", scores.get(2).getDays());
		// Deletes by the returned object, so the next fastest, 30, comes first.
		hds.deleteHighscore(fastest);
		assertEquals("30", hds.getAllHighscores().get(0).getDays());
		hds.close();
	}
}
