/*
 * Runs the game's main screen: it owns shared rendering state (cameras, canvases, sprites, effect
 * lists), keeps one screen object per game state, and sends each frame's rendering and input to
 * whichever screen is in activeInput. The expected order is the constructor, then onCreate
 * (cameras, canvases, a LoadingScreen, trail arrays, spawner), then initGame (assets, state
 * screens, home screen, input listener), with onResize setting camera and screenHeight before
 * trails are drawn. Each onRender draws the background, the pooled effects, any penalty fade, the
 * active screen and the touch trails. Touch events flip y to bottom-up pixels, feed the
 * per-pointer trails and aim points, and are passed on to the active screen.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen implements InputHandler, Screen
{
	/**
	 * Both are set to Assets.gl in onCreate.
	 */
	public static GlState		stage;
	public static GlState		lastStage;

	public static Activity		activity;
	public static PerspectiveCamera	worldCamera;
	public static PerspectiveCamera	uiCamera;
	/**
	 * Alpha used when onRender draws the overlay sprite.
	 */
	public static float			zoom			= 1.0F;

	private static BaseScreen	activeInput;
	private static BaseScreen	menuInput;
	private static BaseScreen	homeInput;
	private static BaseScreen	itemListInput;
	private static CatchRoundScreen	catchRoundInput;
	private static ModeSelectScreen	modeSelectInput;
	ScoreScreen				scoreInput;
	RankingScreen		rankingInput;
	public static GameHud		hud;
	public static PlayScreen	playScreen;
	public static ScreenLayout	layout;
	
	public static ShapeRenderer	batch;
	public static Canvas		drawContext;
	public static Canvas		fxContext;
	
	public static Sprite		background;
	public static Sprite		overlay;
	public static Sprite		arrow;
	public static Sprite		fade;

	/**
	 * Extra width between a trail's inner and outer edge points, set to 3 * ScreenLayout.scaleX in
	 * initTrails.
	 */
	private static float		handleGap;
	/**
	 * Both back buttons get the same top-right bounds of one tile, so they overlap exactly.
	 */
	public static HitSprite[]	backButtons			= new HitSprite[2];

	/**
	 * Initial values only; initTrails replaces maxTail with 4 * scaleX and reachDist with 12 *
	 * scaleX.
	 */
	private static float				maxTail	= 3.5f;
	private static float				reachDist	= 10f;
	/**
	 * Scratch corners for trail drawing: slots 4 to 7 hold the current segment's edges (4/5 inner,
	 * 6/7 outer) and slots 0 to 3 hold the previous segment's, copied over before each joined
	 * segment.
	 */
	private static Vec2[]	tailPoints	= new Vec2[8];

	public static FruitSpawner				spawner;
	public static EffectPool				pool;
	
	/**
	 * Holds Coin objects; onRender updates them each frame and drops one, returning it to its pool
	 * when animations are on, once update returns false.
	 */
	public static volatile List	effects		= new ArrayList();
	/**
	 * Effect objects from the add*Effect methods, drawn by drawFx and emptied by clearFx.
	 */
	private volatile List		fxList		= new LinkedList();
	/**
	 * ParticleEmitter objects taken from the EffectPool by addEmitter; onRender returns each to
	 * the pool when drawTimed reports it finished.
	 */
	private volatile List		pendingList	= new ArrayList();

	public static Camera		camera;
	/**
	 * screenCenter is half the display size and worldUnit twice worldPoint, both set in onCreate;
	 * the static mapping helpers divide by or scale with them.
	 */
	public static Vec2			screenSize	= new Vec2();
	public static Vec2			worldPoint	= new Vec2();
	public static Vec2			worldUnit	= new Vec2();
	public static Vec2			screenCenter	= new Vec2();
	/**
	 * Side length of the square back buttons set up in initGame.
	 */
	public static float						tileSize		= 100;

	private boolean				started		= false;
	/**
	 * While false, onRender skips the game and shows the end screen until it exits the process.
	 */
	public static volatile boolean			running		= true;
	private float				elapsed		= 0;
	/**
	 * Penalty fade clock and its alpha, and the clock used after running turns false.
	 */
	float						fadeTime	= 0f;
	float						fadeScale	= 1f;
	float						exitTimer	= 0f;
	private final boolean		debugMode	= false;

	static float[]				touchBuf	= new float[2];
	/**
	 * Height from onResize; touch y values are turned bottom-up as screenHeight - y.
	 */
	public static float			screenHeight	= 0;
	private float[]				tmpVec			= new float[2];
	/**
	 * One trail per pointer; its two entries match the maxPointers value of 2 forced in
	 * initTrails, and onRender indexes both arrays by pointer.
	 */
	private volatile TouchTrail[]	trails			= new TouchTrail[] {
														new TouchTrail(50),
														new TouchTrail(50) };

	/** Describes the last touch event */
	TouchAction					lastAction;

	/** temp vector for touches */
	private Vec2		tmpTouch	= new Vec2();

	/** set once the swipe sound has played for the current stroke */
	boolean[]					touchConsumed;
	/** Last touch position, if dragging is needed */
	Vec2[]			lastTouch;
	/** Position of last touch down event */
	public Vec2						touchPos		= new Vec2();
	/**
	 * Where the current stroke last moved; drags within 4 * scaleX of it count as holding still.
	 */
	Vec2[]			touchStart;
	/** set while a pointer rests or is lifted; its trail then shrinks */
	volatile boolean[]			touchHeld;
	final int					maxTouches		= 4;
	float						radius			= (float) Math.sqrt(92);

	/** only every second drag event is passed on */
	boolean						toggle			= false;
	/** when set, pauseGame blocks until resumeGame is called */
	boolean						waiting			= false;
	public static boolean			paused;

	/**
	 * Monitor pauseGame waits on and resumeGame notifies.
	 */
	final Object				lock			= new Object();
	public PlaybackControl				host;

	/**
	 * Last three drag positions per pointer in a ring indexed by aimIndex, read by angleAt.
	 */
	Vec2[][]		aimPoints;
	int[]						aimIndex;
	/**
	 * Scratch vectors for angleAt, one per pointer.
	 */
	Vec2[]			dirA;
	Vec2[]			dirB;

	int pointCount	= 0;

	/**
	 * trailColor is reset to Color.TRAIL for each trail, fillColor fills the trail triangles,
	 * lineColor outlines them and baseColor is the outline colour for the main copy of a trail.
	 */
	private Color				trailColor		= new Color(Color.DEFAULT);
	private Color fillColor		= new Color(Color.DEFAULT);
	static Color lineColor	= new Color();
	private final Color baseColor		= new Color(Color.LINE);

	/**
	 * tipPos is the latest trail point visited by drawTrail and is read by drawSegments for the
	 * pointed cap; tipDir is scratch for that cap.
	 */
	Vec2									tipPos,
											tipDir			= new Vec2();

	public GameScreen(Activity activity, PlaybackControl host)
	{
		GameScreen.activity = activity;
		this.host = host;
	}
	
	/**
	 * Maps screen coordinates to world units; x goes through normalizeX and y through normalizeY
	 * before scaling by worldUnit.
	 */
	public static void toWorldPoint(Vector3 v)
	{
		v.x = BaseScreen.normalizeX(v.x);
		v.y = BaseScreen.normalizeY(v.y);
		v.x *= worldUnit.x;
		v.y *= worldUnit.y;
	}
		
	/**
	 * Maps a pixel y to a value relative to the centre: with a height of 800, y 0 gives -1, 400
	 * gives 0 and 600 gives 0.5.
	 */
	public static float normalizeY(float y)
	{
		return (y - screenCenter.y) / screenCenter.y;
	}
	
	/**
	 * Same as normalizeY, then scaled into world units by worldUnit.y.
	 */
	public static float worldYFromScreen(float screenY)
	{
		return normalizeY(screenY) * worldUnit.y;
	}
		
	/**
	 * Leaves v as worldUnit shifted by screenCenter.
	 */
	public static void applyView(Vec2 v)
	{
		v.copy(worldUnit);
		v.scaleBy(1).translate(screenCenter.x, screenCenter.y);
	}
	
	/**
	 * Turns a world length into pixels along x: with screenCenter.x 400 and worldUnit.x 8, a
	 * length of 2 becomes 2 * 400 / 8 = 100.
	 */
	public static float scaleToScreenX(float tickSize)
	{
		return tickSize * screenCenter.x / worldUnit.x;
	}
	
	/**
	 * These five methods pass straight through to the PlaybackControl given to the constructor.
	 */
	public void enableHost()
	{
		host.setEnabled(true);
	}
	
	public void pauseHost()
	{
		host.start();
	}
	
	public void resumeHost()
	{
		host.stop();
	}
	
	public void disableHost()
	{
		host.setEnabled(false);
	}
	
	public int hostState()
	{
		return host.getState();
	}

	/**
	 * Order matters: spawner is built at the end of onCreate, createStates must run before
	 * enterHomeState, and the input listener is attached last so no touch arrives before the
	 * screens and trail arrays exist.
	 */
	public void initGame()
	{
		// Expects onCreate to have run first, since it needs the cameras and the spawner built
		// there.
		ButtonBar.createButtons();
	    ScorePanel.init();
		JuiceTextures.loadTextures();

		Texture.setSmoothing(false);
		
		backButtons[0] = new HitSprite(GameAssets.backButtonSpriteArray[0]);
	    backButtons[0].setBounds(Assets.display.getWidth() - tileSize, 0, tileSize, tileSize);
		backButtons[1] = new HitSprite(GameAssets.backButtonSpriteArray[1]);
		backButtons[1].setBounds(Assets.display.getWidth() - tileSize, 0, tileSize, tileSize);
		arrow = new Sprite(GameAssets.loseScoreTexture);
		arrow.setPosition((Assets.display.getWidth()/2)-arrow.width()/2f, (Assets.display.getHeight()/2)-arrow.height()/2f);
		fade = new Sprite(GameAssets.exploreEffectSprite);
		fade.setBounds(0, 0, Assets.display.getWidth(), Assets.display.getHeight());
		background = new Sprite(GameAssets.woodBackgroundSprite);
		background.setBounds(0, 0, Assets.display.getWidth(), Assets.display.getHeight());
		
		pool = new EffectPool();
		EmitterField.initEmitters();
		OverlayManager.init();

		spawner.adjustBomb();

		WalkerSetup.initWalkers();

		hud = new GameHud();
		Effect.init(GameAssets.nightEffectSprite, 14, 12, true, true);
		DoubleScorePanel.init(hud.getLabelY());

		Settings.applySkin();
		BaseScreen.initBatch();

		createStates();

		enterHomeState();

		MusicController.initMusic();
		HaloSphere.getInstance(uiCamera);

		SpatialGrid.initGrid();

		if(GameConfig.animationsEnabled)
			Coin.init();
		// Setting started lets onRender draw the background and effects; the listener is attached
		// only after this.
		paused = true;
		started = true;
		Assets.input.setListener(this);
		Assets.input.setEnabled(true);
	}

	@Override
	public void onCreate()
	{
		// Builds the cameras, canvases and layout; initGame must follow before the game screens
		// exist.
		running = true;
		stage = Assets.gl;
		lastStage = stage;
		
		Creature.initGl();

		ScreenLayout.updateScale();
		CameraSetup.updateAspectRatio();
		// The tutorial flag becomes true when vibration is enabled or the device reports more than
		// one core.
		GameConfig.tutorialShown = GameConfig.vibrationEnabled
				|| CpuCounter.countCores() > 1;
		started = false;
		paused = false;

		// Both cameras get identical 45-degree perspective settings from CameraSetup.
		uiCamera = new PerspectiveCamera(45, Assets.display.getWidth(), Assets.display.getHeight());
		uiCamera.near = 0.1f;
		uiCamera.position.set(CameraSetup.eyePosition);
		uiCamera.lookAt.set(CameraSetup.lookDirection);
		uiCamera.up.set(CameraSetup.upVector);
		
		worldCamera = new PerspectiveCamera(45, Assets.display.getWidth(), Assets.display.getHeight());
		worldCamera.near = 0.1f;
		worldCamera.position.set(CameraSetup.eyePosition);
		worldCamera.lookAt.set(CameraSetup.lookDirection);
		worldCamera.up.set(CameraSetup.upVector);
		uiCamera.setPosition(0, worldPoint);
		// worldUnit becomes twice worldPoint, the value just passed to uiCamera.setPosition and
		// also used for the layout.
		worldUnit.set(worldPoint).multiply(2);
		
		layout = new ScreenLayout(worldPoint.x, worldPoint.y);
		
		drawContext = new Canvas();
		fxContext = new Canvas();
		// Premultiplied-alpha blending: source colour is added at full weight over the destination
		// scaled by one minus source alpha.
		fxContext.setBlend(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		ColorPalette.initColors();
		batch = new ShapeRenderer(500);
		HudOverlay.init();

		setupGl();

		screenCenter.set(Assets.display.getWidth()/2, Assets.display.getHeight()/2);
		screenSize.set(Assets.display.getWidth(), Assets.display.getHeight());
		ResourceSetup.init();

		// Gives onRender a screen to draw until initGame switches to the home screen.
		activeInput = new LoadingScreen(this);

		initTrails();

		Settings.loadSettings();

		// Installs the shortcut once; the saved flag stops it on later starts.
		if(!Settings.shortcutInstalled)
		{
			ShortcutInstaller.installShortcut(activity);
			Settings.setShortcutInstalled(true);
		}
		spawner = new FruitSpawner();
	}

	/**
	 * Enables depth testing (nearer fragments win), standard alpha blending and alpha testing;
	 * onResume calls it again.
	 */
	protected void setupGl()
	{
		Assets.gl.glEnable(GL10.GL_DEPTH_TEST);
		Assets.gl.glDepthFunc(GL10.GL_LESS);
		Assets.gl.glDepthMask(true);

		Assets.gl.glEnable(GL10.GL_BLEND);
		Assets.gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		Assets.gl.glEnable(GL10.GL_ALPHA_TEST);
	}

	/**
	 * renders the background, effects, the active screen and the touch trails
	 */
	@Override
	public void onRender()
	{
		float delta = Assets.display.getDelta();
		Assets.gl.glClear(GL10.GL_DEPTH_BUFFER_BIT |
 					 GL10.GL_COLOR_BUFFER_BIT);
		
		// Before initGame, started is false, so only the active screen and the trails are drawn.
		elapsed += delta;
		if(running)
		{
			if(started)
			{
				drawContext.begin();
				background.draw(drawContext);
				overlay.drawAlpha(drawContext, zoom);
				// Walks backwards so that moving the last element into slot i brings in an element
				// already updated this frame, and removing from the end never shifts any index not
				// yet visited.
				for(int i = effects.size() - 1; i >= 0; i--)
				{
					Coin eff = (Coin) effects.get(i);
					if(!eff.update(drawContext, delta))
					{
						if(i != effects.size() - 1)
						{
							Coin swap = (Coin) effects.get(effects.size() - 1);
							effects.set(i, swap);
						}
						if(GameConfig.animationsEnabled)
							Coin.release(eff);
						effects.remove(effects.size() - 1);
					}
				}
				drawContext.end();
				
				// Penalty fade lasting 1.6 seconds: fadeScale falls from 1 to 0, so at fadeTime
				// 0.8 the fade sprite is drawn at alpha 0.5.
				if(PlayScreen.penalized)
				{
					if(fxList.size() > 0)
						clearFx();
					playScreen.clearAllEntities();
					
					fadeTime += delta;
					fadeScale = 1 - (fadeTime / 1.6f);
					// From 0.16 seconds on, the arrow is drawn at the impact point, shaken by up
					// to a twelfth of its scaled size, with a random sign on each axis; with a
					// 120-pixel arrow, scaleX 1 and fadeScale 0.5, the shake is 5 pixels.
					if(fadeTime >= 1.6f * 0.1f)
					{
						drawContext.begin();
						shakeX = arrow.width() * ScreenLayout.scaleX * fadeScale / 12;
						shakeY = arrow.height() * ScreenLayout.scaleX * fadeScale / 12;
						shakeX = shakeX * (MathUtil.randomBoolean() ? 1 : -1);
						shakeY = shakeY * (MathUtil.randomBoolean() ? 1 : -1);
						ScreenLayout.fitSprite(arrow, playScreen.impactPoint.x - ((arrow.width()  * ScreenLayout.scaleX) / 2f) + shakeX, playScreen.impactPoint.y - ((arrow.height()  * ScreenLayout.scaleX) / 2f) + shakeY, arrow.width() * ScreenLayout.scaleX, arrow.height() * ScreenLayout.scaleX);
						arrow.draw(drawContext);
						drawContext.end();
					}
					else if(fadeTime >= 1.6f * 0.8f)
						shakeX = shakeY = 0;
					// Moves the background by the same shake so the whole scene jolts.
					background.setBounds(shakeX, shakeY, Assets.display.getWidth(), Assets.display.getHeight());
					drawContext.begin();
					fade.drawAlpha(drawContext, fadeScale);
					drawContext.end();
					// Ends the penalty and resets the clock and alpha for the next one.
					if(fadeTime >= 1.6f)
					{
						PlayScreen.penalized = false;
						fadeTime = 0f;
						fadeScale = 1;
					}
				}

				drawContext.begin();
				// Same swap-with-last removal as the coin loop, returning finished emitters to the
				// pool.
				for(int i = pendingList.size() - 1; i >= 0; i--)
				{
					ParticleEmitter eff = (ParticleEmitter) pendingList.get(i);
					if(!eff.drawTimed(drawContext, delta))
					{
						if(i != pendingList.size() - 1)
						{
							ParticleEmitter swap = (ParticleEmitter) pendingList.get(pendingList.size() - 1);
							pendingList.set(i, swap);
						}
						pool.release(eff);
						pendingList.remove(pendingList.size() - 1);
					}
				}

				if(fxList.size() > 0)
					drawFx(drawContext, delta);
				drawContext.end();
			}
			
			activeInput.render(delta);
		}
		else
		{
			// After running turns false, shows the end screen and exits after 1.3 seconds if the
			// play screen asked to stop, otherwise after 3 seconds.
			exitTimer += delta;
			background.setTexture(GameAssets.endScreenSprite);
			if(playScreen.stopRequested && exitTimer >= 1.30f )
				System.exit(0);
			else if(exitTimer > 3)
				System.exit(0);
			drawContext.begin();
			background.draw(drawContext);
			drawContext.end();
		}

		// drawTrail needs the camera created in onResize.
		for(int i = 0; i < trails.length; i++)
		{
			drawTrail(i);
		}

		// Held or lifted pointers lose two trail points per frame, so their trail shrinks away.
		for(int i = 0; i < GameConfig.maxPointers; i++)
		{
			if(touchHeld[i])
			{
				trails[i].trim();
				trails[i].trim();
			}
		}
	}

	float shakeX, shakeY;

	/**
	 * Uses the iterator's remove so finished effects can leave the linked list while it is being
	 * walked.
	 */
	protected void drawFx(Canvas context, float delta)
	{
		for(Iterator it = fxList.iterator(); it.hasNext();)
		{
			Effect eff = (Effect) it.next();
			if(!eff.update(context, delta))
			{
				Effect.release(eff);
				it.remove();
			}
		}
	}

	/**
	 * Returns every pending effect to its pool and leaves fxList empty.
	 */
	protected void clearFx()
	{
		for(Iterator it = fxList.iterator(); it.hasNext();)
		{
			Effect eff = (Effect) it.next();
			Effect.release(eff);
			it.remove();
		}
	}

	/**
	 * Builds each state screen except mode select, which enterModeSelectState creates on first
	 * use; enterPlayState relies on playScreen from here.
	 */
	public void createStates()
	{
		/** the layout screen to be shown in home state */
		homeInput = new HomeScreen(this);
		/** the layout screen to be shown in item list state */
		itemListInput = new ItemListScreen(this);
	    scoreInput = new ScoreScreen(this);
	    rankingInput = new RankingScreen(this);
	    catchRoundInput = new CatchRoundScreen(this);
	    menuInput = new MenuScreen(this);
	    playScreen = new PlayScreen(this);
	}

	/**
	 * Shows the pause screen
	 */
	public void enterItemListState()
	{
		if(itemListInput == null)
			itemListInput = new ItemListScreen(this);
		itemListInput.relayout();
		activeInput = itemListInput;
	}

	/**
	 * Shows the home screen
	 */
	public void enterHomeState()
	{
		if(homeInput == null)
			homeInput = new HomeScreen(this);
		homeInput.relayout();
		activeInput = homeInput;
	}

	/**
	 * Resets and shows the score screen
	 */
	public void enterScoreState(int summaryMode)
	{
		if(scoreInput == null)
			scoreInput = new ScoreScreen(this);
		scoreInput.reset(summaryMode);
		activeInput = scoreInput;
	}

	/**
	 * Loads and shows the ranking screen
	 */
	public void enterRankingState(int scoreItem)
	{
		if(rankingInput == null)
			rankingInput = new RankingScreen(this);
		rankingInput.loadRanking(scoreItem);
		activeInput = rankingInput;
	}

	/**
	 * Starts and shows the catch round
	 */
	public void enterCatchRoundState(int teaserMode)
	{
		if(catchRoundInput == null)
			catchRoundInput = new CatchRoundScreen(this);
		catchRoundInput.startLevel(teaserMode);
		activeInput = catchRoundInput;
	}

	/**
	 * Starts and shows the mode select screen
	 */
	public void enterModeSelectState()
	{
		if(modeSelectInput == null)
			modeSelectInput = new ModeSelectScreen(this);
		modeSelectInput.relayout();
		activeInput = modeSelectInput;
	}

	/**
	 * Starts or wakes the game loop and shows the play screen
	 */
	public void enterPlayState(int level)
	{
		// Starts the play loop thread the first time, wakes it on later entries, then loads the
		// level before switching input to it.
		if(playScreen.isIdle())
		{
			playScreen.startThread();
		}
		else
		{
			playScreen.wakeLoop();
		}
		playScreen.startLevel(level);
		activeInput = playScreen;
	}

	/**
	 * Shows the menu screen
	 */
	public void enterMenuState()
	{
		if(menuInput == null)
			menuInput = new MenuScreen(this);
		menuInput.relayout();
		activeInput = menuInput;
	}

	public void addHitEffect(Vec2 tip, int tail)
	{
		// Swipe hit effect using the first sword frame and the stroke angle from angleAt.
		Effect eff = Effect.obtain(4);

		eff.sprite.setTexture(GameAssets.swordLevelFrames[0]);
		eff.setPosition(tip);
		eff.setup(0.5f, angleAt(tail), false);
		fxList.add(eff);
	}
	
	public void addUnitEffect(Launcher launcher, Vec2 tip, int tail)
	{
		Effect eff = Effect.obtain(4);
		
		// Picks one frame per two stages: stages 1 and 2 give 0, 3 and 4 give 1, 5 gives 2; Java's
		// integer division also maps stage 0 to 0, and stages beyond the table use its last frame.
		int texIndex = ((launcher.getStage() - 1) / 2);
		if(texIndex >= GameAssets.swordLevelFrames.length)
			texIndex = GameAssets.swordLevelFrames.length - 1;

		eff.sprite.setTexture(GameAssets.swordLevelFrames[texIndex]);
		eff.setPosition(tip);
		eff.setLauncher(launcher);
		eff.setup(0.5f, angleAt(tail), true);
		fxList.add(eff);
	}
	
	public void addEffect(Launcher launcher, Vec2 tip, float angle, float size)
	{
		Effect eff = Effect.obtain(4);
		
		int texIndex = ((launcher.getStage() - 1) / 2);
		if(texIndex >= GameAssets.swordLevelFrames.length)
			texIndex = GameAssets.swordLevelFrames.length - 1;

		eff.sprite.setTexture(GameAssets.swordLevelFrames[texIndex]);
		eff.setPosition(tip);
		eff.setLauncher(launcher);
		// Same as addUnitEffect but takes the angle and size directly instead of reading them from
		// a pointer's aim points.
		eff.setup(0.5f, angle, size, true);
		fxList.add(eff);
	}

	public void addParticle(Coin particle, float x, float y, float z, int tail)
	{
		if(particle != null)
		{
			// Null particles, such as an empty pool, are ignored.
			particle.setup(x, y, z, 2.0f, tail);
			effects.add(particle);
		}
	}

	public void addIcon(Creature unit, float x, float y, int tail)
	{
		/** check if simple alt colors are defined */
		Color c = FruitSpawner.juiceColors[unit.getFrame()];
		if(c != null)
		{
			// Frame 3 uses mode 0, every other frame mode 1; y is flipped to bottom-up before the
			// trail is added.
			int mode = (unit.getFrame() == 3) ? 0 : 1;
			Coin p = Coin.obtain();
			p.setColor(c);
			addTrail(p, x, Assets.display.getHeight() - y, tail, mode);
		}
	}

	public void addIconAt(Creature unit, float x, float y, int tail,
			int mode)
	{
		/** check if simple alt colors are defined */
		Color c = FruitSpawner.juiceColors[unit.getFrame()];
		if(c != null)
		{
			Coin p = Coin.obtain();
			p.setColor(c);
			addTrail(p, x, Assets.display.getHeight() - y, tail, mode);
		}
	}

	public void addSprite(Creature unit, float x, float y, float z, int tail)
	{
		/** check if simple alt colors are defined */
		Color c = FruitSpawner.juiceColors[unit.getFrame()];
		if(c != null)
		{
			Coin p = Coin.obtain();
			p.setColor(c);
			addParticle(p, x, y, z, tail);
		}
	}

	public void addSpriteAt(Creature unit, Vec2 pos, float z,
			int tail)
	{
		/** check if simple alt colors are defined */
		Color c = FruitSpawner.juiceColors[unit.getFrame()];
		if(c != null)
		{
			Coin p = Coin.obtain();
			p.setColor(c);
			addParticle(p, pos.x, pos.y, z, tail);
		}
	}

	public void addTrail(Coin particle, float x, float y, int tail,
			int mode)
	{
		if(particle != null)
		{
			// The third setup argument, which addParticle fills with z, gets the stroke angle
			// here.
			particle.setup(x, y, angleAt(tail), 2.0f, mode);
			effects.add(particle);
		}
	}

	public void addEmitter(int index, boolean timed, float x, float y, float lifeSpan)
	{
		// A null from the pool means no emitter is available and nothing is added.
		ParticleEmitter eff = pool.acquire(index);
		if(eff != null)
		{
			eff.setLayer(index);
			eff.setTimed(timed);
			// touchBuf is a shared static scratch buffer for the path set call.
			touchBuf[0] = x;
			touchBuf[1] = y;
			eff.getPath().set(touchBuf);
			eff.setTimeLeft(lifeSpan);
			// The emitter is reset only after its layer, timing, position and lifetime are set.
			eff.reset();
			pendingList.add(eff);
		}
	}

	public void addEmitterLimited(int index, boolean timed, float x, float y, float lifeSpan,
			int particleLimit)
	{
		ParticleEmitter eff = pool.acquire(index);
		if(eff != null)
		{
			eff.setLayer(index);
			eff.setTimed(timed);
			touchBuf[0] = x;
			touchBuf[1] = y;
			eff.getPath().set(touchBuf);
			eff.setTimeLeft(lifeSpan);
			eff.reset();
			eff.setActiveLimit(particleLimit);
			pendingList.add(eff);
		}
	}

	@Override
	public void onResize(int width, int height)
	{
		// The camera sits at the screen centre so the trail drawing works in pixel coordinates.
		drawContext.getViewport().set(0, 0, width, height);
		camera = new Camera(width, height);
		camera.position.set(width / 2.0f, height / 2.0f, 0);
		screenHeight = height;
	}

	protected void setTouchTrail(float x, float y, int tail)
	{
		tmpTouch.set(x, y);
		trails[tail].add(tmpTouch);
	}

	/**
	 * Takes the directions between aim slots 0 and 1 and between 1 and 2, flipping each so its y
	 * is positive where nonzero; when both point the same horizontal way they are summed, and the
	 * result is the angle of dirA. Example: slot 0 at (0,0) and slot 1 at (10,10) give
	 * (-0.71,-0.71), flipped to (0.71,0.71), which is 45 degrees. Needs initTrails and a pointer
	 * below maxPointers.
	 */
	public float angleAt(int pointer)
	{
		dirA[pointer].set(aimPoints[pointer][0]).subtract(aimPoints[pointer][1]).normalize();
		if(dirA[pointer].y <= 0)
			dirA[pointer].scale(-1);
		dirB[pointer].set(aimPoints[pointer][1]).subtract(aimPoints[pointer][2]).normalize();
		if(dirB[pointer].y <= 0)
			dirB[pointer].scale(-1);

		if(dirA[pointer].x * dirB[pointer].x > 0)
		{
			// The factor of 2 does not change the angle atan2 returns.
			dirA[pointer].add(dirB[pointer]).multiply(2);
			if(dirA[pointer].y <= 0)
				dirA[pointer].scale(-1);
		}
			
		// radians to degrees
		return (float) (57.2957763671875 * Math.atan2(dirA[pointer].y, dirA[pointer].x));
	}

	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button)
	{
		boolean result = false;

		if(pointer < GameConfig.maxPointers)
		{
			// Touches from pointers beyond maxPointers are ignored and return false.
			touchPos.set(x, screenHeight - y);
			touchConsumed[pointer] = false;
			lastAction = TouchAction.TOUCH_DOWN;
			setTouchTrail(x, screenHeight - y, pointer);
			result = activeInput.onTouchUp(x, y, pointer, button);
		}

		return result;
	}
	
	/**
	 * Trail widths scale with screen density: with scaleX 2, maxTail is 8, handleGap 6 and
	 * reachDist 24.
	 */
	protected void initTrails()
	{
		if(ScreenLayout.scaleX <= 0)
			ScreenLayout.updateScale();
		maxTail = 4.0f * ScreenLayout.scaleX;
		handleGap = 3.0f * ScreenLayout.scaleX;
		reachDist = 12 * ScreenLayout.scaleX;
		// Forced to 2 to match the two TouchTrail objects; all per-pointer arrays below are sized
		// from it.
		GameConfig.maxPointers = 2;
		
		for(int i = 0; i < tailPoints.length; i++)
			tailPoints[i] = new Vec2();

		touchStart = new Vec2[GameConfig.maxPointers];
		lastTouch = new Vec2[GameConfig.maxPointers];
		touchHeld = new boolean[GameConfig.maxPointers];
		touchConsumed = new boolean[GameConfig.maxPointers];

		aimPoints = new Vec2[GameConfig.maxPointers][3];
		aimIndex = new int[GameConfig.maxPointers];
		dirA = new Vec2[GameConfig.maxPointers];
		dirB = new Vec2[GameConfig.maxPointers];
		
		for(int i = 0; i < GameConfig.maxPointers; i++)
		{
			touchStart[i] = new Vec2();
			lastTouch[i] = new Vec2();
			touchHeld[i] = false;
			touchConsumed[i] = false;
			dirA[i] = new Vec2();
			dirB[i] = new Vec2();

			aimPoints[i] = new Vec2[3];
			for(int j = 0; j < 3; j++)
			{
				aimPoints[i][j] = new Vec2();
			}
		}
	}

	@Override
	public boolean onTouchDrag(int x, int y, int pointer)
	{
		boolean result = false;

		if(pointer < GameConfig.maxPointers)
		{
			lastAction = TouchAction.TOUCH_DRAG;

			// A drag within 4 * scaleX of the last moved position counts as holding still, and
			// onRender then trims that trail.
			if(touchStart[pointer].distanceTo(x, screenHeight - y) <= 4 * ScreenLayout.scaleX)
			{
				touchHeld[pointer] = true;
				touchConsumed[pointer] = false;

				if(hud != null)
					hud.scoreBox.pulse();
			}
			else
			{
				touchHeld[pointer] = false;
				touchStart[pointer].set(x, screenHeight - y);

				trails[pointer].add(tmpTouch.set(x, screenHeight - y));
				// The swipe sound plays once per stroke, when the trail first reaches 4 points;
				// touchConsumed is cleared again on hold, down and up.
				if(!touchConsumed[pointer]
						&& trails[pointer].size() >= 4)
				{
					touchConsumed[pointer] = true;
					MusicController.playSound(GameAssets.swordSwipeSounds[MathUtil.randomInt(GameAssets.swordSwipeSounds.length - 1)]);
				}
				// Caps the trail length: reaching 10 points trims two, leaving 8.
				if(trails[pointer].size() > 9)
				{
					for(int i = 0; i < 2; i++)
						trails[pointer].trim();
				}

				lastTouch[pointer].set(x, screenHeight - y);
				
				// Writes the next aim slot, cycling 0, 1, 2, so angleAt always sees the last three
				// moving drags.
				aimPoints[pointer][aimIndex[pointer]].set(x, Assets.display.getHeight() - y);
				aimIndex[pointer] = (aimIndex[pointer] + 1) % 3;

				toggle = !toggle;
				if(toggle)
					result = activeInput.onTouchDragged(x, y, pointer);
			}
		}

		return result;
	}

	@Override
	public boolean onTouchUp(int x, int y, int pointer, int button)
	{
		boolean result = false;

		if(pointer < GameConfig.maxPointers)
		{
			// Marking the pointer held makes onRender trim its trail until it fades out.
			touchHeld[pointer] = true;
			touchConsumed[pointer] = false;
			
			if(hud != null)
				hud.scoreBox.pulse();

			lastAction = TouchAction.TOUCH_UP;

			result = activeInput.onTouchDown(x, y, pointer, button);
		}

		return result;
	}
		
	@Override
	public boolean onCharTyped(char character)
	{
		return false;
	}

	@Override
	public boolean onKeyUp(int keycode)
	{
		return activeInput.onKeyUp(keycode);
	}

	@Override
	public boolean onKeyDown(int keycode)
	{
		return activeInput.onKeyDown(keycode);
	}

	/**
	 * Saves stats and stops the play thread; if waiting is set, it blocks on lock until resumeGame
	 * notifies, and an interrupt just ends the wait.
	 */
	public void pauseGame()
	{
		Settings.saveFruitStats();
		playScreen.stopThread();
		if(waiting)
		{
			try
			{
				synchronized(lock)
				{
					lock.wait();
				}
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void resumeGame()
	{
		// Wakes one thread blocked in pauseGame, only when waiting is set.
		if(waiting)
		{
			synchronized(lock)
			{
				lock.notify();
			}
		}
	}

	@Override
	public void collectGarbage()
	{
		System.gc();
	}

	@Override
	public void onPause()
	{
		if(playScreen != null)
			playScreen.pause();
	}

	@Override
	public void onResume()
	{
		// Reattaches input and reapplies the GL state from setupGl before the play screen resumes.
		Assets.input.setListener(this);
		setupGl();
		if(playScreen != null)
			playScreen.resume();
	}
	
	public void setBaseColor(Color c)
	{
		baseColor.set(c);
	}

	private void drawTrail(int index)
	{
		trailColor.a = 1.0f;

		// Needs at least two points, since each segment joins a previous point to the next one.
		int segments = trails[index].size();
		if(segments > 1)
		{
			pointCount = segments / 2;
			camera.update();
			camera.apply(Assets.gl);

			batch.setProjectionMatrix(camera.projection);
			batch.begin(ShapeType.FilledTriangle);

			trailColor.set(Color.TRAIL);
			batch.setColor(trailColor);

			trails[index].rewind();
			Vec2 a = trails[index].next();
			Vec2 b;

			// Half-width grows by maxTail / segments per point from 1, capped at maxTail: with
			// maxTail 8 and 4 points, step is 2 and widths go 3, 5, 7.
			float len = 1;
			float step = maxTail / segments;
			tipPos = null;
			boolean switched = false;
			int pointIndex = 0;
			while(trails[index].hasNext())
			{
				tipPos = trails[index].next();
				pointIndex++;
				len += step;
				if(len > maxTail)
					len = maxTail;
				b = tipPos;

				// Points closer than reachDist to the last drawn point are skipped; a stays put so
				// the next segment starts from the same point.
				if(!(b.distance(a) < reachDist))
				{
					// Shifts the previous segment's edge into slots 0 to 3 so the new piece joins
					// it without a gap.
					if(switched)
					{
						tailPoints[0].set(tailPoints[4]);
						tailPoints[1].set(tailPoints[5]);
						tailPoints[2].set(tailPoints[6]);
						tailPoints[3].set(tailPoints[7]);
					}
					computeTipBounds(a, b, len);

					lineColor.set(baseColor);
					drawSegments(switched, trails[index].hasNext(), a, 0);
					
					// While the timer runs, extra copies are drawn shifted by multiples of
					// duration * scaleX while they stay on screen: with duration 100, scaleX 1,
					// touchStart.y 250 and height 800, five copies go up (100 to 500) and two go
					// down (100 and 200).
					if(GameTimer.running)
					{
						lineColor.set(Color.LINE);
						int i = 1;
						while(true)
						{
							if(touchStart[index].y + (GameTimer.duration * ScreenLayout.scaleX * i) < screenHeight)
							{
								drawSegments(switched, trails[index].hasNext(), a, (i * GameTimer.duration * ScreenLayout.scaleX));
								i++;
							}
							else
								break;
						}
						i = 1;
						while(true)
						{
							if(touchStart[index].y - (GameTimer.duration * ScreenLayout.scaleX * i) > 0)
							{
								drawSegments(switched, trails[index].hasNext(), a, -i * GameTimer.duration * ScreenLayout.scaleX);
								i++;
							}
							else
								break;
						}
					}

					a = tipPos;
					switched = true;
				}
			}

			batch.end();
		}
	}
	
	/**
	 * Fills a segment between the previous edge (0,1) or the start point and the new edge (4,5),
	 * then outlines it with triangles out to the wider points 2,3 and 6,7; offset shifts every y
	 * for the timer copies.
	 */
	protected void drawSegments(boolean skip, boolean last, Vec2 segmentStart, float offset)
	{
		Vec2 pivot = null;

		// Outlines drawn after this are at 75% alpha.
		lineColor.a = 0.75f;

		if(skip)
		{
			// draw main triangle in bg colour
			batch.setColor(fillColor);
			batch.triangle(tailPoints[0].x,
					tailPoints[0].y + offset,
					tailPoints[1].x,
					tailPoints[1].y + offset,
					tailPoints[4].x,
					tailPoints[4].y + offset);

			// If the side edges 1 to 5 and 0 to 4 cross, the second fill triangle pivots on 0
			// instead of 1, and the outline triangles below are paired to match.
			if(Geometry.segmentsIntersect(tailPoints[1],
					tailPoints[5],
					tailPoints[0],
					tailPoints[4],
					null))
				pivot = tailPoints[0];
			else
				pivot = tailPoints[1];

			batch.triangle(pivot.x,
					pivot.y + offset,
					tailPoints[4].x,
					tailPoints[4].y + offset,
					tailPoints[5].x,
					tailPoints[5].y + offset);

			// draw outlines in outline colour
			batch.setColor(lineColor);
			if(pivot == tailPoints[1])
			{
				batch.triangle(tailPoints[0].x,
						tailPoints[0].y + offset,
						tailPoints[2].x,
						tailPoints[2].y + offset,
						tailPoints[6].x,
						tailPoints[6].y + offset);
				batch.triangle(tailPoints[0].x,
						tailPoints[0].y + offset,
						tailPoints[4].x,
						tailPoints[4].y + offset,
						tailPoints[6].x,
						tailPoints[6].y + offset);
				batch.triangle(tailPoints[1].x,
						tailPoints[1].y + offset,
						tailPoints[3].x,
						tailPoints[3].y + offset,
						tailPoints[5].x,
						tailPoints[5].y + offset);
				batch.triangle(tailPoints[3].x,
						tailPoints[3].y + offset,
						tailPoints[5].x,
						tailPoints[5].y + offset,
						tailPoints[7].x,
						tailPoints[7].y + offset);
			}
			else
			{
				batch.triangle(tailPoints[1].x,
						tailPoints[1].y + offset,
						tailPoints[3].x,
						tailPoints[3].y + offset,
						tailPoints[6].x,
						tailPoints[6].y + offset);
				batch.triangle(tailPoints[1].x,
						tailPoints[1].y + offset,
						tailPoints[4].x,
						tailPoints[4].y + offset,
						tailPoints[6].x,
						tailPoints[6].y + offset);
				batch.triangle(tailPoints[0].x,
						tailPoints[0].y + offset,
						tailPoints[2].x,
						tailPoints[2].y + offset,
						tailPoints[5].x,
						tailPoints[5].y + offset);
				batch.triangle(tailPoints[2].x,
						tailPoints[2].y + offset,
						tailPoints[5].x,
						tailPoints[5].y + offset,
						tailPoints[7].x,
						tailPoints[7].y + offset);
			}
		}
		else
		{
			batch.setColor(fillColor);
			batch.triangle(segmentStart.x,
					segmentStart.y + offset,
					tailPoints[4].x,
					tailPoints[4].y + offset,
					tailPoints[5].x,
					tailPoints[5].y + offset);
			batch.setColor(lineColor);
			batch.triangle(segmentStart.x,
					segmentStart.y + offset,
					tailPoints[4].x,
					tailPoints[4].y + offset,
					tailPoints[6].x,
					tailPoints[6].y + offset);
			batch.triangle(segmentStart.x,
					segmentStart.y + offset,
					tailPoints[5].x,
					tailPoints[5].y + offset,
					tailPoints[7].x,
					tailPoints[7].y + offset);
		}

		// The cap is drawn when last is false; drawTrail passes hasNext(), so it appears only on
		// the final point, reaching 36 * scaleX past tipPos along the segment's direction.
		if(!last)
		{
			tipDir.set(tipPos.x - segmentStart.x, tipPos.y - segmentStart.y).normalize();
			tipDir.scale(18 * ScreenLayout.scaleX * 2);
			batch.setColor(fillColor);
			batch.triangle(tipPos.x + tipDir.x,
					tipPos.y + tipDir.y + offset,
					tailPoints[4].x,
					tailPoints[4].y + offset,
					tailPoints[5].x,
					tailPoints[5].y + offset);
			batch.setColor(lineColor);
			batch.triangle(tipPos.x + tipDir.x,
					tipPos.y + tipDir.y + offset,
					tailPoints[4].x,
					tailPoints[4].y + offset,
					tailPoints[6].x,
					tailPoints[6].y + offset);
			batch.triangle(tipPos.x + tipDir.x,
					tipPos.y + tipDir.y + offset,
					tailPoints[5].x,
					tailPoints[5].y + offset,
					tailPoints[7].x,
					tailPoints[7].y + offset);
		}
	}

	/**
	 * Puts points on both sides of b, perpendicular to a to b: slope m gives offset (len * m /
	 * sqrt(m*m+1), len / sqrt(m*m+1)), which has length len. With a (0,0), b (10,10) and len 4,
	 * points 4 and 5 are about (7.17,12.83) and (12.83,7.17); points 6 and 7 use len + handleGap.
	 */
	private void computeTipBounds(Vec2 a, Vec2 b, float len)
	{
		float dist = a.x - b.x;
		if(dist != 0f)
		{
			float l1 = (float) Math.sqrt(Math.pow(a.y - b.y, 2) / Math.pow(dist, 2) + 1);
			float L = ((a.y - b.y) / (a.x - b.x)) / l1;
			float xO = len * L;
			float yO = len / l1;
			tailPoints[4].set(b.x - xO, b.y + yO);
			tailPoints[5].set(b.x + xO, b.y - yO);
			len += handleGap;
			xO = len * L;
			yO = len / l1;
			tailPoints[6].set(b.x - xO, b.y + yO);
			tailPoints[7].set(b.x + xO, b.y - yO);
		}
		else
		{
			// A vertical segment would divide by zero, so its edge points are offset purely along
			// x.
			tailPoints[4].set(a.x - len, b.y);
			tailPoints[5].set(a.x + len, b.y);
			len += handleGap;
			tailPoints[6].set(a.x - len, b.y);
			tailPoints[7].set(a.x + len, b.y);
		}
	}
}
