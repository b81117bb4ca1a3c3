/*
 * Holds three shared sliding buttons that switch music, sound and the night skin, all sized from
 * the display width. createButtons must run before any other method, because the rest read the
 * static sprites and would hit null otherwise; it picks each sprite from the current Settings
 * flag. layoutButtons starts the slide animations, and drawAll and updateHover run per frame. The
 * two touch handlers toggle a setting only when a tap both starts and ends on the same button.
 */
package unnamed;

public class ButtonBar {
    public static SlidingSprite leftButton;
    public static SlidingSprite centerButton;
    public static SlidingSprite rightButton;
    /**
     * These defaults hold only until computeSizes overwrites all four from the display width.
     */
    public static float buttonWidth = 55.0F;
    public static float buttonHeight = 50.0F;
    public static float buttonGap = 10.0F;
    public static float buttonMargin = 20.0F;

    protected static void computeSizes() {
        // On an 800-pixel-wide display this gives width 55, height 53.35, gap 10 and margin 20;
        // all four scale linearly with the width.
        buttonWidth = Assets.display.getWidth() * 0.06875f;
        buttonHeight = buttonWidth * 0.97f;
        buttonGap = Assets.display.getWidth() * 10.0f / 800.0f;
        buttonMargin = Assets.display.getWidth() * 20.0f / 800.0f;
    }

    public static void createButtons() {
        computeSizes();

        // Each sprite is chosen once here from its Settings flag, so changing a setting later
        // leaves the icon as it is until createButtons runs again.
        if (Settings.soundEnabled) {
            centerButton = new SlidingSprite(GameAssets.musicIconTopLeft, buttonWidth, buttonHeight);
        } else {
            centerButton = new SlidingSprite(GameAssets.musicIconBottomLeft, buttonWidth, buttonHeight);
        }

        if (Settings.musicEnabled) {
            leftButton = new SlidingSprite(GameAssets.musicIconTopRight, buttonWidth, buttonHeight);
        } else {
            leftButton = new SlidingSprite(GameAssets.musicIconBottomRight, buttonWidth, buttonHeight);
        }

        if (Settings.nightSkinEnabled) {
            rightButton = new SlidingSprite(GameAssets.skinSwitchLeftSprite, buttonWidth, buttonHeight);
        } else {
            rightButton = new SlidingSprite(GameAssets.skinSwitchRightSprite, buttonWidth, buttonHeight);
        }
    }

    public static void layoutButtons(
            float startX1, float startY1, float endX1, float endY1,
            float startX2, float startY2, float endX2, float endY2,
            float startX3, float startY3, float endX3, float endY3
    ) {
        // All three slides share the 0.2 duration, so the buttons arrive together.
        leftButton.startMove(startX1, startY1, endX1, endY1, 0.2f);
        centerButton.startMove(startX2, startY2, endX2, endY2, 0.2f);
        rightButton.startMove(startX3, startY3, endX3, endY3, 0.2f);
    }

    public static void drawAll(float dt) {
        // One begin/end pair covers all three draws, and the center button is drawn first.
        GameScreen.drawContext.begin();
        centerButton.draw(GameScreen.drawContext, dt);
        leftButton.draw(GameScreen.drawContext, dt);
        rightButton.draw(GameScreen.drawContext, dt);
        GameScreen.drawContext.end();
    }

    public static void updateHover(float mouseX, float mouseY) {
        leftButton.updateFacing(mouseX, mouseY);
        centerButton.updateFacing(mouseX, mouseY);
        rightButton.updateFacing(mouseX, mouseY);
    }

    public static void handleTouch(float dx, float dy, float ux, float uy) {
        // Each sprite is stepped by 1.0 before the hit tests, so the tests see the positions that
        // step leaves.
        centerButton.step(1.0f);
        leftButton.step(1.0f);
        rightButton.step(1.0f);

        // A toggle needs both the press point and the release point inside the same button; the
        // else-if chain checks left, center, then right and toggles at most one setting per call.
        if (leftButton.containsPoint(dx, dy) && leftButton.containsPoint(ux, uy)) {
            Settings.toggleMusic();
        } else if (centerButton.containsPoint(dx, dy) && centerButton.containsPoint(ux, uy)) {
            Settings.toggleSound();
        } else if (rightButton.containsPoint(dx, dy) && rightButton.containsPoint(ux, uy)) {
            Settings.toggleNightSkin();
        }
    }

    public static void handleTouchFlag(
            float downX, float downY,
            float upX, float upY,
            boolean externalPause
    ) {
        centerButton.step(1.0f);
        leftButton.step(1.0f);
        rightButton.step(1.0f);

        // Uses the same tap rule as handleTouch; only the left button differs, passing
        // externalPause on to Settings.toggleMusicWithResume.
        if (leftButton.containsPoint(downX, downY) && leftButton.containsPoint(upX, upY)) {
            Settings.toggleMusicWithResume(externalPause);
        } else if (centerButton.containsPoint(downX, downY) && centerButton.containsPoint(upX, upY)) {
            Settings.toggleSound();
        } else if (rightButton.containsPoint(downX, downY) && rightButton.containsPoint(upX, upY)) {
            Settings.toggleNightSkin();
        }
    }
}
