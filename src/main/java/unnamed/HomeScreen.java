/*
 * Runs a home screen of two pooled Creature buttons, an inner and an outer one, each set in
 * layered frame sprites whose size follows transitionProgress. relayout takes the buttons from the
 * spawner, lays out buttons and menu and starts the 0.2 s grow transition; render advances it,
 * draws panel and frames through drawButtons, then the button models. Dragging over a button sets
 * busy, queues its children and hands both buttons back to the pool; render draws the children
 * until none remain, then stops and switches the engine state. BACK or the first back button opens
 * the exit dialog, shrinks the frames and pauses until relayout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.Input;

/** Screen with two selectable buttons and an exit dialog; selecting a button switches the game state
 */
public class HomeScreen extends BaseScreen {
    /**
     * Set true by openTransition and markDirty and false by closeTransition; static, so one flag
     * serves every HomeScreen.
     */
    public static boolean needsRedraw ;
    /**
     * Seconds left in the transition lock: openTransition and closeTransition start a new
     * transition only when it is 0 or less, and render counts it down and clamps it at 0.
     */
    public static float shakeTimer = 0;
    /**
     * True from the start of an open or close transition until render clamps transitionProgress at
     * one of its ends.
     */
    static final AtomicBoolean transitioning = new AtomicBoolean(false);
    public static Color[] buttonOrder = {Color.A, Color.B, Color.C, Color.D };
    /**
     * Frame sizes in pixels, recomputed by layoutButtons from the display width.
     */
    float mainButtonWidth;
    float mainButtonHeight;
    float sideButtonWidth;
    float sideButtonHeight;
    /**
     * transitionProgress scales both frame sizes and render keeps it in [0.01, 1]; transitionStep
     * is its change per second, chosen so a transition takes 0.2 s, e.g. closing gives (1 - 0.01)
     * / 0.2 = 4.95.
     */
    float transitionProgress;
    float transitionTarget;
    float transitionStep;
    static int frameTick = 0;
    /**
     * Zeroed by the constructor and raised by each relayout, so it counts relayout calls since the
     * last HomeScreen was built; being static, a new instance resets it for all.
     */
    static int instanceCount = 0;
    /**
     * Indices 0 and 1 hold the two frame layers from the background arrays; index 2 holds the ring
     * and is filled only in threeSlotMode, which is the only case in which drawButtons touches it.
     */
    private Sprite[] innerFrames = new Sprite[GameConfig.getSlotCount()];
    private Sprite[] outerFrames = new Sprite[GameConfig.getSlotCount()];
    private EventHandler dialogPresenter;
    MenuEvents menuCallback;

    /**
     * Children of the selected button that are still animating; render removes each as it finishes
     * and switches state when the list is empty.
     */
    private volatile List pendingActors = new ArrayList();
    /**
     * True from a selection until relayout; while set, both button fields are null and render
     * draws only pendingActors.
     */
    private volatile boolean busy = false;
    Vec2 menuBox = new Vec2();
    Vec2 pauseBox = new Vec2();
    Vec2 innerButtonBox = new Vec2();
    Vec2 innerButtonCenter = new Vec2();
    Vec2 outerButtonBox = new Vec2();
    Vec2 outerButtonCenter = new Vec2();
    /**
     * When true, relayout disables the host instead of enabling it, and render also draws the
     * HaloSphere model.
     */
    boolean fromMenu = false;
    boolean keepAlive = true;
    boolean running = true;
    float elapsedTime = 0;
    boolean paused = false;
    boolean exiting = false;
    volatile boolean ready = false;
    /**
     * 0 selects the inner button (menu state), 1 the outer button (mode select state), 2 the item list state
     * in render.
     */
    private volatile int selectedButton = 0;
    /**
     * Pooled buttons, null from onButtonSelected until the next relayout obtains new ones.
     */
    private volatile Creature innerButton;
    private volatile Creature outerButton;

    GameScreen engine;
    protected Canvas canvas;



    /**
     * Slot 2 of the frame arrays is filled only in threeSlotMode. Both buttons come from the
     * spawner disabled and are sized by layoutButtons.
     */
    public HomeScreen(GameScreen eng) {
        instanceCount =  0;
        engine = eng;
        canvas = GameScreen.drawContext;
        initCallback();
        initDialog();
        innerFrames[0] = new Sprite(GameAssets.buttonBgArrayI[0]);
        outerFrames[0] = new Sprite(GameAssets.buttonBgArrayH[0]);
        innerFrames[1] = new Sprite(GameAssets.buttonBgArrayI[1]);
        outerFrames[1] = new Sprite(GameAssets.buttonBgArrayH[1]);
        if (GameConfig.threeSlotMode){
            innerFrames[2] = new Sprite(GameAssets.buttonRingSprite);
            outerFrames[2] = new Sprite(GameAssets.buttonRingSprite);
        }
        // Sizes and centers exist from construction on; relayout computes them again before
        // positioning the buttons.
        layoutButtons();
    }


    public void initDialog(){
        // Create dialog initializer
       dialogPresenter = new DialogLauncher(this);
    }
    protected void initCallback() {
        menuCallback = new ScreenCallback(this);
    }

    /**
     * The dialog's buttons and its dismissal later call exitGame or onMenuClosed on menuCallback,
     * and onMenuClosed relayouts this screen.
     */
    private void showExitDialog() {
        // Display exit dialog
        dialogPresenter.handle(menuCallback);
    }
    /**
     * Six positions in three rows, alternating the right edge maxx and the column start minx. The
     * top row starts a button height, a gap and engine.hostState() below the screen top; the
     * second row is one button height plus gap lower, the third two button heights plus gap below
     * the second.
     */
    protected void layoutMenu() {
        // Regular menu layout
        float miny = Assets.display.getHeight() - ButtonBar.buttonHeight - ButtonBar.buttonGap - engine.hostState();
        float maxx = Assets.display.getWidth();
        float minx = maxx - ButtonBar.buttonWidth - ButtonBar.buttonGap;
        float m2iny = miny - ButtonBar.buttonHeight - ButtonBar.buttonGap;
        float miny3 = m2iny - 2 * ButtonBar.buttonHeight - ButtonBar.buttonGap;
        ButtonBar.layoutButtons(maxx, miny, minx, miny, maxx, m2iny,
                minx, m2iny, maxx, miny3, minx, miny3);
    }
    /**
     * Same rows as layoutMenu with the x of each pair swapped, so every slot moves to the other
     * column.
     */
    protected void layoutMenuMirror() {
        // Mirrored menu layout
        float miny = Assets.display.getHeight() - ButtonBar.buttonHeight - ButtonBar.buttonGap - engine.hostState();
        float maxx = Assets.display.getWidth();
        float minx = maxx - ButtonBar.buttonWidth - ButtonBar.buttonGap;
        float m2iny = miny - ButtonBar.buttonHeight - ButtonBar.buttonGap;
        float miny3 = m2iny - 2 * ButtonBar.buttonHeight - ButtonBar.buttonGap;
        ButtonBar.layoutButtons(minx, miny, maxx, miny, minx, m2iny,
                maxx, m2iny, minx, miny3, maxx, miny3);
    }
    /** Draws the panel, the back buttons, the button frames and the button bar

     * @param dt Delta time value passed by render(dt) call
     */

    protected void drawButtons(float dt) {
        // Background, panel, back buttons
        if (transitionProgress > 0.01f && transitionProgress < 1.0f || ! paused) {
            // Frames are drawn whenever the screen is not paused; while paused, only until the
            // shrink transition reaches its 0.01 floor.
            canvas.begin();
            ScorePanel.layout(engine.hostState());
            ScorePanel.drawPanel(canvas, transitionProgress);
            GameScreen.backButtons[0].draw(canvas);
            GameScreen.backButtons[1].draw(canvas);
            // Inner button frames
            layoutButtons();
            // Frames are centered on the button center and scaled by transitionProgress: at width
            // 800 the inner frame is 240 x 211.2 at full size, and at progress 0.5 it is 120 wide
            // with cx = innerButtonCenter.x - 60.
            float buttonWidth = mainButtonWidth * transitionProgress;
            float buttonHeight = mainButtonHeight * transitionProgress;
            float cx = innerButtonCenter.x - buttonWidth / 2;
            float cy = innerButtonCenter.y  - buttonHeight / 2;
            ScreenLayout.fitSprite(innerFrames[0], cx, cy, buttonWidth, buttonHeight);
            // rotate runs every frame, so angles accumulate; layer 0 turns with spinSpeeds[0],
            // layer 1 and the ring against it with spinSpeeds[1], and the outer frames below turn
            // the opposite way.
            innerFrames[0].rotate(GameConfig.spinSpeeds[0] * dt);
            innerFrames[0].draw(canvas);
            if (GameConfig.threeSlotMode) {
                ScreenLayout.fitSprite(innerFrames[2], cx, cy, buttonWidth, buttonHeight);
                innerFrames[2].rotate(-dt * GameConfig.spinSpeeds[1]);
                // Ring and layer 1 take the palette color of the button's current frame;
                // innerButton is non-null here because drawButtons runs only while busy is false.
                innerFrames[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[innerButton.getFrame()]]);
                innerFrames[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[innerButton.getFrame()]]);
                innerFrames[2].drawDimmed(canvas, ColorPalette.dimLevel);
            }

            ScreenLayout.fitSprite(innerFrames[1], cx, cy, buttonWidth, buttonHeight);
            innerFrames[1].rotate(-dt * GameConfig.spinSpeeds[1]);
            innerFrames[1].draw(canvas);
            // Outer button frames
            buttonWidth = sideButtonWidth * transitionProgress;
            buttonHeight = sideButtonHeight * transitionProgress;
            cx = outerButtonCenter.x - buttonWidth / 2;
            cy = outerButtonCenter.y  - buttonHeight / 2;
            ScreenLayout.fitSprite(outerFrames[0], cx, cy, buttonWidth, buttonHeight);
            outerFrames[0].rotate(-dt * GameConfig.spinSpeeds[0]);
            outerFrames[0].draw(canvas);
            if (GameConfig.threeSlotMode) {
                ScreenLayout.fitSprite(outerFrames[2], cx, cy, buttonWidth, buttonHeight);
                outerFrames[2].rotate(dt * GameConfig.spinSpeeds[1]);
                outerFrames[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[outerButton.getFrame()]]);
                outerFrames[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[outerButton.getFrame()]]);
                outerFrames[2].drawDimmed(canvas, ColorPalette.dimLevel);
           }
            ScreenLayout.fitSprite(outerFrames[1], cx, cy, buttonWidth, buttonHeight);
            outerFrames[1].rotate(dt * GameConfig.spinSpeeds[1]);
            outerFrames[1].draw(canvas);
            canvas.end();
        }
        // The button bar is drawn on every call, even when the frames were skipped.
        ButtonBar.drawAll(dt);
    }

    /** Resets the transition timer and sets the redraw flag
     *
     */
    protected void markDirty(){
        // Zeroing the timer lets the next openTransition or closeTransition start at once.
        shakeTimer = 0f;
        needsRedraw = true;
    }

    public void openTransition(){
        // After a selection the buttons are back in the spawner; only their pieces still move.
        if (!busy) {
            // Only the horizontal direction changes: outer moves left and inner right, each at its
            // current speed. Skipped while busy, when both fields are null.
            outerButton.setVelocityX(-Math.abs(outerButton.velocity.x));
            innerButton.setVelocityX(Math.abs(innerButton.velocity.x));
        }
        needsRedraw = true;
        // The menu stays mirrored while the dialog is open; closeTransition restores layoutMenu.
        layoutMenuMirror();
        if (shakeTimer <= 0f) {
            shakeTimer = 0.2f;
            transitioning.set(true);
            transitionProgress = 1.0f;
            transitionTarget = 0.01f;
            // (0.01 - 1) / 0.2 = -4.95 per second, so render shrinks the frames from full size to
            // the floor in 0.2 s.
            transitionStep = (transitionTarget - transitionProgress) / 0.2f;
        }
    }

    public void closeTransition(){
        needsRedraw = false;
        layoutMenu();
        if (shakeTimer <= 0f) {
            shakeTimer = 0.2f;
            transitioning.set(true);
            transitionProgress = 0.01f;
            transitionTarget = 1.0f;
            transitionStep = (transitionTarget - transitionProgress) / 0.2f;
        }
    }

    /**
     * At width 800: inner frame 240 x 211.2 with box (304, 5) and center (424, 110.6); outer frame
     * about 177.8 x 156.4 with box (20, 20) and center about (108.9, 98.2).
     */
    protected void layoutButtons() {
        // Inner button
        mainButtonWidth = (float) Assets.display.getWidth() * 0.3f;
        mainButtonHeight = 0.88f * mainButtonWidth;
        float innerbx = Assets.display.getWidth() / 2 - mainButtonWidth * 0.4f;
        float innerby = 5f;
        innerButtonBox.set(innerbx, innerby);
        innerButtonCenter.set(innerbx + mainButtonWidth / 2, innerby + mainButtonHeight / 2);
        sideButtonWidth = (float) Assets.display.getWidth() / 4.5f;
        sideButtonHeight = 0.88f * sideButtonWidth;
        float outerbx = 20f;
        float outerby = 20f;
        outerButtonBox.set(outerbx, outerby);
        outerButtonCenter.set(outerbx + sideButtonWidth / 2, outerby + sideButtonHeight / 2);
    }

    /**
     * Centers each button on its box, the same points as the stored centers, and scales it to half
     * its frame height; both buttons must be non-null.
     */
    protected void positionButtons(){
        ScreenLayout.placeButton(innerButton, innerButtonBox.x + mainButtonWidth / 2,
                innerButtonBox.y + mainButtonHeight / 2);
        innerButton.updateScale(mainButtonHeight * 0.5f);
        ScreenLayout.placeButton(outerButton, outerButtonBox.x + sideButtonWidth / 2,
                outerButtonBox.y + sideButtonHeight / 2);
        outerButton.updateScale(sideButtonHeight * 0.5f);
    }

    @Override
    public void relayout(){
        instanceCount++;
        // The buttons are taken from the spawner when the fields are empty: on the first visit
        // and after onButtonSelected handed them back.
        if (outerButton == null){
            outerButton = engine.spawner.obtain(5);
            outerButton.alive = false;
        }
        if (innerButton == null) {
            innerButton = engine.spawner.obtain(2);
            innerButton.alive = false;
        }
        // fromMenu only picks whether the host is enabled; in both cases it is resumed.
        if (!fromMenu) {
            engine.enableHost();
        } else {
            engine.disableHost();
        }
        engine.resumeHost();
        ScorePanel.layout(engine.hostState());
        layoutButtons();
        positionButtons();
        // Starts the 0.2 s grow, unless a transition began less than 0.2 s ago and shakeTimer
        // still blocks it.
        closeTransition();
        // These resets end any pause or selection: children left from a previous selection are
        // dropped, and running is set again after render cleared it on a state switch.
        paused = false;
        pendingActors.clear();
        busy = false;
        ready = false;
        running = true;
    }


    public void render (float dt) {
        // running turns false once a selection's children finish, which stops all drawing until
        // relayout.
        if (running) {
            elapsedTime += dt;
            if (shakeTimer > 0f) {
                shakeTimer -= dt;
            }
            if (shakeTimer < 0f) {
                shakeTimer = 0f;
            }
            // E.g. at progress 0.01 with step 4.95 and dt 0.016 this gives about 0.089. Crossing
            // either bound clamps and ends the transition; the step is kept, so later frames
            // simply clamp again.
            transitionProgress += transitionStep * dt;
            if (transitionProgress < 0.01f) {
                transitionProgress = 0.01f;
                transitioning.set(false);
            }
            if (transitionProgress > 1.0f) {
                transitionProgress = 1.0f;
                transitioning.set(false);
            }
            // Regular rendering state
            if (!busy) {
                // Depth testing is off for the flat frames and turned back on below for the
                // models.
                Assets.gl.glDisable(GL10.GL_DEPTH_TEST);
                // Draw game background
                if (GameConfig.debugEnabled) {
                    canvas.begin();
                    OverlayManager.menuImage.draw(canvas);
                    canvas.end();
                }
                // Draw menu buttons and note
                drawButtons(dt);
            }
            // Empty hook here, run whether or not the frames were drawn.
            drawExtra(dt);
            // Init graphics mode
            Assets.gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
            Assets.gl.glEnable(GL10.GL_CULL_FACE);

            Assets.gl.glCullFace(GL10.GL_BACK);
            Assets.gl.glEnable(GL10.GL_DEPTH_TEST);

            GameScreen.uiCamera.update();
            GameScreen.uiCamera.apply(Assets.gl);
            // Draw paddle
            if (fromMenu) {
                HaloSphere.getInstance(GameScreen.uiCamera).drawModel(dt);
            }
            // Draw button animation either regular or shake state
            if (!fromMenu || keepAlive) {
                if (!busy) {
                    // While not paused the buttons are repositioned every frame and pulse with
                    // transitionProgress; while paused they are drawn at a fixed scale of 1.
                    if (!paused) {
                        positionButtons();
                        innerButton.drawPulsing(transitionProgress);
                        outerButton.drawPulsing(transitionProgress);
                    } else {
                        innerButton.drawScaled(dt, 1.0f);
                        outerButton.drawScaled(dt, 1.0f);
                    }
                } else {
                    Creature c;
                    // Walks backwards and removes a finished child by moving the last entry into
                    // slot i and dropping the last slot; that entry has an index above i and was
                    // already checked, so none is skipped, though order is not kept. A non-null
                    // child is finished when off screen or when drawScaled returns false.
                    for (int i = pendingActors.size() - 1; i >= 0; i--) {
                        c = (Creature) pendingActors.get(i);
                        if (c != null && (c.isOffScreen() || !c.drawScaled(dt, 1.0f))) {
                            int lastIdx = pendingActors.size() - 1;
                            if (i != lastIdx) {
                                c = (Creature) pendingActors.get(lastIdx);
                                pendingActors.set(i, c);
                            }
                            pendingActors.remove(lastIdx);
                        }
                    }
                    // With no children left drawing stops and the engine enters the state for
                    // selectedButton; a button without children gets here on the first busy frame.
                    if (pendingActors.size() <= 0) {
                        running = false;
                        // Switch to the state of the selected button
                        if (selectedButton == 0) {
                            engine.enterMenuState();
                        } else if (selectedButton == 1) {
                            engine.enterModeSelectState();
                        } else if (selectedButton == 2) {
                            engine.enterItemListState();
                        }
                    }
                }
            }
            // End graphics mode
            Assets.gl.glDisable(GL10.GL_CULL_FACE);
        }
    }
    protected void resetButtons(){
        // busy is set before onButtonSelected nulls the buttons, so returning here keeps the calls
        // below off null fields.
        if (busy) {
            return;
        }
        innerButton.jump();
        innerButton.setOffScreen(false);
        outerButton.jump();
        outerButton.setOffScreen(false);
    }

    public boolean onKeyDown (int keyCode) {
        // First BACK opens the exit dialog, makes the buttons jump, shrinks the frames and pauses;
        // BACK while paused relayouts, which unpauses and grows them again.
        if (keyCode == Input.Keys.BACK){
            if (! paused) {
                showExitDialog();
                resetButtons();
                openTransition();
                paused = true;
            }
            else{
                relayout();
            }
        }
        return false;
    }

    public boolean onTouchUp (int x, int y, int pointer, int button) {
        return false;
    }

    public boolean onTouchDown (int x, int y, int pointer, int button) {
        // Flips y to count up from the bottom edge, e.g. a touch at 30 on a 480 high screen
        // becomes 450.
        y = Assets.display.getHeight() - y;
        // Select event
        if (paused){
            // Any touch while paused ends the pause through relayout.
            relayout();
        }
        else {
            // Process controls
            if (GameScreen.backButtons[0].containsRect(x, y, engine.touchPos.x, engine.touchPos.y)) {
                // Touching the first back button acts like the first BACK key press.
                showExitDialog();
                resetButtons();
                openTransition();
                paused = true;
            } else {
                // Navigation buttons
                ButtonBar.handleTouch(x, y, engine.touchPos.x, engine.touchPos.y);
            }
        }
        return false;
    }

    public boolean onTouchDragged (int x, int y, int pointer) {
        // Unlike onTouchDown, y is used unflipped here. The inner button is tested first, so it
        // wins where both contain the point, and only one selection is taken until relayout clears
        // busy.
        if (!busy) {
            Creature chosen = null;
            if (innerButton.containsPoint(x, y)) {
                selectedButton = 0;
                chosen = innerButton;
            } else if (outerButton.containsPoint(x, y)) {
                selectedButton = 1;
                chosen = outerButton;
            }
            if (chosen != null) {
                markDirty();
                // busy must be set before onButtonSelected nulls the buttons, since render,
                // resetButtons and openTransition check it before touching them.
                busy = true;
                engine.addHitEffect(chosen.getScreenPos(), pointer);
                chosen.arrangeChildren(engine.angleAt(pointer));
                if (chosen.getChildren() != null) {
                    // Children are collected before the button goes back to the pool; with none,
                    // the list can stay empty and render switches state on its next frame.
                    pendingActors.addAll(chosen.getChildren());
                }
                engine.addIcon(chosen, x, y, pointer);
                onButtonSelected();
            }
        }
        return true;
    }
    protected void onButtonSelected(){
        // Both buttons go back to the pool, not only the chosen one; relayout obtains fresh ones.
        GameScreen.spawner.returnToPool(innerButton);
        GameScreen.spawner.returnToPool(outerButton);
        innerButton = null;
        outerButton = null;
        // Empty hook here.
        onFinished();
    }
    protected void onFinished() {}
    protected void drawExtra(float dt) {
    }

}
