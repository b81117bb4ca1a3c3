/*
 * Drives a timed double-score bonus through a sliding panel, using only static state. After init
 * runs once, update is called every frame: it draws the panel and score, and counts idle time.
 * Once more than 10 seconds pass, it sets the multiplier to 2, slides the panel in and starts the
 * bonus. While the bonus plays, a pulse value feeds the progress bar. When the bar's draw returns
 * false, the multiplier drops back to 1 and the panel slides out. drawOverlay draws the sparks in
 * a separate batch pass, and every method except tickScore needs init to have run first.
 */
package unnamed;

public class DoubleScorePanel
{
	static SlidingSprite scene;
	
	public static ParticleEmitter sparks;
	static BonusTimer progressBar;
	public static HaloSphere scoreCounter;
	
	static float sceneWidth;
	static float sceneHeight;
	
	static float panelWidth = 160;
	static float panelHeight = 90;
	
	static float margin = 5;
	static float gap = 15;
	static float baseY;
	
	/**
	 * Guards init so that repeated calls keep the first sizes. Until init runs, scene,
	 * progressBar, sparks and scoreCounter stay null.
	 */
	static boolean initialized = false;
	static float pulseScale;
	/**
	 * Units per second of elapsed time, so climbing from 0.4 to 1 takes 0.6 / 0.0857 = 7 seconds.
	 */
	static float pulseSpeed = 0.08571429f;
	static float pulseDir = 1;
	
	static int score;
	public static boolean playing = false;
	static float timer;
	
	public static void init(float screenHeight)
	{
		if (!initialized)
		{
			initialized = true;
			sceneWidth = GameAssets.doubleScoreIndicatorSprite.getWidth() * ScreenLayout.scaleX;
			sceneHeight = GameAssets.doubleScoreIndicatorSprite.getHeight() * ScreenLayout.scaleX;
			
			// Heights are also scaled by scaleX, which keeps the unscaled 160 by 90 proportions.
			panelWidth = 160 * ScreenLayout.scaleX;
			panelHeight = 90 * ScreenLayout.scaleX;
			
			margin = 5 * ScreenLayout.scaleX;
			gap = 12 * ScreenLayout.scaleX;
			
			// Leaves the full sprite height plus one gap between baseY and screenHeight.
			baseY = screenHeight - sceneHeight - gap;

			scene = new SlidingSprite(GameAssets.doubleScoreIndicatorSprite, sceneWidth, sceneHeight);
			sparks = GameScreen.pool.obtain(2);
			progressBar = BonusTimer.create(12);
			
			scoreCounter = HaloSphere.getInstance(GameScreen.uiCamera);
		}
	}
	
	public static void slide(float startX, float startY, float endX, float endY)
	{
		scene.startMove(startX, startY, endX, endY, 1);
	}
	
	public static void slideIn()
	{
		// Starts one full sprite width left of zero, fully off the left edge, and ends at margin
		// on the same row.
		float prevX = 0 - DoubleScorePanel.sceneWidth;
		float prevBaseY = DoubleScorePanel.baseY;
		DoubleScorePanel.slide(prevX, prevBaseY, DoubleScorePanel.margin, prevBaseY);
	}
	
	public static void slideOut()
	{
		// Keeps x at margin and moves y to the display height.
		DoubleScorePanel.slide(DoubleScorePanel.margin, DoubleScorePanel.baseY, DoubleScorePanel.margin, Assets.display.getHeight());
	}
	
	public static void hide()
	{
		float prevX = 0 - DoubleScorePanel.sceneWidth;
		float prevBaseY = DoubleScorePanel.baseY;
		// Start and end are the same off-screen point, so the sprite is simply parked out of view.
		DoubleScorePanel.slide(prevX, prevBaseY, 0 - DoubleScorePanel.sceneWidth, prevBaseY);
	}
	
	public static void reset()
	{
		playing = false;
		timer = 0;
		score = 0;
		pulseScale = 0.4f;
		pulseDir = 1;
		
		progressBar.reset();
		
		Settings.switchMusicTrack();
		
		hide();
	}
	
	public static void tickScore()
	{
		if (playing)
			score++;
	}
	
	static void drawScore(Canvas renderer)
	{
		Vec2 temp = scene.getPosition();
		// Centers the label on a panelWidth by panelHeight box whose corner is the sprite's
		// current position.
		GameScreen.hud.drawLabel(renderer, panelWidth / 2 + temp.x, temp.y + panelHeight / 2, score, Color.defaultColor);
	}
	
	public static void update(float elapsedSecs)
	{
		GameScreen.drawContext.begin();
		scene.draw(GameScreen.drawContext, elapsedSecs);
		DoubleScorePanel.drawScore(GameScreen.drawContext);
		if (DoubleScorePanel.playing)
		{
			// Ramps up until it reaches 1, then reverses. Once it falls below 0.4 it is held
			// there, because pulseDir is not flipped back here.
			pulseScale += pulseSpeed * pulseDir * elapsedSecs;
			if (pulseScale >= 1 && pulseDir == 1)
			{
				pulseScale = 1;
				pulseDir = -1;
			}
			else if (pulseScale < 0.4f)
			{
				pulseScale = 0.4f;
			}
			// A false return from the bar ends the bonus. Every field below goes back to its
			// pre-bonus value, so the next cycle starts from the same state.
			if (!progressBar.draw(GameScreen.drawContext, elapsedSecs, pulseScale))
			{
				GameScreen.playScreen.setScoreMultiplier(1);
				progressBar.reset();
				DoubleScorePanel.playing = false;
				DoubleScorePanel.score = 0;
				DoubleScorePanel.slideOut();
				GameScreen.playScreen.onBonusEnd();
				timer = 0;
				pulseScale = 0.4f;
				pulseDir = 1;
				Settings.switchMusicTrack();
			}
		}
		else
		{
			// Idle time only builds while no bonus plays, and it resets to 0 each time a bonus
			// starts or ends.
			timer += elapsedSecs;
			if (timer > 10)
			{
				GameScreen.playScreen.setScoreMultiplier(2);
				DoubleScorePanel.playing = true;
				DoubleScorePanel.slideIn();
				timer = 0;
				scoreCounter.restartOrbit();
				GameScreen.playScreen.onBonusStart();
				pulseScale = 0.4f;
				pulseDir = 1;
				Settings.restartMusicTracks();
			}
		}
		GameScreen.drawContext.end();
		// The model is drawn after end(), outside the 2D batch.
		if (DoubleScorePanel.playing)
			scoreCounter.drawModel(elapsedSecs);
	}
	
	public static void drawOverlay(float elapsedSecs)
	{
		GameScreen.drawContext.begin();
		sparks.drawCycling(GameScreen.drawContext, elapsedSecs);
		GameScreen.drawContext.end();
	}
}
