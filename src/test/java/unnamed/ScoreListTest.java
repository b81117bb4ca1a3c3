/*
 * Checks that ScoreList keeps the ten highest distinct scores, highest first, in its scores array.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ScoreListTest {

	@Test
	public void keepsTheTopTenInOrderIgnoringRepeatsAndDroppingTheLowest() {
		ScoreList list = new ScoreList();
		// Twelve distinct values, as 30 comes twice: the repeat is kept once, and the two lowest,
		// 10 and 5, fall off.
		for (int s : new int[] { 30, 10, 50, 30, 20, 70, 60, 40, 90, 80, 100, 110, 5 })
			list.insert(s);
		assertArrayEquals(new int[] { 110, 100, 90, 80, 70, 60, 50, 40, 30, 20 }, list.scores);
	}
}
