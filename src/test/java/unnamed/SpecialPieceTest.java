package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sliced snowflake starts the freeze bonus (+2); a sliced bomb costs 10 and sets off the penalty. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPieceTest
{
	@Test
	public void theSnowflakeFreezesAndTheBombPenalizes()
	{
		GameDriver game = new GameDriver().toHome();
		PlayScreen play = GameScreen.playScreen;
		play.game.enterPlayState(0);

		Creature snowflake = play.spawner.obtain(14);
		play.addEntity(snowflake);
		game.slash(snowflake);
		assertTrue(play.inBonus);

		Creature bomb = play.spawner.obtain(16);
		play.addEntity(bomb);
		game.slash(bomb).idle(16);
		assertTrue(PlayScreen.penalized);
		assertEquals("-8", play.hud.scoreValue.toString());

		// Two blades across a bomb in one frame: the first takes it away, so it costs 10 once.
		Creature second = play.spawner.obtain(16);
		play.addEntity(second);
		Vec2 at = second.getScreenPos();
		float x = at.x, y = at.y;
		play.slice((Launcher) play.spawner.obtain(13), x, y, 0, 1);
		play.slice((Launcher) play.spawner.obtain(13), x, y, 0, 1);
		game.idle(16);
		assertEquals("-18", play.hud.scoreValue.toString());
	}
}
