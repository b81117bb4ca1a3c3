/*
 * Turns a row of particle emitters on for a fixed phase, then off until enough time passes again.
 * update adds time to elapsed every frame. start only activates once elapsed exceeds
 * GameConfig.spawnRate and no phase is running. While active, update draws the emitters until
 * phaseTime passes GameConfig.trailWidth; then it deactivates and zeroes elapsed, so the wait
 * restarts. initEmitters must run before reset or any active update, because the array starts with
 * null entries.
 */
package unnamed;

public class EmitterField
{
	public static boolean active = false;
	public static float phaseTime = 0;
	public static float elapsed = 0;
	
	public static void start()
	{
		if (elapsed > GameConfig.spawnRate && !active)
		{
			active = true;
			phaseTime = 0;
			// Every phase starts the offset at half of swipeSpeed.
			EmitterField.scrollOffset = GameConfig.swipeSpeed / 2;
			MusicController.playFountain();
		}
	}
	
	public static void update(float elapsedSecs)
	{
		EmitterField.elapsed += elapsedSecs;
		if (active)
		{
			updateEmitters(elapsedSecs);
			phaseTime += elapsedSecs;
			if (phaseTime > GameConfig.trailWidth)
			{
				active = false;
				phaseTime = 0;
				EmitterField.elapsed = 0;
				EmitterField.scrollOffset = GameConfig.swipeSpeed / 2;
				MusicController.stopFountain();
			}
		}
	}
	
	static float scrollSpeed;
	static float scrollOffset;
	
	static ParticleEmitter[] emitters = new ParticleEmitter[1];
	public static void initEmitters()
	{
		float spacing = 0;
		// With several emitters they span from 1/6 to 5/6 of the width. For example, width 600 and
		// three emitters gives off 100 and spacing 200, so x is 100, 300 and 500. A single emitter
		// sits at half the width.
		float off = Assets.display.getWidth() / 6;
		if (emitters.length > 1)
			spacing = (Assets.display.getWidth() - 2 * off) / (emitters.length - 1);
		else
			off = Assets.display.getWidth() / 2;
		
		for (int i = 0; i < emitters.length; ++i)
		{
			emitters[i] = GameScreen.pool.obtain(8);
			scratchPos[0] = off+spacing*i;
			scratchPos[1] = 0;
			emitters[i].getPath().set(scratchPos);
			emitters[i].enableSpatialIndex();
		}
		// One third of swipeSpeed per second, so the offset climbs from swipeSpeed / 2 to
		// swipeSpeed in 1.5 seconds.
		EmitterField.scrollSpeed = GameConfig.swipeSpeed * .5f / 1.5f;
	}
	
	public static void reset()
	{
		active = false;
		phaseTime = 0;
		// Starts elapsed at a quarter of spawnRate, so the first start waits only the remaining
		// three quarters.
		EmitterField.elapsed = GameConfig.spawnRate / 4;
		for (ParticleEmitter em : emitters)
			em.reset();
		SpatialGrid.clear();
		MusicController.stopFountain();
	}
	
	static float[] scratchPos = new float[2];
	public static void updateEmitters(float elapsedSecs)
	{
		// Ramps the offset up and clamps it at swipeSpeed.
		if (EmitterField.scrollOffset < GameConfig.swipeSpeed)
		{
			EmitterField.scrollOffset += EmitterField.scrollSpeed * elapsedSecs;
			if (EmitterField.scrollOffset > GameConfig.swipeSpeed)
				EmitterField.scrollOffset = GameConfig.swipeSpeed;
		}
		
		GameScreen.drawContext.begin();
		for (ParticleEmitter emitter : emitters)
			emitter.drawCycling(GameScreen.drawContext, elapsedSecs);
		GameScreen.drawContext.end();
	}
}
