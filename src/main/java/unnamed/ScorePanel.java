/*
 * Places a logo panel and an optional mode-select popup. layout centers a large panel, 0.52 of the
 * display width, below a top offset for drawPanel, which scales it about centerPos. show moves a
 * smaller panel, 0.3 of the width, to the top-left corner, sizes the popup beside it and fits both
 * sprites for drawPopup. The logo texture depends on whether the display is wider than 600 pixels,
 * and init must run before either method.
 */
package unnamed;

public class ScorePanel {
    private static Sprite panelImage;
    public static float panelHeight = 0.0F;
    public static Vec2 panelPos = new Vec2();
    static Vec2 centerPos = new Vec2();
    static Vec2 popupPos = new Vec2();
    static boolean popupVisible = false;
    static float panelWidth;
    static float popupWidth;
    static float popupHeight;
    static Sprite popupImage;

    public static void init() {
        panelImage = new Sprite(GameAssets.logoSprite);
        popupImage = new Sprite(GameAssets.modeSelectSprite);
    }

    public static void layout(float ly) {
        if (Assets.display.getWidth() > 600) {
            panelImage.setTexture(GameAssets.logoSprite);
        } else {
            panelImage.setTexture(GameAssets.logoSubtitleSprite);
        }

        // Example: a 1000 by 600 display, ly 50 and a 4:1 logo give width 520, height 130,
        // panelPos (240, 415) and centerPos (500, 480).
        panelWidth = Assets.display.getWidth() * 0.52f;
        panelHeight = panelWidth * panelImage.getHeight() / panelImage.getWidth();
        panelPos.set(Assets.display.getWidth() / 2 - panelWidth / 2.0f,
                (float) Assets.display.getHeight() - ly - panelHeight - 5.0f);
        centerPos.set(Assets.display.getWidth() / 2,
                (float) Assets.display.getHeight() - ly - 5.0f - panelHeight / 2.0f);
        // Hides the popup; only show can turn it back on.
        popupVisible = false;
    }

    public static float getRightEdge() {
        return panelPos.x + panelWidth;
    }

    public static void show(float anchorY, float y, boolean popup) {
        popupVisible = popup;
        if (Assets.display.getWidth() > 600) {
            panelImage.setTexture(GameAssets.logoSubtitleSprite);
        } else {
            panelImage.setTexture(GameAssets.logoPartSprite);
        }

        panelWidth = Assets.display.getWidth() * 0.3f;
        panelHeight = panelWidth * panelImage.getHeight() / panelImage.getWidth();
        // Anchored to the top-left corner.
        panelPos.set(0.0F, Assets.display.getHeight() - panelHeight);
        ScreenLayout.fitSprite(panelImage, panelPos.x, panelPos.y, panelWidth, panelHeight);
        if (popup) {
            popupWidth = (float)Assets.display.getWidth() / 2.2f;
            popupHeight = popupImage.getHeight() * popupWidth / popupImage.getWidth();
            // The popup is centered unless that would overlap the panel, in which case it starts 5
            // * scaleX to the right of it.
            popupPos.x = Math.max(panelPos.x + panelWidth + 5.0F * ScreenLayout.scaleX,
                    Assets.display.getWidth() / 2 - popupWidth / 2.0f);
            // An anchorY below 10 centers the popup in the space between y and the top; for
            // example, height 600, y 100 and popupHeight 200 give Y 250. If that runs past the
            // top, it falls back to the rule for larger anchorY: popupHeight plus 10 * scaleX
            // below anchorY, measured from the top.
            if (anchorY < 10.0F) {
                popupPos.y = (float)(Assets.display.getHeight() - y) / 2.0f + y - popupHeight / 2.0f;
                if (popupPos.y + popupHeight > Assets.display.getHeight()) {
                    popupPos.y = Assets.display.getHeight() - anchorY - popupHeight - 10.0F * ScreenLayout.scaleX;
                }
            } else {
                popupPos.y = Assets.display.getHeight() - anchorY - popupHeight - 10.0F * ScreenLayout.scaleX;
            }

            ScreenLayout.fitSprite(popupImage, popupPos.x, popupPos.y, popupWidth, popupHeight);
        }
    }

    public static void drawPanel(Canvas canvas, float animT) {
        // animT scales the panel about centerPos, so 0 gives zero size and 1 gives the size set by
        // layout or show.
        float scaledWidth = panelWidth * animT;
        float scaledHeight = panelHeight * animT;
        float drawX = centerPos.x - scaledWidth / 2.0f;
        float drawY = centerPos.y - scaledHeight / 2.0f;
        ScreenLayout.fitSprite(panelImage, drawX, drawY, scaledWidth, scaledHeight);
        panelImage.draw(canvas);
        if (popupVisible) {
            popupImage.draw(canvas);
        }
    }

    public static void drawPopup(Canvas g) {
        // Draws with the bounds from the last fitSprite calls, so show or drawPanel must run
        // first.
        panelImage.draw(g);
        if (popupVisible) {
            popupImage.draw(g);
        }
    }
}
