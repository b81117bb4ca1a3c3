/*
 * Runs a four-button menu over pooled Creature pieces. The constructor builds the frame sprites,
 * computes the staggered layout and fits the sprites once; relayout then obtains the buttons,
 * centers and scales them on their boxes, shows the score panel and spawns the effect badges.
 * render draws rotating frames, a bobbing badge over button 3 and the spinning pieces. A drag over
 * a button queues its children, returns all buttons to the pool and sets exiting, after which
 * render drains the children and enters the play state. BACK sets finished: render plays the
 * pieces out, returns them and goes home.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.Input;

/** Screen with four selectable buttons; selecting a button switches the game state
 */
public class MenuScreen extends BaseScreen {
    /**
     * Effect badges, one per button, spawned once by createIndicators and kept across relayouts.
     */
    Badge primaryBadge;
    Badge secondaryBadge;
    Badge thirdBadge;
    Badge fourthBadge;

    float button1Width;
    float button1Height;
    float button2Width;
    float button2Height;
    float button3Width;
    float button3Height;
    /**
     * The badge over button 3 bobs between badgeMinY and badgeMaxY at badgeSpeed pixels per
     * second; badgeDirection is +1 going up or -1 going down, and badgeY is its current y.
     */
    float badgeWidth;
    float badgeHeight;
    float badgeX;
    float badgeMinY;
    float badgeMaxY;
    float badgeSpeed;
    float badgeDirection;
    float badgeY;
    float button4Width;
    float button4Height;

    private Sprite[] button1Frames = new Sprite[GameConfig.getSlotCount()];
    private Sprite[] button2Frames = new Sprite[GameConfig.getSlotCount()];
    private Sprite[] button3Frames = new Sprite[GameConfig.getSlotCount()];
    private Sprite[] button4Frames = new Sprite[GameConfig.getSlotCount()];


    /**
     * Children of the selected button still animating; render removes each as it ends and enters
     * the play state once the list is empty.
     */
    private volatile List pendingActors = new ArrayList();

    Vec2 button1Box = new Vec2();
    Vec2 button2Box = new Vec2();
    Vec2 button3Box = new Vec2();
    Vec2 button4Box = new Vec2();
    /**
     * exiting is set by a selection and finished by BACK; relayout clears both.
     */
    private boolean exiting = false;
    private boolean finished = false;
    /**
     * 0 to 3 for buttons 1 to 4, passed to enterPlayState.
     */
    int selectedIndex = 0;
    private GameScreen engine;
    float screenWidth;
    float screenHeight;
    float centerX;
    float centerY;
    private Sprite badgeSprite;
    private Creature button1;
    private Creature button2;
    private Creature button3;
    private Creature button4;

    public MenuScreen(GameScreen eng) {
        engine = eng;
        screenWidth = Assets.display.getWidth();
        screenHeight = Assets.display.getHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        button1Frames[0] = new Sprite(GameAssets.buttonBgArrayE[0]);
        button2Frames[0] = new Sprite(GameAssets.buttonBgArrayD[0]);
        button3Frames[0] = new Sprite(GameAssets.buttonBgArrayF[0]);
        badgeSprite = new Sprite(GameAssets.newFeatureSprite);
        button4Frames[0] = new Sprite(GameAssets.buttonBgArrayG[0]);
        layoutElements();
        // Sprite bounds are fitted only here; render just rotates and tints them, and relayout
        // does not refit them.
        ScreenLayout.fitSprite(button1Frames[0], button1Box.x, button1Box.y, button1Width, button1Height);
        ScreenLayout.fitSprite(button2Frames[0], button2Box.x, button2Box.y, button2Width, button2Height);
        ScreenLayout.fitSprite(button3Frames[0], button3Box.x, button3Box.y, button3Width, button3Height);
        ScreenLayout.fitSprite(button4Frames[0], button4Box.x, button4Box.y, button4Width, button4Height);
        button1Frames[1] = new Sprite(GameAssets.buttonBgArrayE[1]);
        button2Frames[1] = new Sprite(GameAssets.buttonBgArrayD[1]);
        button3Frames[1] = new Sprite(GameAssets.buttonBgArrayF[1]);
        button4Frames[1] = new Sprite(GameAssets.buttonBgArrayG[1]);
        ScreenLayout.fitSprite(button1Frames[1], button1Box.x, button1Box.y, button1Width, button1Height);
        ScreenLayout.fitSprite(button2Frames[1], button2Box.x, button2Box.y, button2Width, button2Height);
        ScreenLayout.fitSprite(button3Frames[1], button3Box.x, button3Box.y, button3Width, button3Height);
        ScreenLayout.fitSprite(button4Frames[1], button4Box.x, button4Box.y, button4Width, button4Height);
        if (GameConfig.threeSlotMode) {
            button1Frames[2] = new Sprite(GameAssets.buttonRingSprite);
            button2Frames[2] = new Sprite(GameAssets.buttonRingSprite);
            button3Frames[2] = new Sprite(GameAssets.buttonRingSprite);
            button4Frames[2] = new Sprite(GameAssets.buttonRingSprite);
            ScreenLayout.fitSprite(button1Frames[2], button1Box.x, button1Box.y, button1Width, button1Height);
            ScreenLayout.fitSprite(button2Frames[2], button2Box.x, button2Box.y, button2Width, button2Height);
            ScreenLayout.fitSprite(button3Frames[2], button3Box.x, button3Box.y, button3Width, button3Height);
            ScreenLayout.fitSprite(button4Frames[2], button4Box.x, button4Box.y, button4Width, button4Height);
        }
        // relayout uses the boxes and sizes computed by layoutElements above.
        relayout();
    }
    /**
     * At width 800 each button is 160 wide with a 16 px gap: box 1 at (16, 20), box 2 at (192,
     * 115.2), box 3 at (368, 20), box 4 at (544, 120.32). Boxes 2 and 4 are raised by 0.8 of their
     * height, so the row is staggered.
     */
    protected void layoutElements(){
        float buttonShift = Assets.display.getWidth();
        button1Width = Assets.display.getWidth() / 5;
        button1Height = 0.94f * button1Width;
        button1Box.set(buttonShift * 0.02f, 20f);
        button2Width = Assets.display.getWidth() / 5;
        button2Height = 0.9f * button2Width;
        button2Box.set(button1Box.x + buttonShift * 0.02f + button2Width, button2Height * 0.8f);
        button3Width = Assets.display.getWidth() / 5;
        button3Height = 0.95f * button3Width;
        button3Box.set(button2Box.x + buttonShift * 0.02f + button3Width, 20f);
        // Badge height is 0.3 of button 3's height and its width follows the sprite's aspect,
        // capped at 0.92 of the button width; it is centered over button 3.
        badgeHeight = button3Height * 0.3f;
        badgeWidth = badgeHeight * badgeSprite.getWidth() / badgeSprite.getHeight();
        if (badgeWidth > button3Width * 0.92f) badgeWidth = button3Width * 0.92f;
        badgeX = button3Box.x + button3Width / 2 - badgeWidth / 2;
        // Badge animation parameters
        badgeMinY = button3Box.y + button3Height + 2;
        badgeMaxY = badgeMinY + badgeHeight * 0.5f;
        badgeSpeed = (badgeMaxY - badgeMinY) / 0.85f;
        badgeDirection = 1.0f;
        badgeY = badgeMinY;
        button4Width = Assets.display.getWidth() / 5;
        button4Height = 0.94f * button4Width;
        button4Box.set(buttonShift * 0.02f + button3Box.x + button4Width, button4Height * 0.8f);
    }
    protected void drawBadge(Canvas c, float dt){
        // Animate/draw badge up-down
        badgeY += badgeDirection * badgeSpeed * dt;
        if (badgeY > badgeMaxY) {
            badgeY = badgeMaxY;
            badgeDirection = -1.0f;
        } else if (badgeY < badgeMinY) {
            badgeY = badgeMinY;
            badgeDirection = 1.0f;
        }
        ScreenLayout.fitSprite(badgeSprite, badgeX, badgeY, badgeWidth, badgeHeight);
        badgeSprite.draw(c);
    }
    public void relayout(){
        // The buttons are taken from the spawner when the fields are empty: on the first visit and
        // after hideButtons handed them back.
        if (button1 == null) {
            button1 = engine.spawner.nextPiece();
        }
        if (button2 == null) {
            button2 = engine.spawner.nextPiece();
        }
        if (button3 == null) {
            button3 = engine.spawner.obtainDirect(7);
        }
        if (button4 == null) {
            button4 = engine.spawner.obtainDirect(6);
        }
        engine.enableHost();
        engine.pauseHost();
        // The score panel is placed 5 px above the highest top among buttons 1 to 4.
        float row = Math.max(button1Box.y + button1Height, button2Box.y + button2Height);
        row = Math.max(button3Box.y + button3Height, row);
        row = Math.max(button4Box.y + button4Height, row);
        // At width 800 the button tops are 170.4, 259.2, 172 and 270.72, so the panel is shown at
        // 275.72.
        ScorePanel.show(engine.hostState(), row + 5, true);
        // Each button is centered on its box and scaled to half the box height.
        ScreenLayout.placeButton(button1, button1Box.x + button1Width / 2, button1Box.y + button1Height / 2);
        button1.updateScale(button1Height * 0.5f);
        ScreenLayout.placeButton(button2, button2Box.x + button2Width / 2, button2Box.y + button2Height / 2);
        button2.updateScale(button2Height * 0.5f);
        ScreenLayout.placeButton(button3, button3Box.x + button3Width / 2, button3Box.y + button3Height / 2);
        button3.updateScale(button3Height * 0.5f);
        ScreenLayout.placeButton(button4, button4Box.x + button4Width / 2, button4Box.y + button4Height / 2);
        button4.updateScale(button4Height * 0.5f);
        // Back to the normal mode with no pending children.
        exiting = false;
        finished = false;
        pendingActors.clear();
        // Only badges still null are spawned, so their places and colors come from the buttons
        // present at the first relayout.
        createIndicators();
    }


    public void render (float dt) {
        // There are three modes. In the normal mode the panel, frames and spinning pieces are
        // drawn. finished (after BACK) lets the pieces play out, then goes home. exiting (after a
        // selection) waits for the children, then enters the play state.
        if (! exiting && ! finished) {
            // Draw panel and frames for each button
            batch.begin();
            ScorePanel.drawPopup(batch);
            // Layer 0 of each frame turns with spinSpeeds[0] and layer 1 against it with
            // spinSpeeds[1]; rotations build up frame by frame.
            button1Frames[0].rotate(GameConfig.spinSpeeds[0] * dt);
            button1Frames[0].draw(batch);
            button3Frames[0].rotate(GameConfig.spinSpeeds[0] * dt);
            button3Frames[0].draw(batch);
            button2Frames[0].rotate(GameConfig.spinSpeeds[0] * dt);
            button2Frames[0].draw(batch);
            button4Frames[0].rotate(GameConfig.spinSpeeds[0] * dt);
            button4Frames[0].draw(batch);
            if (GameConfig.threeSlotMode) {
                button1Frames[2].rotate(GameConfig.spinSpeeds[1] * dt);
                // In threeSlotMode the ring and layer 1 of each button take the palette color of
                // that button's current frame, so they follow a change of frame.
                button1Frames[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button1.getFrame()]]);
                button1Frames[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button1.getFrame()]]);
                button1Frames[2].drawDimmed(batch, ColorPalette.dimLevel);
                button3Frames[2].rotate(GameConfig.spinSpeeds[1] * dt);
                button3Frames[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button3.getFrame()]]);
                button3Frames[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button3.getFrame()]]);
                button3Frames[2].drawDimmed(batch, ColorPalette.dimLevel);
                button2Frames[2].rotate(GameConfig.spinSpeeds[1] * dt);
                button2Frames[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button2.getFrame()]]);
                button2Frames[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button2.getFrame()]]);
                button2Frames[2].drawDimmed(batch, ColorPalette.dimLevel);
                button4Frames[2].rotate(GameConfig.spinSpeeds[1] * dt);
                button4Frames[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button4.getFrame()]]);
                button4Frames[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[button4.getFrame()]]);
                button4Frames[2].drawDimmed(batch, ColorPalette.dimLevel);
            }
            button1Frames[1].rotate(-dt * GameConfig.spinSpeeds[1]);
            button1Frames[1].draw(batch);

            button3Frames[1].rotate(-dt * GameConfig.spinSpeeds[1]);
            button3Frames[1].draw(batch);
            // The badge is drawn after button 3's frames and before button 2's, in the same batch.
            drawBadge(batch,dt);

            button2Frames[1].rotate(-dt * GameConfig.spinSpeeds[1]);
            button2Frames[1].draw(batch);
            button4Frames[1].rotate(-dt * GameConfig.spinSpeeds[1]);
            button4Frames[1].draw(batch);
            batch.end();
            // The back buttons use a separate context, opened after batch ends.
            GameScreen.fxContext.begin();
            GameScreen.backButtons[0].draw(GameScreen.fxContext);
            GameScreen.backButtons[1].draw(GameScreen.fxContext);
            primaryBadge.drawTimed(GameScreen.fxContext, dt);
            secondaryBadge.drawTimed(GameScreen.fxContext, dt);
            thirdBadge.drawTimed(GameScreen.fxContext, dt);
            fourthBadge.drawTimed(GameScreen.fxContext, dt);
            GameScreen.fxContext.end();
        }
        // Empty hook here, run in every mode.
        drawExtra(dt);
        // Init graphics mode
        Assets.gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        Assets.gl.glEnable(GL10.GL_CULL_FACE);
        Assets.gl.glCullFace(GL10.GL_BACK);
        GameScreen.uiCamera.update();
        GameScreen.uiCamera.apply(Assets.gl);
        if ( ! exiting) {
            if (! finished) {
                // Draw spinning button pieces
                button1.drawSpinning();
                button2.drawSpinning();
                button3.drawSpinning();
                button4.drawSpinning();
            }
            else{
                // All four drawModel calls run every frame; chaining them with && would stop
                // drawing after the first false.
                boolean active1 = button1.drawModel(dt);
                boolean active2 = button2.drawModel(dt);
                boolean active3 = button3.drawModel(dt);
                boolean active4 = button4.drawModel(dt);
                // When every piece reports it is done, the pieces go back to the pool and the
                // engine returns home.
                if (! active1 && ! active2 && ! active3 && ! active4) {
                    hideButtons();
                    engine.enterHomeState();
                }
            }
        }
        else {
            Creature c;
            // Backward walk with swap-remove: the last entry moves into slot i and the last slot
            // is dropped; that entry has an index above i and was already checked, so none is
            // missed. A non-null child ends when off screen or when drawModel returns false.
            for (int i= pendingActors.size() - 1; i >= 0; i--) {
                c = (Creature)pendingActors.get(i);
                if (c != null && (c.isOffScreen() || !c.drawModel(dt))){
                    int lastIdx = pendingActors.size() - 1;
                    if (i != lastIdx){
                        c = (Creature) pendingActors.get(lastIdx);
                        pendingActors.set(i, c);
                    }
                    pendingActors.remove(lastIdx);
                }
            }
            // Exit on finished
            if (pendingActors.size() <= 0){
               // A button without children gets here on the first exiting frame.
               engine.enterPlayState(selectedIndex);
            }
        }
        // End graphics mode
        Assets.gl.glDisable(GL10.GL_CULL_FACE);
    }

    protected void hideButtons(){
        // All four go back to the pool and are nulled, so the next relayout obtains new pieces.
        GameScreen.spawner.returnToPool(button1);
        GameScreen.spawner.returnToPool(button2);
        GameScreen.spawner.returnToPool(button3);
        GameScreen.spawner.returnToPool(button4);
        button1 = button2 = button3 = button4 = null;
        onExit();
    }

    public boolean onTouchDown (int x, int y, int pointer, int button) {
        // y is flipped to count up from the bottom edge, e.g. 30 on a 480 high screen becomes 450;
        // onTouchDragged uses its x and y unflipped.
        y = Assets.display.getHeight() - y;
        // Leave when the first handle is touched
        if (GameScreen.backButtons[0].containsRect(x, y, engine.touchPos.x, engine.touchPos.y)){
            // The first back button goes home at once, without the play-out that BACK starts.
            engine.enterHomeState();
        }
        return false;
    }

    public boolean onTouchDragged (int x, int y, int pointer) {
       if (! exiting) {
           Creature chosen = null;
           // Hit tests run in the order 1, 3, 2, 4. selectedIndex (0 to 3) is later passed to
           // enterPlayState.
           if (button1.containsPoint(x, y)) {
               selectedIndex = 0;
               chosen = button1;
           }
           else if (button3.containsPoint(x, y)) {
               selectedIndex = 2;
               chosen = button3;
           }
           else if (button2.containsPoint(x, y)) {
               selectedIndex = 1;
               chosen = button2;
           }
           else if (button4.containsPoint(x, y)) {
               selectedIndex = 3;
               chosen = button4;
           }
           if (chosen != null) {
               // Children are taken from the chosen piece before hideButtons returns it to the
               // pool; exiting then blocks further selections and moves render to the drain
               // branch.
               engine.addHitEffect(chosen.getScreenPos(), pointer);
               chosen.arrangeChildren(engine.angleAt(pointer));
               if (chosen.getChildren() != null) {
                   pendingActors.addAll(chosen.getChildren());
               }
               engine.addIcon(chosen, x, y, pointer);
               hideButtons();
               exiting = true;
           }
       }
        return false;
    }
 public boolean onKeyDown (int keyCode) {
     // BACK is taken only in the normal mode: every button jumps and is marked on screen, and
     // finished lets render play them out before going home.
     if (! finished && ! exiting && keyCode == Input.Keys.BACK) {
         button1.jump();
         button1.setOffScreen(false);
         button2.jump();
         button2.setOffScreen(false);
         button3.jump();
         button4.jump();
         button4.setOffScreen(false);
         button3.setOffScreen(false);
         finished = true;
     }
    return false;
}
    protected void onExit(){
        // Hook for subclasses
    }

   protected void drawExtra(float dt){
        // Stub method
   }
    protected void createIndicators(){
        // Each badge sits at its button's box center in the palette color of that button's frame.
        if (primaryBadge == null) {
            primaryBadge = OverlayManager.spawnEffect(button1Box.x + button1Width / 2, button1Box.y + button1Height/2, ColorPalette.colors[FruitSpawner.slotColorIndices[button1.getFrame()]]);
        }
        if (secondaryBadge == null) {
            secondaryBadge = OverlayManager.spawnEffect(button2Box.x + button2Width / 2, button2Box.y + button2Height/2, ColorPalette.colors[FruitSpawner.slotColorIndices[button2.getFrame()]]);
        }
        if (thirdBadge == null) {
            thirdBadge = OverlayManager.spawnEffect(button3Box.x + button3Width / 2, button3Box.y + button3Height/2, ColorPalette.colors[FruitSpawner.slotColorIndices[button3.getFrame()]]);
        }if (fourthBadge == null) {
            fourthBadge= OverlayManager.spawnEffect(button4Box.x + button4Width / 2, button4Box.y + button4Height / 2, ColorPalette.colors[FruitSpawner.slotColorIndices[button4.getFrame()]]);
        }
    }

}
