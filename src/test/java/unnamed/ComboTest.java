package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cutting three fruits in one stroke pays the combo bonus. */
@RunWith(RobolectricTestRunner.class)
public class ComboTest
{
	@Test
	public void threeFruitsInOneStrokePayTheComboBonus()
	{
		GameDriver game = new GameDriver().toHome();
		PlayScreen play = GameScreen.playScreen;
		play.game.enterPlayState(0);
		// Three fruits thrown the way GameThread throws them (it waits out the intro).
		Creature[] fruits = { play.spawner.obtain(1), play.spawner.obtain(2), play.spawner.obtain(4) };
		for(Creature fruit : fruits)
			play.addEntity(fruit);

		game.slash(fruits).idle(100);

		// 3 x 5 for the cuts, 5 for the combo, and 20 for each 3 % critical cut.
		assertEquals(String.valueOf(15 + 5 + 20 * GameAssets.essentialCutSound.plays),
				play.hud.scoreValue.toString());

		// The score box that a hit plays loops its four frames: 0.16 s at 0.03 s a frame is frame 5,
		// that is frame 1.
		FrameAnimator box = new FrameAnimator(GameAssets.expressFrames);
		box.play();
		box.updateFrame(GameScreen.drawContext, 0.16f);
		assertSame(GameAssets.expressFrames[1], GameDriver.field(box.renderer, "frame"));
	}
}
