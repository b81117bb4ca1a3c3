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
		PlayScreen ship = GameScreen.playScreen;
		ship.game.enterPlayState(0);

		Creature snowflake = ship.spawner.obtain(14);
		ship.addEntity(snowflake);
		game.slash(snowflake);
		assertTrue(ship.inBonus);

		Creature bomb = ship.spawner.obtain(16);
		ship.addEntity(bomb);
		game.slash(bomb).idle(16);
		assertTrue(PlayScreen.penalized);
		assertEquals("-8", ship.hud.scoreValue.toString());

		// Two blades across a bomb in one frame: the first takes it away, so it costs 10 once.
		Creature second = ship.spawner.obtain(16);
		ship.addEntity(second);
		Vec2 at = second.getScreenPos();
		float x = at.x, y = at.y;
		ship.slice((Launcher) ship.spawner.obtain(13), x, y, 0, 1);
		ship.slice((Launcher) ship.spawner.obtain(13), x, y, 0, 1);
		game.idle(16);
		assertEquals("-18", ship.hud.scoreValue.toString());
	}
}
