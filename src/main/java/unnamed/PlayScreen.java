/*
 * Runs one round of play on a screen: render advances timers, the bonus slow-down, creature and
 * projectile drawing and several effect lists each frame, while the touch and key handlers hit
 * creatures, add score and drive the pause menu. Creatures sit in the static Pools entities and
 * enemyShots and in per-instance lists, and removing any of them returns it to a spawner pool or
 * releases its Effect. startLevel resets all round state and notifies lock to wake a thread
 * waiting on it; startThread creates that thread on its first call. The object in
 * modes[levelIndex] receives phase, touch, miss and update calls and decides when the round is
 * finished, after which render saves the best score and ends the game. Pausing is held in
 * gameState, and the menu buttons slide using slideTimer and slidingOut, which drawButtons reads.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.Input;

public class PlayScreen extends BaseScreen implements SpawnQueue
{
    /**
     * Shared by all instances; stopThread interrupts it when it exists and otherwise only sets
     * stop flags.
     */
    static Thread gameThread;

    /**
     * Live creatures. Loops walk it from the top index down and call removeAt, so removing the
     * current slot never skips the next creature. volatile covers only the reference, not the pool
     * contents.
     */
    public static volatile Pool entities = new Pool();

    public static volatile Pool enemyShots = new Pool();

    /**
     * Static so addParticle can be called without an instance; updateParticles drains it each
     * frame and clearParticles empties it.
     */
    public static volatile List particles = new LinkedList();
    /**
     * Corner used as the hidden position of the resume and pause buttons, here the point (0,0) in
     * the y-flipped space that updateButtonsAt uses.
     */
    public static float origin = 0.0F;

    /**
     * 128 pixels before scaling; pauseButtonSize is half of it, 64.
     */
    public static float buttonSize = 64.0F * 2.0F;
    public static float pauseButtonSize = buttonSize / 2;
    /**
     * Number of live creatures with frame 16. The fuse sound starts when one is added and stops
     * when the count falls to zero or the level is cleared.
     */
    static int specialCount = 0;
    /**
     * Set by applyPenalty and cleared only by startLevel.
     */
    public static boolean penalized = false;
    private static float baseSpeed = 3.0F;


    /**
     * Raw frame delta. render zeroes delta when not Playing, so drawButtons and the mode's end
     * render use this value to keep animating while the game is paused.
     */
    float frameTime;
    boolean wasPaused;
    float playTimer;
    float totalTime;
    /**
     * Seconds since the last bonus burst. It grows with the zeroed delta, so it stands still while
     * paused, and it is reset only when a burst spawns or a level starts. A bonus that begins
     * after more than 2 s therefore bursts on its first frame with nothing falling.
     */
    float dropTimer;
    GameState previousState;
    /**
     * Both touch times come from System.nanoTime, and onTouchDragged compares them to decide
     * whether a combo has ended.
     */
    protected long lastTouchTime;
    protected long touchTime;
    protected int levelIndex;
    /**
     * Set true by onTouchDragged and onTouchUp and false by onTouchDown; while true, drawButtons
     * does not draw the pause button.
     */
    boolean touching;
    private SlidingSprite resumeButton;
    private SlidingSprite pauseButton;
    private SlidingSprite restartButton;
    /**
     * Effect id 5, obtained once in initLevel. While inBonus is set, render updates its fade each
     * frame, and the bonus ends when the fade reports it is done.
     */
    private volatile Effect flashEffect;
    FruitSpawner spawner;
    private PerspectiveCamera context;
    private boolean inputLocked;
    protected GameState gameState;
    protected boolean recording;
    public HitSprite readyBanner;
    public HitSprite pausedBanner;
    public HitSprite gameOverBanner;
    GlState graphics;
    /**
     * slidingOut says whether the menu is leaving (true) or arriving (false); slideTimer counts
     * down the 0.2 s slide that drawButtons turns into a 0..1 progress.
     */
    boolean slidingOut;
    float slideTimer;
    /**
     * Effect id per combo size. The calls shown reach releaseCombo only with counts 3 to 5, which
     * select ids 0, 1 and 2; the -1 entries for smaller counts are not reached by them.
     */
    private int[] comboRewards = { -1, -1, -1, 0, 1, 2, 3 };
    /**
     * Pieces thrown out by cut creatures. drawEntities draws them until drawModel returns false,
     * and pieces of mode 2 trigger chainExplode every frame they live.
     */
    private volatile Pool hazards = new Pool();
    private volatile List popups = new LinkedList();

    /**
     * Bonus items from spawnFalling. Each frame updateFalling moves them and tests them against
     * entities.
     */
    public volatile List falling = new LinkedList();

    private int score = 0;
    /**
     * Best score per level, seeded from HighScores in startLevel and raised live by addScore; its
     * four entries match the four modes.
     */
    private int[] bestScores = new int[4];

    private volatile List walkers = new LinkedList();
    GameMode[] modes = new GameMode[4];
    boolean started = false;


    /**
     * Counts startThread calls; isIdle is true only while it is 0.
     */
    int threadStartCount = 0;

    public boolean stopRequested = false;
    long startMillis = 0L;
    /**
     * Creatures handed over through queueForSpawn, marked not alive; recycleQueuedEntities returns
     * them all to the spawner pool.
     */
    LinkedList pendingSpawns = new LinkedList();
    /**
     * Monitor used for notify in startLevel, wakeLoop and the resume paths, which wakes a thread
     * waiting on it.
     */
    final Object lock = new Object();

    public boolean active = true;

    boolean inBonus = false;
    float scaledFrame = 0.0F;
    float cooldown = 0.0F;
    /**
     * Seconds since startLevel, counted in every state. While Playing and below 1 s, render ticks
     * the banner held in gameOverBanner; from 1 s on it sets introFinished.
     */
    float introTime = 0.0F;
    // Volatile: GameThread spins on it while Playing, and without it the JIT may keep reading a
    // stale false, so nothing ever spawns.
    volatile boolean introFinished = false;
    /**
     * Grows only while gameState is Over; at 1.2 s render saves the score and calls endGame.
     */
    float overTime = 0.0F;
    /**
     * Applied by addScore to positive points only, so penalties keep their full size.
     */
    protected float scoreMultiplier = 1.0F;
    boolean overSoundPlayed = false;
    protected float[] colorPair = { Color.primary.toFloatBits(), Color.secondary.toFloatBits() };
    int spareCount = 0;

    protected int comboCount = 0;

    /**
     * Collects drag points while recording is set and is cleared on every touch down.
     */
    protected Trail touchTrail = new Trail(40);
    /**
     * Shared scratch vector: applyPenalty and the recording path both overwrite it, so its value
     * is only meaningful right after it is set.
     */
    protected Vec2 touchPoint = new Vec2();
    /**
     * Screen position of the last creature hit by a drag. releaseCombo and endGame place their
     * particle bursts here.
     */
    public Vec2 impactPoint = new Vec2();
    /**
     * Scratch storage for slice: the Vector3 pair is converted to world space for the segment
     * test, and the Vec2 pair keeps the screen-space ends for walkers.
     */
    Vector3 bladeFront = new Vector3();
    Vector3 bladeBack = new Vector3();
    Vec2 bladeFrontPoint = new Vec2();
    Vec2 bladeBackPoint = new Vec2();
    private Color currentColor = new Color(Color.primary);
    public GameScreen game;
    private HighScores highScores;
    public GameHud hud;
    float centerX;
    float centerY;

    /**
     * GameScreen.hud is read here, and initLevel reads GameScreen.uiCamera and GameScreen.spawner,
     * so those statics must be set before a PlayScreen is built.
     */
    public PlayScreen(GameScreen game) {
        this.game = game;
        highScores = HighScores.getInstance();
        hud = GameScreen.hud;
        centerX = Assets.display.getWidth() / 2;
        centerY = Assets.display.getHeight() / 2;
        new Vec2(centerX + 200.0F, centerY + 200.0F);
        new Vec2(centerX, centerY);
        initLevel();
        stopRequested = false;
    }

    /**
     * Slides the three bar buttons into view. layoutButtons gets start and end x/y for each
     * button: the two left buttons move from y = display height to layoutY, and the right one
     * moves in from x = display width. Example: width 1080, buttonWidth 200, gap 20 gives
     * midLayoutX = 540 - 200 - 20 = 320 and gappedX = 320 + 200 + 20 = 540.
     */
    public void showButtonBar() {
        slideTimer = 0.2F;
        slidingOut = false;
        float midLayoutX = Assets.display.getWidth() / 2 - ButtonBar.buttonWidth - ButtonBar.buttonGap;
        float hiddenY = Assets.display.getHeight();
        // layoutY is lowered by the value game.hostState returns, as well as by the button height
        // and margin.
        float layoutY = Assets.display.getHeight() - ButtonBar.buttonHeight - ButtonBar.buttonMargin - game.hostState();
        float shiftedX = ButtonBar.buttonWidth + midLayoutX;
        float gappedX = shiftedX + ButtonBar.buttonGap;
        float rightX = Assets.display.getWidth();
        float rightMargin = Assets.display.getWidth() - ButtonBar.buttonWidth - ButtonBar.buttonGap;
        float rightY = ButtonBar.rightButton.getY();
        ButtonBar.layoutButtons(midLayoutX, hiddenY, midLayoutX, layoutY, gappedX, hiddenY, gappedX, layoutY, rightX, rightY, rightMargin, rightY);
    }

    /**
     * Uses the same positions as showButtonBar, but with each start and end pair swapped.
     */
    public void hideButtonBar() {
        float midLayoutX = Assets.display.getWidth() / 2 - ButtonBar.buttonWidth - ButtonBar.buttonGap;
        float layoutY = Assets.display.getHeight() - ButtonBar.buttonHeight - ButtonBar.buttonMargin - game.hostState();
        float shiftedX = ButtonBar.buttonWidth + midLayoutX + ButtonBar.buttonGap;
        float leftX = Assets.display.getWidth();
        float rightMargin = Assets.display.getWidth() - ButtonBar.buttonWidth - ButtonBar.buttonGap;
        float rightY = ButtonBar.rightButton.getY();
        // This is the reverse of showButtonBar: the left buttons drop to the bottom edge and the
        // right button leaves to the right.
        ButtonBar.layoutButtons(midLayoutX, layoutY, midLayoutX, Assets.display.getHeight(), shiftedX, layoutY, shiftedX, Assets.display.getHeight(), rightMargin, rightY, leftX, rightY);
    }

    /**
     * Moves the restart button from the right edge to just right of centre over 0.2 s. Example:
     * width 1080 and scaleX 1 give x = 550; the resume button ends at 540 - 128 - 10 = 402 and
     * covers 402..530, so the two buttons sit 20 * scaleX apart.
     */
    public void showRestartButton() {
        float startX = Assets.display.getWidth();
        float restartY = Assets.display.getHeight() / 2 - buttonSize / 2;
        float restartX = Assets.display.getWidth() / 2 + 10.0F * ScreenLayout.scaleX;
        restartButton.startMove(startX, restartY, restartX, restartY, 0.2F);
    }

    /**
     * Start and end are equal, so the button snaps to its menu position with no visible motion.
     */
    public void placeRestartButton() {
        float restartX = Assets.display.getWidth() / 2 + 10.0F * ScreenLayout.scaleX;
        float restartY = Assets.display.getHeight() / 2 - buttonSize / 2;
        restartButton.startMove(restartX, restartY, restartX, restartY, 0.2F);
    }

    public void hideRestartButton() {
        float restartX = Assets.display.getWidth() / 2 + 10.0F * ScreenLayout.scaleX;
        float restartY = Assets.display.getHeight() / 2 - buttonSize / 2;
        float endX = Assets.display.getWidth();
        restartButton.startMove(restartX, restartY, endX, restartY, 0.2F);
    }

    /**
     * Slides the resume button from the origin corner to its menu position left of centre.
     */
    public void showResumeButton() {
        float originX = origin;
        float originY = origin;
        float x = Assets.display.getWidth() / 2 - buttonSize - 10.0F * ScreenLayout.scaleX;
        float y = Assets.display.getHeight() / 2 - buttonSize / 2;

        resumeButton.startMove(originX, originY, x, y, 0.2F);
    }

    public void placeResumeButton() {
        float resumeX = Assets.display.getWidth() / 2 - buttonSize - 10.0F * ScreenLayout.scaleX;
        float resumeY = Assets.display.getHeight() / 2 - buttonSize / 2;
        resumeButton.startMove(resumeX, resumeY, resumeX, resumeY, 0.2F);
    }

    public void hideResumeButton() {
        float originX = origin;
        float originY = origin;
        float x = Assets.display.getWidth() / 2 - buttonSize - 10.0F * ScreenLayout.scaleX;
        float y = Assets.display.getHeight() / 2 - buttonSize / 2;

        resumeButton.startMove(x, y, originX, originY, 0.2F);
    }

    /**
     * The pause button uses the resume button's menu spot as its far end, so the two share that
     * spot while drawButtons fades one in and the other out.
     */
    public void hidePauseButton() {
        float originX = origin;
        float originY = origin;
        float x = Assets.display.getWidth() / 2 - buttonSize - 10.0F * ScreenLayout.scaleX;
        float y = Assets.display.getHeight() / 2 - buttonSize / 2;

        pauseButton.startMove(x, y, originX, originY, 0.2F);
    }

    public void showPauseButton() {
        float originX = origin;
        float originY = origin;
        float x = Assets.display.getWidth() / 2 - buttonSize - 10.0F * ScreenLayout.scaleX;
        float y = Assets.display.getHeight() / 2 - buttonSize / 2;

        pauseButton.startMove(originX, originY, x, y, 0.2F);
    }

    /**
     * Snaps the menu buttons into place with slidingOut false. The 0.02 s timer makes drawButtons
     * finish the slide almost at once, so the menu appears already shown.
     */
    protected void resetButtons() {
        slidingOut = false;
        slideTimer = 0.02F;
        placeResumeButton();
        placeRestartButton();
        placeResumeButton();
    }

    /**
     * Each show* call starts its own 0.2 s move, and showButtonBar sets slideTimer to 0.2 again,
     * so all the motions and the fade in drawButtons stay in step.
     */
    public void showPauseMenu() {
        slidingOut = false;
        slideTimer = 0.2F;
        showRestartButton();
        showResumeButton();
        showButtonBar();
        showPauseButton();
    }

    /**
     * Mirror of showPauseMenu with slidingOut true, so drawButtons fades the menu out and the
     * pause button back in.
     */
    public void hidePauseMenu() {
        slidingOut = true;
        slideTimer = 0.2F;
        hideRestartButton();
        hideResumeButton();
        hideButtonBar();
        hidePauseButton();
    }

    /**
     * A zero timer with slidingOut true makes drawButtons treat the menu as fully hidden and draw
     * only the pause button, at full opacity, in the corner.
     */
    public void resetPauseButton() {
        slideTimer = 0.0F;
        slidingOut = true;
        pauseButton.startMove(origin, origin, origin, origin, 0.2F);
        pauseButton.setFade(1.0F);
    }

    // Slides and fades the pause menu buttons and the pause button in or out.
    protected void drawButtons(float delta) {
        // The timer may go below zero here; the clamps and the <= 0 check below handle that.
        if (slideTimer > 0.0F) {
            slideTimer -= delta;
        }
        // Example: sliding in with 0.1 s left gives 0.1 / 0.2 = 0.5, then 1 - 0.5 = 0.5. At 0.05 s
        // left it is 0.75, so progress rises toward 1 as the menu arrives.
        float progress = slideTimer / 0.2F;
        if (!slidingOut) {
            progress = 1.0F - progress;
        }
        if (progress < 0.0F) {
            progress = 0.0F;
        }
        if (progress > 1.0F) {
            progress = 1.0F;
        }
        // Once the slide ends, progress is forced to exactly 0 (gone) or 1 (shown), whatever delta
        // overshot.
        if (slideTimer <= 0.0F) {
            if (slidingOut) {
                progress = 0.0F;
            }
            else {
                progress = 1.0F;
            }
        }
        // The menu is drawn while it is animating or while it is shown; once it has slid out, it
        // is not drawn at all.
        if (slideTimer > 0.0F || !slidingOut) {
            ButtonBar.drawAll(delta);
            this.batch.begin();
            // Fades are set only during the slide. After that the buttons keep their last fade,
            // which the touch handlers set back to 1.
            if (slideTimer > 0.0F) {
                resumeButton.setFade(progress);
                restartButton.setFade(progress);
            }
            resumeButton.draw(this.batch, delta);
            restartButton.draw(this.batch, delta);
            if (!slidingOut) {
                GameScreen.backButtons[0].draw(this.batch);
                GameScreen.backButtons[1].draw(this.batch);
            }
            this.batch.end();
        }
        // The pause button fades as 1 - progress, opposite to the menu; it is skipped while a
        // finger is down.
        if ((slideTimer > 0.0F || slidingOut) && !touching) {
            this.batch.begin();
            pauseButton.setFade(1.0F - progress);
            pauseButton.draw(this.batch, delta);
            this.batch.end();
        }
    }

    /**
     * Forwards phase 0; onBonusEnd and onTimeUp send 1 and 2 to the same mode.
     */
    public void onBonusStart() {
        this.modes[this.levelIndex].onPhase(0);
    }

    public void onBonusEnd() {
        this.modes[this.levelIndex].onPhase(1);
    }

    public void onTimeUp() {
        this.modes[this.levelIndex].onPhase(2);
    }

    /**
     * Clears live objects before returning queued spawns, so both sets end up back in the spawner
     * pools.
     */
    public void resetLevel() {
        clearAllEntities();
        recycleQueuedEntities();
    }

    /**
     * Leaves levelIndex 0 and Playing as placeholders; startLevel sets the real values before
     * play.
     */
    protected void initLevel() {
        this.levelIndex = 0;
        this.gameState = GameState.Playing;

        graphics = Assets.gl;
        context = GameScreen.uiCamera;
        this.spawner = GameScreen.spawner;
        RenderFlags.setSmooth(false);

        resumeButton = new SlidingSprite(GameAssets.continueButtonSprite, buttonSize);

        ScreenLayout.fitSprite(resumeButton, Assets.display.getWidth() / 2 - buttonSize - 10.0F, Assets.display.getHeight() / 2 - buttonSize / 2, buttonSize, buttonSize);

        pauseButton = new SlidingSprite(GameAssets.pauseHitsIconSprite, pauseButtonSize);

        ScreenLayout.fitSprite(pauseButton, origin, origin, pauseButtonSize, pauseButtonSize);

        restartButton = new SlidingSprite(GameAssets.replayButtonSprite, buttonSize);

        ScreenLayout.fitSprite(restartButton, Assets.display.getWidth() / 2 + 10, Assets.display.getHeight() / 2 - buttonSize / 2, buttonSize, buttonSize);

        // Registration has to come before Effect.obtain(5) below. The ids match the ones obtained
        // elsewhere in this class: 5 for the bonus flash, 10 for falling items, 11 for critical
        // popups, and 0 to 2 for combo popups through comboRewards.
        Effect.register(GameAssets.essentialSprite, 1.2F, 11);
        Effect.register(GameAssets.pauseHitsCenterSprite, 1.2F, 2);
        Effect.register(GameAssets.pauseHitsLeftSprite, 1.2F, 1);
        Effect.register(GameAssets.pauseHitsRightSprite, 1.2F, 0);
        Effect.register(GameAssets.missTexture, 5.0F, 3);
        Effect.register(GameAssets.loseScoreTexture, 1.2F, 7);
        Effect.register(GameAssets.swordLevelFrames[0], 1.3F, 4);
        Effect.register(GameAssets.bestSwordStatusSprite, 1.2F, 8);
        Effect.register(GameAssets.freezeEffectSprite, 10.0F, 5, true, true);
        Effect.register(GameAssets.picksSprite, -1.0F, 10);
        this.flashEffect = Effect.obtain(5);

        this.spawner.resetTimedPiece();

        this.readyBanner = new HitSprite(GameAssets.timeoutWordTitleSprite);
        // Both sides are scaled by scaleX so the aspect ratio stays the same, and the banner is
        // centred on screenCenter. Example: a 400x100 sprite at scaleX 1.5 becomes 600x150, placed
        // at centre x - 300 and centre y - 75.
        float w = this.readyBanner.getWidth() * ScreenLayout.scaleX;
        float h = this.readyBanner.getHeight() * ScreenLayout.scaleX;
        ScreenLayout.fitSprite(this.readyBanner, GameScreen.screenCenter.x - w / 2.0F, GameScreen.screenCenter.y - h / 2.0F, w, h);

        this.pausedBanner = new HitSprite(GameAssets.timeoutWordSubtitleSprite);
        float w2 = this.pausedBanner.getWidth() * ScreenLayout.scaleX;
        float h2 = this.pausedBanner.getHeight() * ScreenLayout.scaleX;
        ScreenLayout.fitSprite(this.pausedBanner, GameScreen.screenCenter.x - w2 / 2.0F, GameScreen.screenCenter.y - h2 / 2.0F, w2, h2);

        this.gameOverBanner = new HitSprite(GameAssets.goSprite);
        float w3 = this.gameOverBanner.getWidth() * ScreenLayout.scaleX;
        float h3 = this.gameOverBanner.getHeight() * ScreenLayout.scaleX;
        ScreenLayout.fitSprite(this.gameOverBanner, GameScreen.screenCenter.x - w3 / 2.0F, GameScreen.screenCenter.y - h3 / 2.0F, w3, h3);

        // The array order defines what each levelIndex means. render casts slot 0 to LifeMode when
        // it reads the clock value.
        this.modes[0] = new LifeMode(this);
        this.modes[1] = new TimerMode(this);
        this.modes[2] = new LongTimerMode(this);
        this.modes[3] = new SlideInMode(this);
    }

    /**
     * Issued creatures (mode 0) are counted for ScoreTracker, and frame 16 starts the fuse sound.
     * The result is whether the pool accepted the creature.
     */
    public boolean addEntity(Creature c) {
        if (c.getMode() == 0) {
            ScoreTracker.addIssued();
        }

        if (c.getFrame() == 16) {
            MusicController.playFuseEffect();
            specialCount++;
        }

        return entities.add(c);
    }

    public void addHazards(List list) {
        this.hazards.addAll(list);
    }

    public boolean isIdle() {
        return this.threadStartCount == 0;
    }

    /**
     * notify must run while holding lock's monitor, or Java throws IllegalMonitorStateException;
     * it wakes at most one waiting thread.
     */
    public void wakeLoop() {
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * With no thread created, only the flags are set: stopRequested and GameScreen.running.
     */
    public void stopThread() {
        if (gameThread != null) {
            gameThread.interrupt();
        }
        else {
            stopRequested = true;
            GameScreen.running = false;
        }
    }

    public void queueForSpawn(Creature c) {
        c.alive = false;
        pendingSpawns.add(c);
    }

    /**
     * Removal goes through the iterator so the LinkedList can be changed during the walk without a
     * ConcurrentModificationException.
     */
    protected void recycleQueuedEntities() {
        Iterator iterator = pendingSpawns.iterator();

        while (iterator.hasNext()) {
            Creature c = (Creature)iterator.next();
            spawner.returnToPool(c);
            iterator.remove();
        }
    }

    /**
     * Resets every per-round counter, banner and flag, then cleans the pools. The thread is
     * notified only at the end, when state is Playing and introFinished is false, so the woken
     * loop sees a fresh round.
     */
    public void startLevel(int levelIndex) {
        this.touching = false;
        ScoreTracker.reset();
        EmitterField.reset();
        GameTimer.stop();
        DoubleScorePanel.reset();
        specialCount = 0;
        resetPauseButton();
        this.wasPaused = false;
        this.playTimer = 0.0F;
        this.game.enableHost();
        this.levelIndex = levelIndex;
        this.hud.setBestScore(this.highScores.getBestScore(levelIndex));
        this.hud.reset();
        this.bestScores[levelIndex] = this.highScores.getBestScore(levelIndex);
        // gameState is Idle while the reset runs and is set to Playing further down, before
        // resetLevel.
        this.gameState = GameState.Idle;
        this.spawner.resetStep(levelIndex);
        FruitSpawner.skipSlot = 6;
        this.hud.resetColor();
        inBonus = false;
        penalized = false;
        this.scoreMultiplier = 1.0F;
        this.dropTimer = 0.0F;
        // The banner in gameOverBanner is set up for the one-second intro tick in render; the
        // other two start at progress 0.
        this.gameOverBanner.setProgress(1.2F, -1.2F);
        this.pausedBanner.setProgress(0.0F, 1.0F);
        this.readyBanner.setProgress(0.0F, 1.0F);
        this.overSoundPlayed = false;
        this.inputLocked = false;
        this.cooldown = 0.0F;
        this.overTime = 0.0F;
        this.introTime = 0.0F;
        this.score = 0;
        this.graphics.glEnable(GL10.GL_DEPTH_TEST);
        this.context.reset();
        this.context.apply(this.graphics);
        // startMillis is moved back by the level's timeout. Example: with a timeout of 3000 ms,
        // currentTimeMillis() - startMillis is already 3000 right after this line.
        this.startMillis = System.currentTimeMillis() - GameConfig.timeoutMillis[levelIndex];
        this.gameState = GameState.Playing;
        resetLevel();
        this.introFinished = false;
        this.modes[levelIndex].reset();

        synchronized (lock) {
            lock.notify();
        }
    }

    public void startThread() {
        this.threadStartCount++;
        // threadStartCount counts calls, and only the first call creates and starts the game thread.
        // isIdle stays true until then.
        if (this.threadStartCount <= 1) {
            GameThread t = new GameThread(this);
            gameThread = new Thread(t);
            gameThread.start();
        }
    }

    @Override
    public void render(float delta) {
        // frameTime keeps the raw value before delta may be zeroed below.
        this.frameTime = delta;
        this.introTime += delta;
        if (this.gameState != GameState.Playing) {
            if (this.gameState == GameState.Over) {
                this.overTime += delta;
            }
            // From here on everything driven by delta is frozen while not Playing, though
            // introTime and overTime have already been advanced.
            delta = 0.0F;
        }
        else if (this.introTime < 1.0F) {
            this.batch.begin();
            this.gameOverBanner.tick(this.batch, delta);
            this.batch.end();
        }
        else {
            this.introFinished = true;
        }

        // scaledFrame is the step entities and walkers move by. For example, 0.016 s becomes 0.004
        // s during the bonus and 0 when not Playing.
        this.scaledFrame = delta;
        if (this.inBonus) {
            this.batch.begin();
            // The bonus lasts as long as the flash effect reports it is still fading; when it
            // stops, the flash is reset and the bonus ends.
            if (!this.flashEffect.updateFading(this.batch, delta)) {
                this.flashEffect.reset();
                this.inBonus = false;
            }
            this.batch.end();
            // everything else runs at quarter speed during the bonus
            this.scaledFrame /= 4.0F;
        }

        if (GameConfig.shadowsEnabled) {
            EmitterField.update(delta);
        }

        if (GameTimer.running) {
            GameTimer.update(delta);
        }

        if (DoubleScorePanel.playing) {
            DoubleScorePanel.drawOverlay(delta);
        }

        // Entities are drawn before the mode is updated further down, so misses reported by
        // drawEntities this frame are already known to the mode's update.
        this.modes[this.levelIndex].renderHud(delta);
        this.hud.drawScoreBox(delta);
        this.hud.drawScore(this.score);
        drawEntities(delta, this.scaledFrame);
        drawEnemyShots(delta, this.scaledFrame);
        // Walkers use scaledFrame inside updateSparks, so they slow to quarter speed during a
        // bonus like the entities do.
        if (this.walkers.size() > 0) {
            updateSparks();
        }

        if (this.popups.size() > 0) {
            this.batch.begin();
            updatePopups(delta);
            this.batch.end();
        }

        this.dropTimer += delta;
        if (this.falling.size() > 0) {
            this.batch.begin();
            updateFalling(delta);
            this.batch.end();
        }
        else if (this.inBonus && this.dropTimer > 2.0F) {
            this.dropTimer = 0.0F;
            spawnBonusBurst();
        }

        if (particles.size() > 0) {
            this.batch.begin();
            updateParticles(delta);
            this.batch.end();
        }

        totalTime += delta;
        float scaled;
        // While not Playing, the clock shows game.hostState(). For level 0, a value below 2 is
        // replaced by LifeMode's right edge.
        if (this.gameState != GameState.Playing) {
            if (!this.game.host.isEnabled()) {
                this.wasPaused = true;
                this.playTimer = 0.0F;
                this.game.disableHost();
            }
            scaled = this.game.hostState();
            if ((scaled < 2.0F) && levelIndex == 0) {
                scaled = ((LifeMode)this.modes[this.levelIndex]).getRightEdge();
            }
            this.hud.drawClock(scaled);
        }
        else {
            this.playTimer += delta;
            if (this.game.host.isEnabled()) {
                this.game.enableHost();
                this.totalTime = 0.0F;
                this.wasPaused = false;
                this.playTimer = 0.0F;
            }
        }

        DoubleScorePanel.update(delta);
        drawButtons(this.frameTime);
        this.modes[levelIndex].update(delta);
        // The mode decides when the round ends. The game-over sound plays only once per round,
        // because overSoundPlayed is cleared only in startLevel.
        if (this.modes[this.levelIndex].isFinished()) {
            this.gameState = GameState.Over;
            if (!this.overSoundPlayed) {
                MusicController.playSound(GameAssets.gameOverSound);
                this.overSoundPlayed = true;
                MusicController.stopFountain();
            }
            this.modes[levelIndex].render(this.batch, this.frameTime);

            // overTime counts from the first frame that starts in Over, so the end screen shows
            // for about 1.2 s before the score is saved.
            if (this.overTime >= 1.2F) {
                saveBestScore();
                GameTimer.stop();
                endGame();
            }
        }
    }

    /**
     * Each popup is drawn and advanced; finished ones go back to the Effect pool and leave the
     * list through the iterator.
     */
    protected void updatePopups(float delta) {
        Iterator iterator = this.popups.iterator();

        while (iterator.hasNext()) {
            Effect effect = (Effect)iterator.next();
            if (!effect.updateAndDraw(this.batch, delta)) {
                Effect.release(effect);
                iterator.remove();
            }
        }
    }

    /**
     * Falling items that are still alive are tested against creatures on the same frame they move.
     */
    protected void updateFalling(float delta) {
        Iterator iterator = this.falling.iterator();

        while (iterator.hasNext()) {
            Effect effect = (Effect)iterator.next();
            if (!effect.updateFalling(this.batch, delta)) {
                Effect.release(effect);
                iterator.remove();
            }
            else {
                checkFallingHits(effect);
            }
        }
    }

    /**
     * Modes 3, 1 and 9 are skipped. One falling item can remove several creatures in a single
     * pass, each hit at a fixed 90 degree angle.
     */
    private void checkFallingHits(Effect effect) {
        Vec2 pos = effect.getPosition();

        for (int i = this.entities.getSize() - 1; i >= 0; i--) {
            Creature c = (Creature)this.entities.get(i);
            if (c != null && c.getMode() != 3 && c.getMode() != 1 && c.getMode() != 9 && c.collidesWith(effect.x, effect.y, effect.width, effect.height)) {
                hitEntity(c, pos, 90.0F);
                this.spawner.returnToPool(c);
                this.entities.removeAt(i);
            }
        }
    }

    /**
     * Walkers that report they are finished are released to their pool.
     */
    protected void updateSparks() {
        Iterator iterator = this.walkers.iterator();

        while (iterator.hasNext()) {
            Walker walker = (Walker)iterator.next();
            if (!walker.updateAndDraw(this.batch, this.scaledFrame, this.inBonus)) {
                Walker.release(walker);
                iterator.remove();
            }
        }
    }

    protected void updateParticles(float delta) {
        Iterator iterator = this.particles.iterator();

        while (iterator.hasNext()) {
            Effect effect = (Effect)iterator.next();
            if (!effect.updateRising(this.batch, delta)) {
                Effect.release(effect);
                iterator.remove();
            }
        }
    }

    public static void addParticle(Effect effect) {
        particles.add(effect);
    }

    public void setScoreMultiplier(float value) {
        this.scoreMultiplier = value;
    }

    /**
     * Positive points are multiplied and truncated toward zero, for example 5 * 1.5 = 7.5 gives 7.
     * Negative points are added unchanged, so the score can go below zero.
     */
    protected void addScore(int points) {
        int adjusted = points;
        if (points > 0) {
            adjusted = (int)(points * this.scoreMultiplier);
        }

        score += adjusted;
        // A new best is shown at once in the HUD, in the highlight colour; it is not stored until
        // saveBestScore.
        if (score > this.bestScores[this.levelIndex]) {
            this.bestScores[this.levelIndex] = score;
            this.hud.setBestScore(score);
            this.hud.setColor(Color.highlight);
        }
    }

    /**
     * Compares against the stored best before addScore records this score, so markFinished runs
     * only when the round sets a new record.
     */
    protected void saveBestScore() {
        if (this.highScores.getBestScore(levelIndex) < score) {
            this.hud.setBestScore(score);
            this.hud.markFinished();
        }

        this.highScores.addScore(this.levelIndex, this.score);
        this.highScores.saveMode(this.levelIndex);
    }

    /**
     * Pools are emptied first and state becomes Pause before the emitter and sounds start; then
     * spawner.onTick and enterScoreState hand control to the score view.
     */
    protected void endGame() {
        resetLevel();
        Settings.saveFruitStats();
        this.gameState = GameState.Pause;
        // The particle limit is score * 10, capped at 1000. For example, 50 points gives 500
        // and 150 points gives 1000. A score of 1 to 100 plays the short clap, above 100 the long
        // one, and 0 or less plays none.
        this.game.addEmitterLimited(5, true, this.impactPoint.x, this.impactPoint.y, 1.8F, Math.min(score * 10, 1000));
        if (this.score > 0) {
            if (this.score <= 100) {
                MusicController.playSound(GameAssets.clapSound);
            }
            else {
                MusicController.playSound(GameAssets.clapLongSound);
            }
        }
        spawner.onTick(levelIndex);
        game.enterScoreState(this.levelIndex);
    }

    /**
     * resume does not restore previousState; it always enters Pause and snaps the menu into place,
     * so the player resumes from the pause menu.
     */
    @Override
    public void pause() {
        this.previousState = this.gameState;
        this.gameState = GameState.Pause;
    }

    @Override
    public void resume() {
        this.gameState = GameState.Pause;
        resetButtons();
    }

    /**
     * Draws with back-face culling on and the camera applied. A creature whose tryDraw fails
     * counts as missed: the mode is told before the creature goes back to the pool, and a frame-16
     * creature lowers specialCount.
     */
    private void drawEntities(float delta, float scaled) {
        graphics.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        graphics.glEnable(GL10.GL_CULL_FACE);
        graphics.glCullFace(GL10.GL_BACK);
        context.reset();
        context.apply(graphics);

        Creature c;
        for (int i = entities.getSize() - 1; i >= 0; i--) {
            c = (Creature)entities.get(i);
            if (c != null) {
                if (!c.tryDraw(delta, scaled)) {
                    modes[levelIndex].onPieceMissed(c);
                    spawner.returnToPool(c);
                    entities.removeAt(i);

                    if (c.getFrame() == 16) {
                        specialCount--;
                        if (specialCount <= 0) {
                            MusicController.stopFuseEffect();
                        }
                    }
                }
                else if (EmitterField.active) {
                    c.settle();
                }
            }
        }

        // Hazards that finish are removed from their pool without being returned to the spawner.
        for (int i = hazards.getSize() - 1; i >= 0; i--) {
            c = (Creature)hazards.get(i);
            if (c != null) {
                if (!c.drawModel(delta)) {
                    hazards.removeAt(i);
                }
                else if (c.getMode() == 2) {
                    chainExplode(c);
                }
            }
        }

        graphics.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * Uses the same GL setup as drawEntities for one creature, drawn with its slow spin.
     */
    public void renderEntity(Creature c, float delta) {
        GlState gl = Assets.gl;
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        context.reset();
        context.apply(gl);
        c.drawSpinningSlow(delta);
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * Shots that finish return to the side pool. A live shot that is not attached tests for
     * creature hits every frame.
     */
    private void drawEnemyShots(float delta, float scaled) {
        GlState gl = Assets.gl;
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        context.reset();
        context.apply(gl);

        Projectile p;
        for (int i = enemyShots.getSize() - 1; i >= 0; i--) {
            p = (Projectile)enemyShots.get(i);
            if (p != null) {
                if (!p.drawModel(delta)) {
                    spawner.returnToSidePool(p);
                    enemyShots.removeAt(i);
                }
                else if (!p.isAttached()) {
                    shootDownEntity(p);
                }
            }
        }

        gl.glDisable(GL10.GL_CULL_FACE);
    }

    /**
     * The side pool can be empty, and a shot the full enemyShots pool refuses goes straight back.
     */
    private void spawnEnemyShot(Vec2 pos) {
        Projectile p = (Projectile)spawner.nextSidePiece();
        if (p != null) {
            p.setTarget(pos);
            p.reset(6.0F);
            if (!enemyShots.add(p)) {
                spawner.returnToSidePool(p);
            }
        }
    }

    /**
     * Modes 3 and 1 and off-screen creatures are ignored. If applyShotEffect returns false, the
     * creature stays and the search goes on to the next one.
     */
    private void shootDownEntity(Projectile p) {
        Vec2 pos = p.getScreenPos();

        for (int i = entities.getSize() - 1; i >= 0; i--) {
            Creature c = (Creature)entities.get(i);
            if (c != null
                    && c.getMode() != 3 && c.getMode() != 1
                    && !c.isOffScreen() && p.overlaps(c)) {
                if (applyShotEffect(p, c, pos, p.getAngle())) {
                    spawner.returnToPool(c);
                    entities.removeAt(i);
                    p.attach(6.0F, FruitSpawner.juiceColors[c.getFrame()]);
                    // One shot removes at most one entity per frame, then attach() slows and tints it with
                    // juiceColors for the creature's frame.
                    break;
                }
            }
        }
    }

    /**
     * The flash is reset only when a bonus begins, so another bonus hit during one does not
     * lengthen it; the 2 points and the sound come with every call.
     */
    public void startBonus() {
        if (!this.inBonus) {
            this.inBonus = true;
            this.flashEffect.reset();
        }
        addScore(2);
        MusicController.playSound(GameAssets.iceUpSound);
    }

    /**
     * Ordinary creatures make the projectile advance a frame, gain 20 health and score 5 through
     * rollCritical, whose result is ignored here. Modes 4 and 6 trigger their effects without
     * points.
     */
    protected boolean applyShotEffect(Projectile p, Creature c, Vec2 pos, float angle) {
        boolean result = true;
        if (c.getMode() == 7) {
            // A mode-7 creature is only penalised when getFrameCount() <= 0. Otherwise false leaves
            // it in the pool.
            if (p.getFrameCount() <= 0) {
                applyPenalty(pos);
            }
            else {
                result = false;
            }
        }
        else if (c.getMode() == 4) {
            startBonus();
        }
        else if (c.getMode() == 6) {
            spawnEnemyShot(c.getPosition());
        }
        else {
            p.advanceFrame();
            p.addHealth(20.0F);
            rollCritical(pos, 5);
        }

        return result;
    }

    /**
     * Every creature the hazard overlaps is hit at the hazard's own angle and removed, except
     * modes 3, 1 and 9 and creatures off screen.
     */
    private void chainExplode(Creature c) {
        Vec2 pos = c.getScreenPos();

        for (int i = entities.getSize() - 1; i >= 0; i--) {
            Creature c2 = (Creature)entities.get(i);
            if (c2 != null && c2.getMode() != 3 && c2.getMode() != 1
                    && c2.getMode() != 9 && !c2.isOffScreen()
                    && c.overlaps(c2)) {
                hitEntity(c2, pos, c.getAngle());
                this.spawner.returnToPool(c2);
                entities.removeAt(i);
            }
        }
    }

    /**
     * Always three emitters and -10 points, unscaled by the multiplier.
     */
    private void applyPenalty(Vec2 pos) {
        float spread = 50.0F * ScreenLayout.scaleX;
        int count = 0;

        while (count < 3) {
            // The y range is reduced by 50 * scaleX, so the three emitters are placed away from the
            // top edge.
            this.touchPoint.set(MathUtil.randomOffset(GameScreen.screenSize.x), MathUtil.randomOffset(GameScreen.screenSize.y - spread));
            count++;
            game.addEmitter(0, true, this.touchPoint.x, this.touchPoint.y, 2.24F);
        }

        MusicController.playSound(GameAssets.explodeSound);
        penalized = true;
        addScore(-10);
    }

    /**
     * Mode 7 applies the penalty and returns before children or a hit sprite are made. Frame 3
     * always gets sprite kind 0, otherwise a critical gets 5 and a normal hit 1. The caller
     * removes the creature.
     */
    protected void hitEntity(Creature c, Vec2 pos, float angle) {
        if (c.getMode() == 7) {
            applyPenalty(pos);
            return;
        }
        boolean critical;
        if (c.getMode() == 4) {
            startBonus();
            critical = false;
        }
        else if (c.getMode() == 6) {
            spawnEnemyShot(c.getPosition());
            critical = false;
        }
        else {
            critical = rollCritical(pos, 5);
        }

        c.arrangeChildren(angle);
        if (c.getChildren() != null) {
            this.hazards.addAll(c.getChildren());
        }

        int i = critical ? 5 : 1;
        int i1 = c.getFrame() == 3 ? 0 : i;

        game.addSprite(c, pos.x, pos.y, angle, i1);
    }

    /**
     * Touch y is flipped to the buttons' space, where y grows upward. The menu buttons and bar get
     * hover updates only while paused, the pause button only otherwise.
     */
    protected void updateButtonsAt(int x, int y) {
        int ny = Assets.display.getHeight() - y;
        if (this.gameState == GameState.Pause) {
            this.resumeButton.setPosition(x, ny);
            this.restartButton.setPosition(x, ny);
            ButtonBar.updateHover(x, ny);
        }
        else {
            this.pauseButton.setPosition(x, ny);
        }
    }

    @Override
    public boolean onTouchUp(int x, int y, int pointer, int button) {
        this.touching = true;
        this.updateButtonsAt(x, y);
        int ny = Assets.display.getHeight() - y;
        Iterator iterator = this.walkers.iterator();

        while (iterator.hasNext()) {
            Walker w = (Walker)iterator.next();
            w.pressAt(x, ny);
        }

        return false;
    }

    /**
     * The blade is a segment centred on (x, y) running along angle for distance on each side.
     * Example: angle 0, distance 50, x 100 gives ends at x 150 and x 50. The ends are converted to
     * world space in place for the intersection test.
     */
    public void slice(Launcher blade, float x, float y, float angle, float distance) {
        float x1 = MathUtil.cos(angle) * distance + x;
        float y1 = MathUtil.sin(angle) * distance + y;
        this.bladeFront.set(x1, y1, 0.0F);
        this.bladeFrontPoint.set(x1, y1);
        GameScreen.toWorldPoint(this.bladeFront);
        float x2 = x - MathUtil.cos(angle) * distance;
        float y2 = y - MathUtil.sin(angle) * distance;
        this.bladeBack.set(x2, y2, 0.0F);
        this.bladeBackPoint.set(x2, y2);
        GameScreen.toWorldPoint(this.bladeBack);

        for (int i = entities.getSize() - 1; i >= 0; i--) {
            Creature c = (Creature)entities.get(i);
            if (c != null && c.getMode() != 3 && c.getMode() != 1 && c.intersectsSegment(bladeFront, bladeBack)) {
                // A mode-7 creature applies the penalty and ends the whole slice at once, so later
                // creatures and the walkers are not cut in this call.
                if (c.getMode() == 7) {
                    applyPenalty(c.getScreenPos());
                    spawner.returnToPool(c);
                    entities.removeAt(i);
                    return;
                }
                boolean critical;
                if (c.getMode() == 4) {
                    startBonus();
                    critical = false;
                }
                else if (c.getMode() == 6) {
                    spawnEnemyShot(c.getPosition());
                    critical = false;
                }
                else {
                    // Blade slices score 8 instead of the 5 given for taps, and they heal the
                    // launcher.
                    critical = rollCritical(c.getScreenPos(), 8);
                    // The launcher heals and resets for each ordinary creature the slice cuts.
                    blade.addHealth(40.0F);
                    blade.reset();
                }

                c.arrangeChildren(angle);

                if (c.getChildren() != null) {
                    hazards.addAll(c.getChildren());
                }

                int i1 = critical ? 5 : 1;
                if (c.getFrame() == 3) {
                    i1 = 0;
                }

                game.addSpriteAt(c, c.getScreenPos(), angle, i1);
                spawner.returnToPool(c);
                entities.removeAt(i);
            }
        }

        Iterator iterator = this.walkers.iterator();

        while (iterator.hasNext()) {
            Walker w = (Walker)iterator.next();
            // Walkers are cut with the screen-space ends, not the world-space vectors.
            w.cutLine(this.bladeFrontPoint, this.bladeBackPoint);
        }
    }

    /**
     * Every effect is released before the list is cleared, so pooled effects are not lost.
     */
    public void clearFalling() {
        if (this.falling.size() > 0) {
            Iterator iterator = this.falling.iterator();

            while (iterator.hasNext()) {
                Effect e = (Effect)iterator.next();
                Effect.release(e);
            }

            this.falling.clear();
        }
    }

    public void clearPopups() {
        Iterator iterator = this.popups.iterator();

        while (iterator.hasNext()) {
            Effect e = (Effect)iterator.next();
            Effect.release(e);
        }

        this.popups.clear();
    }

    public void clearParticles() {
        Iterator iterator = this.particles.iterator();

        while (iterator.hasNext()) {
            Effect e = (Effect)iterator.next();
            Effect.release(e);
        }

        this.particles.clear();
    }

    /**
     * Empties every list and pool and stops the bonus and both looping sounds; hazards are cleared
     * without going back to the spawner, as in drawEntities.
     */
    public void clearAllEntities() {
        Creature c;
        for (int i = entities.getSize() - 1; i >= 0; i--) {
            c = (Creature)entities.get(i);
            if (c != null) {
                this.spawner.returnToPool(c);
                this.entities.removeAt(i);
            }
        }

        entities.clear();
        hazards.clear();

        for (int i = enemyShots.getSize() - 1; i >= 0; i--) {
            c = (Creature)enemyShots.get(i);
            if (c != null) {
                this.spawner.returnToSidePool(c);
                this.enemyShots.removeAt(i);
            }
        }

        enemyShots.clear();
        clearPopups();

        Iterator iterator = this.walkers.iterator();
        while (iterator.hasNext()) {
            Walker w = (Walker)iterator.next();
            Walker.release(w);
        }

        this.walkers.clear();
        clearParticles();
        clearFalling();
        inBonus = false;
        flashEffect.reset();
        specialCount = 0;
        MusicController.stopFuseEffect();
        MusicController.stopFountain();
    }

    protected void startAmbient() {
        if (EmitterField.active) {
            MusicController.playFountain();
        }
    }

    /**
     * Restarts the two looping sounds that pausing stops, but only if their conditions still hold:
     * an active emitter field for the fountain and a live frame-16 creature for the fuse.
     */
    protected void resumeAudio() {
        startAmbient();
        playSpecialAlert();
    }

    protected void playSpecialAlert() {
        if (specialCount > 0) {
            MusicController.playFuseEffect();
        }
    }

    /**
     * The walker's fall value is its y divided by -1.5, so a walker at y 300 starts with -200.
     */
    private void spawnWalker(Vec2 pos) {
        Walker w = Walker.obtain(MathUtil.randomInt(4));
        w.setPosition(pos.x, pos.y);
        w.startFall(-w.y / 1.5F);
        this.walkers.add(w);
    }

    /**
     * Adds the walker chance, the 3% critical and the base points in that order. Example: a
     * critical tap with 5 points at multiplier 1 adds 20 + 5 = 25; at multiplier 2 it adds 40 + 10
     * = 50.
     */
    protected boolean rollCritical(Vec2 pos, int points) {
        // A walker spawns with probability walkerChances[levelIndex], since random() is compared
        // against it.
        if (MathUtil.random() <= GameConfig.walkerChances[this.levelIndex]) {
            spawnWalker(pos);
        }

        boolean critical;
        // A 3% chance of a critical cut. It adds 20 points through spawnComboEffect on top of the
        // points added below.
        if (MathUtil.random() < 0.03F) {
            critical = true;
        }
        else {
            critical = false;
        }

        if (critical) {
            MusicController.playSound(GameAssets.essentialCutSound);
            // Effect id 11 is the essential (critical) sprite registered in initLevel.
            spawnComboEffect(pos, 11, 50);
        }

        ScoreTracker.addHit();
        addScore(points);
        DoubleScorePanel.tickScore();
        return critical;
    }

    /**
     * Effect.obtain can return null, and then the item is not spawned.
     */
    public void spawnFalling(float x) {
        Effect effect = Effect.obtain(10);
        if (effect != null) {
            effect.start(x);
            this.falling.add(effect);
        }
    }

    /**
     * Twenty items at random x between 20 and width - 20, only while a bonus runs.
     */
    public void spawnBonusBurst() {
        if (this.inBonus) {
            for (int i = 0; i < 20; i++) {
                spawnFalling(MathUtil.randomBetween(20, Assets.display.getWidth() - 20));
            }
        }
    }

    // Checks points spaced vertically above and below (x, y) against the creature.
    private boolean isHitAlongPath(Creature c, float x, float y) {
        boolean ret = true;
        int i = 1;

        while (i * GameTimer.duration * ScreenLayout.scaleX + y < GameScreen.screenHeight) {
            if (c.containsPoint(x, i * GameTimer.duration * ScreenLayout.scaleX + y)) {
                return ret;
            }

            i++;
        }

        i = 1;

        while (y - i * GameTimer.duration * ScreenLayout.scaleX > 0.0F) {
            if (c.containsPoint(x, y - i * GameTimer.duration * ScreenLayout.scaleX)) {
                return ret;
            }

            i++;
        }

        return false;
    }

    @Override
    public boolean onTouchDragged(int x, int y, int pointer) {
        this.touching = true;
        this.modes[levelIndex].onTouch(x, y, pointer);
        this.touchTime = System.nanoTime();
        int count = 0;
        int ny;
        if (this.gameState == GameState.Playing) {
            for (int i = entities.getSize() - 1; i >= 0; i--) {
                Creature c = (Creature)entities.get(i);
                // While GameTimer runs, a creature counts as touched if any probe from
                // isHitAlongPath lies inside it, not only the touch point.
                if (c != null && (c.containsPoint(x, y) || GameTimer.running && isHitAlongPath(c, x, y))) {
                    this.hud.setScrollOffset(0.6F);
                    this.impactPoint.set(c.getScreenPos());
                    // A mode-7 creature returns at once, skipping the combo update, the button
                    // hover and the walker hover for this event.
                    if (c.getMode() == 7) {
                        applyPenalty(this.impactPoint);
                        this.spawner.returnToPool(c);
                        entities.removeAt(i);
                        return true;
                    }
                    boolean critical;
                    if (c.getMode() == 4) {
                        startBonus();
                        c.arrangeChildren(this.game.angleAt(pointer));
                        if (c.getChildren() != null) {
                            this.hazards.addAll(c.getChildren());
                        }

                        this.spawner.returnToPool(c);
                        entities.removeAt(i);
                        critical = false;
                    }
                    else if (c.getMode() != 1 && c.getMode() != 3) {
                        if (c.getMode() == 6) {
                            spawnEnemyShot(c.getPosition());
                            c.arrangeChildren(this.game.angleAt(pointer));
                            if (c.getChildren() != null) {
                                this.hazards.addAll(c.getChildren());
                            }

                            this.spawner.returnToPool(c);
                            entities.removeAt(i);
                            critical = false;
                        }
                        else if (c.getMode() == 9) {
                            // Mode-9 creatures stay in the pool after a tap. GameTimer is started
                            // only if it is not already running.
                            c.arrangeChildren(this.game.angleAt(pointer));
                            if (c.hasChildren()) {
                                this.hazards.addAll(c.getChildren());
                            }
                            if(!GameTimer.running) {
                                GameTimer.start();
                            }
                            critical = false;
                        }
                        else {
                            // Only ordinary creatures add to count, so only they build combos.
                            game.addHitEffect(this.impactPoint, pointer);
                            count++;
                            critical = rollCritical(this.impactPoint, 5);
                            // With shadows on, each ordinary hit has a 35% chance to start the
                            // emitter field.
                            if (GameConfig.shadowsEnabled) {
                                float contacts = MathUtil.random();
                                if (contacts < 0.35F) {
                                    EmitterField.start();
                                }
                            }

                            Color cl = FruitSpawner.slotColors[c.getFrame()];
                            if (cl != null) {
                                game.setBaseColor(cl);
                            }

                            c.arrangeChildren(this.game.angleAt(pointer));
                            if (c.getChildren() != null) {
                                this.hazards.addAll(c.getChildren());
                            }

                            this.spawner.returnToPool(c);
                            entities.removeAt(i);
                        }
                    }
                    else {
                        // Creatures of mode 1 or 3 are treated as Launcher here and cast to it.
                        Launcher l = (Launcher)c;
                        l.setVelocity(0.0F, 0.0F);
                        l.fired = false;
                        l.setAcceleration(0.0F, 0.0F);
                        l.setRemaining(-1.0F);
                        // Launchers are not removed here. They are stopped and given remaining -1 (no time limit).
                        if (l.isOutside()) {
                            // Twenty effects with start angles stepped by 18: 0, 18, up to 342, so
                            // 20 * 18 = 360 covers a full circle; f is half a step, 9.
                            float f = (float) 18 / 2.0F;
                            float f1 = 0.0F;
                            for(int i5 = 0; i5 < 20.0F; i5++) {
                                game.addEffect(l, this.impactPoint, f1, f);
                                f1 += 18;
                            }
                        }
                        else {
                            game.addUnitEffect(l, this.impactPoint, pointer);
                        }
                        critical = false;
                    }

                    this.hud.scoreBox.play();
                    int i5 = critical ? 5 : 1;
                    int i6 = c.getFrame() == 3 ? 0 : i5;
                    // The icon is placed at the raw touch point. Frame 3 gets kind 0, as in
                    // hitEntity.
                    game.addIconAt(c, x, y, pointer, i6);
                }
            }

            if (this.recording) {
                this.touchPoint.set(x, y);
                this.touchTrail.add(this.touchPoint);
            }
        }

        // Hits from this event are added before the gap test, so a late event's hits join the
        // combo that is released below.
        comboCount += count;

        // hits within 40 ms of each other build up a combo
        if (this.touchTime - this.lastTouchTime > 40000000L) {
            // Example: drag events at 0, 16 and 32 ms keep adding hits; an event 50 ms after the
            // one before releases a run of 3 or more and resets the count to 0.
            if (this.comboCount >= 3) {
                if (this.comboCount > 5) {
                    this.comboCount = 5;
                }

                releaseCombo();
            }

            this.comboCount = 0;
        }

        this.lastTouchTime = touchTime;
        updateButtonsAt(x, y);
        ny = Assets.display.getHeight() - y;
        Iterator iterator = this.walkers.iterator();

        while (iterator.hasNext()) {
            Walker w = (Walker)iterator.next();
            w.hoverAt(x, ny);
        }

        return false;
    }

    protected void releaseCombo() {
        // Callers clamp comboCount to 5 before calling, so the particle limit runs from 45 (3
        // hits) to 125 (5 hits).
        this.game.addEmitterLimited(5, true, this.impactPoint.x, this.impactPoint.y, 1.8F, this.comboCount * this.comboCount * 5);
        if (this.comboCount > 5) {
            this.comboCount = 5;
        }

        // Points are (count - 2) * 5: 3 hits give 5, 4 give 10 and 5 give 15. The same value is
        // passed as the popup's delay.
        int i = (this.comboCount - 2) * 5;
        addScore(i);
        Effect e = Effect.obtain(this.comboRewards[this.comboCount]);
        if (e != null) {
            e.setDelay(i);
            e.reset();
            e.setPosition(this.impactPoint.x - e.sprite.getWidth() / 2.0F, this.impactPoint.y - e.sprite.getHeight() / 2.0F);
            this.popups.add(e);
        }

        MusicController.playSound(GameAssets.continuousSound);
    }

    /**
     * Adds a fixed 20 points, scaled by the multiplier, and a centred popup for effectId.
     */
    protected void spawnComboEffect(Vec2 pos, int effectId, int particleLimit) {
        this.game.addEmitterLimited(5, true, pos.x, pos.y, 1.8F, particleLimit);
        addScore(20);
        Effect e = Effect.obtain(effectId);
        float offset;
        if (e != null) {
            e.reset();
            float w = e.sprite.getWidth() * ScreenLayout.scaleX;
            float h = e.sprite.getHeight() * ScreenLayout.scaleX;
            float x = pos.x - w / 2.0F;
            float y = pos.y - h / 2.0F;
            offset = Float.MAX_VALUE;
            float closestDelta = 0.0F;

            // Finds the existing popup whose x is closest to the new one and remembers the signed
            // gap.
            for (int i2 = this.popups.size() - 1; i2 >= 0; i2--) {
                Effect other = (Effect)this.popups.get(i2);
                if (other != null) {
                    float b = other.sprite.getX();
                    if (Math.abs(x - b) < offset) {
                        closestDelta = x - b;
                        offset = Math.abs(closestDelta);
                    }
                }
            }

            // shift sideways so it does not overlap the nearest popup
            if (offset < w / 2.0F) {
                // Example: w 100, x 300, nearest popup at 320 gives a gap of -20 and offset 20 <
                // 50, so x moves a full width to 200, away from that popup.
                x = closestDelta < 0.0F ? x - w : x + w;
            }

            e.setPosition(x, y);
            this.popups.add(e);
        }

        MusicController.playSound(GameAssets.continuousSound);
    }

    @Override
    public boolean onTouchDown(int x, int y, int pointer, int button) {
        // A new touch ends any combo still pending from the last drag and releases it if it
        // reached 3 hits.
        this.touching = false;
        Iterator iterator = this.walkers.iterator();

        while (iterator.hasNext()) {
            Walker w = (Walker)iterator.next();
            w.releaseAt(x, y);
        }

        if (this.comboCount >= 3) {
            if (this.comboCount > 5) {
                this.comboCount = 5;
            }

            releaseCombo();
        }

        this.comboCount = 0;
        int ny = Assets.display.getHeight() - y;
        if (this.gameState != GameState.Playing) {
            // While paused, the resume and restart buttons and back button 0 are tested in that
            // order, so only the first one hit acts.
            if (this.resumeButton.containsBoth(x, ny, game.touchPos)) {
                this.gameState = GameState.Playing;
                this.resumeButton.setFade(1.0F);
                this.pauseButton.setFade(1.0F);
                resumeAudio();
                hidePauseMenu();
                synchronized (lock) {
                    lock.notify();
                }
            }
            else if (this.restartButton.containsBoth(x, ny, game.touchPos)) {
                this.restartButton.setFade(1.0F);
                this.pauseButton.setFade(1.0F);
                this.gameState = GameState.Playing;
                // startLevel sets Playing again itself, so the state set above only matters until
                // it runs.
                startLevel(this.levelIndex);
                resumeAudio();
                hidePauseMenu();
            }
            else if (GameScreen.backButtons[0].containsRect(x, ny, game.touchPos.x, game.touchPos.y)) {
                this.resumeButton.setFade(1.0F);
                this.pauseButton.setFade(1.0F);
                this.restartButton.setFade(1.0F);
                saveBestScore();
                startLevel(this.levelIndex);
                // backButtons[0] saves the score and restarts the level, but leaves the game paused.
                this.gameState = GameState.Pause;
                this.game.pauseGame();
            }

            // Any touch while paused marks wasPaused, and the button bar gets its own chance to
            // handle the touch.
            this.wasPaused = true;
            ButtonBar.handleTouchFlag(x, ny, game.touchPos.x, game.touchPos.y, DoubleScorePanel.playing);
        }
        else if (this.pauseButton.containsSegment(x, ny, game.touchPos.x, game.touchPos.y)) {
            this.gameState = GameState.Pause;
            MusicController.stopFuseEffect();
            MusicController.stopFountain();
            showPauseMenu();
            this.resumeButton.setFade(1.0F);
            this.restartButton.setFade(1.0F);
        }

        this.touchTrail.clear();
        return false;
    }

    @Override
    public boolean onKeyDown(int key) {
        // BACK switches between Playing and Pause; in Idle or Over it does nothing.
        if (key == Input.Keys.BACK) {
            if (this.gameState == GameState.Playing) {
                this.gameState = GameState.Pause;
                MusicController.stopFuseEffect();
                MusicController.stopFountain();
                showPauseMenu();
            }
            else if (this.gameState == GameState.Pause) {
                this.gameState = GameState.Playing;
                this.wasPaused = true;
                resumeAudio();
                hidePauseMenu();

                synchronized (lock) {
                    lock.notify();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int key) {
        // HOME only sets Pause, without sliding the menu in or stopping sounds.
        if (key == Input.Keys.HOME) {
            this.gameState = GameState.Pause;
        }
        return false;
    }
}
