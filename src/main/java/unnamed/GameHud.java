/*
 * Draws the in-game HUD: the current score beside an animated box, a "Best:" line, an m:ss timer,
 * a wall clock, floating point labels, and an end-of-round result line with a pulsing record
 * badge. The constructor calls initScale, which also writes the shared ScreenLayout.scaleX and
 * GameConfig.hudMargin, and then fixes every position once from the display size. The digit font
 * and the small font are shared objects, so each draw method sets scale and color before drawing.
 * drawResult keeps per-round badge state, which reset clears and markFinished arms.
 */
package unnamed;

import java.util.Calendar;

public class GameHud {
    TextBuffer scoreText = new TextBuffer();
    TextBuffer scoreValue = new TextBuffer();
    TextBuffer bestText = new TextBuffer();
    TextBuffer secondsText = new TextBuffer(2);
    TextBuffer minutesText = new TextBuffer(1);
    TextBuffer hourText = new TextBuffer(2);
    TextBuffer minuteText = new TextBuffer(2);
    TextBuffer secondText = new TextBuffer(2);
    final TextBuffer colon = new TextBuffer(':');
    final TextBuffer bestLabel = new TextBuffer("Best:");
    TextBuffer otherText = new TextBuffer();
    float scoreScale;
    float padding;
    float gap;
    float timerScale;
    float edgeMargin;
    float fontScale = 1.0f;
    float cellRatio;
    float timeY;
    float bestWidth;
    float smallCellRatio;
    float baseY;
    float panelHeight;
    float bottomY;
    float scoreX;
    Canvas shadowBatch;
    Canvas batch;
    BitmapFont font;
    BitmapFont smallFont;
    public Sprite titleImage;
    float margin;
    float scrollOffset;
    SlidingSprite recordBadge;
    static Vec2 badgePosition = new Vec2();
    float timeElapsed;
    boolean scoreShown;
    float shownTime;
    boolean pulseStarted;
    boolean shrinkStarted;
    float pulseScale;
    float pulseDir = 1.0f;
    float animSpeed;
    float baseAngle = 35.0f;
    boolean finished = false;
    float labelOffset;
    public FrameAnimator scoreBox;

    /**
     * initScale must run first, because every size below derives from scaleX and hudMargin.
     */
    public GameHud() {
        initScale();
        shadowBatch = GameScreen.fxContext;
        batch = GameScreen.drawContext;
        recordBadge = new SlidingSprite(GameAssets.newRecordSprite);
        font = GameAssets.digitsBitmapFont;
        // Height-to-width ratio of a digit cell; multiplied by a scale, it gives the drawn line
        // height that every position helper uses.
        cellRatio = font.getCellHeight() / font.getCellWidth();
        smallFont = GameAssets.loadedBitmapFont;
        smallCellRatio = smallFont.getCellHeight() / smallFont.getCellWidth();
        // Timer row Y is the display height minus gap, plus 0.35 of a digit line at timerScale.
        timeY = calcRowY(timerScale, gap);
        // The score row is 1.1 digit lines tall at scoreScale. The same value is the side of the
        // square score box, so the score starts one box width plus margin in from hudMargin.
        panelHeight = cellRatio * scoreScale * 1.1f;
        scoreX = GameConfig.hudMargin + panelHeight + margin;
        // Y for the score digits is half a panel below the top margin, lifted by 0.85 of a digit
        // line at scoreScale.
        bottomY =
                Assets.display.getHeight()
                        - GameConfig.hudMargin
                        - panelHeight / 2.0f
                        + cellRatio * scoreScale * 0.85f;
        // The Best row sits under the score panel; this subtraction and the next one together
        // lower it by 4 * scaleX.
        baseY =
                Assets.display.getHeight() - GameConfig.hudMargin - panelHeight - ScreenLayout.scaleX * 2.0f;
        baseY -= ScreenLayout.scaleX * 2.0f;
        bestWidth = TextUtils.measureWidth(bestLabel, GameAssets.loadedBitmapFont);
        scoreBox = new FrameAnimator(GameAssets.expressFrames);
        scoreBox.setLoop(true);
        // The animated box is square, panelHeight on a side, with its top hudMargin below the
        // display top.
        scoreBox.setBounds(GameConfig.hudMargin, Assets.display.getHeight() - GameConfig.hudMargin - panelHeight, panelHeight, panelHeight);
        titleImage = new Sprite(GameAssets.wordScoreSprite);
        // Must come after recordBadge is created above, because it reads the badge size.
        initSpinSpeed();
    }

    protected void initScale() {
        // Example: width 1600 gives scaleX 2, gap 16 and hudMargin 10. Also writes the shared
        // ScreenLayout.scaleX and GameConfig.hudMargin.
        ScreenLayout.scaleX = (float) Assets.display.getWidth() / 800.0f;
        scoreScale = 0.8F * ScreenLayout.scaleX;
        padding = 4.0F * ScreenLayout.scaleX;
        margin = 8.0F * ScreenLayout.scaleX;
        gap = 8.0F * ScreenLayout.scaleX;
        edgeMargin = 8.0F * ScreenLayout.scaleX;
        timerScale = 0.65F * ScreenLayout.scaleX;
        fontScale = 0.88F * ScreenLayout.scaleX;
        GameConfig.hudMargin = 5.0F * ScreenLayout.scaleX;
    }

    public float getLabelY() {
        // Places a label one small-font line (cell ratio times fontScale) below baseY.
        return baseY - smallCellRatio * fontScale;
    }

    public void resetColor() {
        smallFont.setColor(Color.WHITE);
        font.setColor(Color.WHITE);
    }

    public void setDefaultColor() {
        // Only the digit font turns black; the small font keeps its last color.
        font.setColor(Color.BLACK);
    }

    public void reset() {
        // Clearing every badge flag and timer lets the next drawResult replay the badge from its
        // start, sound included.
        finished = false;
        scoreShown = false;
        pulseStarted = false;
        shrinkStarted = false;
        timeElapsed = 0.0f;
        shownTime = 0.0f;
    }

    public void markFinished() {
        // Arms the record badge; drawResult shows it only after this call and after more than 1
        // second of its own accumulated time.
        finished = true;
    }

    private float calcRowY(float scale, float row) {
        return Assets.display.getHeight() + cellRatio * scale * 0.35f - row;
    }

    private float calcRightY(float bx, float by, float rr) {
        // A row below 2 is replaced by one digit line plus the gap, so row 0 gives height -
        // (cellRatio*bx + by) + 0.35*cellRatio*bx - by.
        if (rr < 2.0f) {
            rr = cellRatio * bx + by;
        }

        return Assets.display.getHeight() - rr + cellRatio * bx * 0.35f - by;
    }

    private float calcLabelY(float a, float b) {
        // Equals b plus 0.85 digit lines at scale a.
        return cellRatio * a / 2.0f + b + cellRatio * a * 0.35f;
    }

    private float calcLastY(float r, float ry) {
        // Equals ry plus 1.35 digit lines at scale r.
        return cellRatio * r / 2.0f + ry + cellRatio * r / 2.0f + cellRatio * r * 0.35f;
    }

    public void setBestScore(int score) {
        bestText.setValue(score);
    }

    public void setColor(Color c) {
        smallFont.setColor(c);
    }

    public void drawScore(int score) {
        setDefaultColor();
        batch.begin();
        // The scale is set on each call because the same font also draws the timer, clock and
        // labels at other sizes.
        font.setScale(scoreScale);
        scoreValue.setValue(score);
        font.draw(batch, scoreValue, scoreX, bottomY);
        batch.end();
        batch.begin();
        smallFont.setScale(fontScale);
        // The width is re-measured after setting the small font scale. The best value then starts
        // 10 * scaleX plus the label width from the left edge, which is 5 * scaleX after the label
        // ends.
        bestWidth = TextUtils.measureWidth(bestLabel, smallFont);
        smallFont.draw(batch, bestLabel, GameConfig.hudMargin, baseY - ScreenLayout.scaleX * 2.0f);
        smallFont.draw(batch, bestText, 10.0f * ScreenLayout.scaleX + bestWidth, baseY - ScreenLayout.scaleX * 2.0f);
        batch.end();
    }

    public void drawTimer(int timeMs) {
        // Example: 125000 ms gives seconds 125, then minutes 2 and seconds 5, drawn as 2:05. Only
        // the last digit of minutes is kept, so 10 minutes shows as 0.
        int seconds = timeMs / 1000;
        int minutes = seconds / 60;
        seconds %= 60;
        font.setScale(timerScale);
        setDefaultColor();
        secondsText.setCharAt(0, (char) (seconds / 10 + '0'));
        secondsText.setCharAt(1, (char) (seconds % 10 + '0'));
        minutesText.setCharAt(0, (char) (minutes % 10 + '0'));
        int secondsWidth = TextUtils.measureWidth(secondsText, font);
        int colonWidth = TextUtils.measureWidth(colon, font);
        // Right-aligned: the seconds end edgeMargin from the right edge, and the colon and the
        // minute digit are placed leftwards by their measured widths.
        float sx = Assets.display.getWidth() - secondsWidth - edgeMargin;
        float rightX = sx - colonWidth - 0f;
        float leftX = rightX - 0f - TextUtils.measureWidth(minutesText, font);

        batch.begin();
        font.draw(batch, secondsText, sx, timeY);
        font.draw(batch, colon, rightX, timeY);
        font.draw(batch, minutesText, leftX, timeY);
        batch.end();
    }

    public void drawClock(float row) {
        font.setColor(Color.CYAN);
        font.setScale(timerScale);
        // Reads local wall-clock time, and each field is written as two digits, so 9:05:07 becomes
        // 09, 05 and 07.
        Calendar now = Calendar.getInstance();
        int hours = now.get(Calendar.HOUR_OF_DAY);
        int minutes = now.get(Calendar.MINUTE);
        int seconds = now.get(Calendar.SECOND);
        float rowY = calcRightY(timerScale, gap, row);
        hourText.setCharAt(0, (char) (hours / 10 + '0'));
        hourText.setCharAt(1, (char) (hours % 10 + '0'));
        minuteText.setCharAt(0, (char) (minutes / 10 + '0'));
        minuteText.setCharAt(1, (char) (minutes % 10 + '0'));
        secondText.setCharAt(0, (char) (seconds / 10 + '0'));
        secondText.setCharAt(1, (char) (seconds % 10 + '0'));
        int minuteWidth = TextUtils.measureWidth(minuteText, font);
        int colonWidth = TextUtils.measureWidth(colon, font);
        // Every two-digit field uses the minute width, and fields are laid out right to left:
        // seconds edgeMargin from the right edge, then a colon, minutes, a colon and hours.
        float secondsX = Assets.display.getWidth() - minuteWidth - edgeMargin;
        float minutesX = secondsX - colonWidth - 0f;
        float hoursX   = minutesX - minuteWidth - 0f;
        float leftX    = hoursX - colonWidth - 0f;
        batch.begin();
        font.draw(batch, secondText, secondsX, rowY);
        font.draw(batch, colon, minutesX, rowY);
        font.draw(batch, minuteText, hoursX, rowY);
        font.draw(batch, colon, leftX, rowY);
        font.draw(batch, hourText, leftX - minuteWidth - 0f, rowY);
        batch.end();
    }

    public void drawScoreBox(float elapsed) {
        batch.begin();
        scoreBox.updateFrame(batch, elapsed);
        batch.end();
    }

    public void setScrollOffset(float offset) {
        scrollOffset = offset;
    }

    public void drawLabel(Canvas canvas, float x, float y, int points, Color color) {
        font.setColor(color);
        scoreText.setValue(points);
        // Uses a fixed scale of 0.65 * scaleX, independent of the other HUD fields.
        float scale = 0.65F * ScreenLayout.scaleX;
        font.setScale(scale);
        // Centers the number horizontally on x; unlike the other draw methods, it calls neither
        // begin nor end on the canvas.
        float textX = x - TextUtils.measureWidth(scoreText, font) / 2;
        float textY = calcLabelY(scale, y);
        font.draw(canvas, scoreText, textX, textY);
    }

    public void initSpinSpeed() {
        // Half-extents of the badge at its 1.1 * scaleX size, used to find how far its rotated
        // outline reaches.
        float halfW = recordBadge.getWidth() * 1.1f * ScreenLayout.scaleX / 2.0f;
        float halfH = recordBadge.getHeight() * 1.1f * ScreenLayout.scaleX / 2.0f;
        float diag = (float) Math.sqrt(halfH * halfH + halfW * halfW);
        // Combines the half-diagonal with the sine of the corner angle plus baseAngle; drawResult
        // keeps the badge Y plus this offset at most limitY.
        labelOffset = MathUtil.sinDeg(MathUtil.angleOf(halfH, halfW) + baseAngle) * diag;
        // At this rate the scale covers the 0.3 span between 0.8 and 1.1 in about 0.7 seconds.
        animSpeed = 0.42857146F;
    }

    public void drawResult(float iconX, float minY, float limitY, float dt, String title) {
        GameScreen.drawContext.begin();
        BitmapFont font = this.font;
        float titleScale = 1.1f * ScreenLayout.scaleX;
        font.setScale(titleScale);
        // The title row ends 1.4 cell heights above minY but never past limitY; the image is then
        // set 1.2 cell heights under the midpoint of endY and limitY.
        float endY = Math.min(font.getCellHeight() * 1.4f + minY, limitY);
        float midY = (endY + limitY) / 2.0f;
        float boxH = font.getCellHeight() * 0.8f;
        // Keeps the image's aspect ratio at 0.8 cell heights tall, narrowed by a factor of 0.95.
        float boxW = titleImage.getWidth() * 0.95f * boxH / titleImage.getHeight();
        float boxY = midY - font.getCellHeight() * 1.2f;
        ScreenLayout.fitSprite(this.titleImage, iconX, boxY, boxW, boxH);
        this.titleImage.setColor(Color.GOLD);
        this.titleImage.draw(GameScreen.drawContext);
        // The row reads left to right: the title image, the score in yellow 30 * scaleX later, the
        // title text in green at half scale 20 * scaleX later, and then boltX, where the badge
        // anchors, 20 * scaleX after that.
        float labelX = boxW + 30.0F * ScreenLayout.scaleX + iconX;
        float labelY = calcLastY(titleScale, boxY);
        font.setColor(Color.YELLOW);
        font.draw(GameScreen.drawContext, scoreValue, labelX, labelY);
        float scoreX = TextUtils.measureWidth(scoreValue, font) + 20.0F * ScreenLayout.scaleX + labelX;
        scoreText.clear();
        scoreText.setText(title);
        float smallScale = titleScale / 2.0f;
        float smallY = calcLastY(smallScale, boxY);
        font.setScale(smallScale);
        font.setColor(Color.GREEN);
        font.draw(GameScreen.drawContext, scoreText, scoreX, smallY);
        float boltX = TextUtils.measureWidth(scoreText, font) + 20.0F * ScreenLayout.scaleX + scoreX;
        // timeElapsed counts every call, so the 1-second delay starts at the first drawResult
        // after reset, not at markFinished.
        timeElapsed += dt;

        if (timeElapsed > 1.0f && finished) {
            shownTime += dt;
            // The first qualifying frame only fixes the badge position and plays the sound;
            // nothing is drawn until the next frame.
            if (!scoreShown) {
                scoreShown = true;
                float fy = smallY;
                // Lowers the badge so that fy + labelOffset is at most limitY.
                if (labelOffset + smallY >= limitY) {
                    fy = limitY - labelOffset;
                }

                float rawX = boltX + recordBadge.getWidth() / 8.0F;
                float effectiveWidth = recordBadge.getWidth() * ScreenLayout.scaleX * 1.1F / 2.0F;
                // Keeps the right half of the badge on screen by pulling its center left.
                if (rawX + effectiveWidth > Assets.display.getWidth()) {
                    rawX = Assets.display.getWidth() - recordBadge.getWidth() * ScreenLayout.scaleX * 1.1F / 2.0F;
                }

                badgePosition.set(rawX, fy);
                MusicController.playSound(GameAssets.newRecordSound);
            } else {
                // During the first 0.3 seconds of showing, the scale starts at 0.05 and grows at
                // (2 - 0.05) / 0.3 = 6.5 per second, for example reaching 0.154 after a 0.016
                // step. After that it restarts once at 1.0, heading down at the slower rate.
                if (shownTime < 0.3f) {
                    if (!shrinkStarted) {
                        shrinkStarted = true;
                        pulseScale = 0.05f;
                        pulseDir = 1.0f;
                        animSpeed = (2.0f - pulseScale) / 0.3f;
                    }
                } else if (!pulseStarted) {
                    pulseStarted = true;
                    pulseScale = 1.0f;
                    pulseDir = -1.0f;
                    animSpeed = 0.42857146F;
                }

                pulseScale = pulseScale + pulseDir * animSpeed * dt;
                if (pulseScale > 1.1f) {
                    pulseDir = -1.0f;
                    pulseScale = 1.1f;
                } else if (pulseScale < 0.8f && pulseDir == -1.0F) {
                    pulseScale = 0.8f;
                    pulseDir = 1.0f;
                }

                float drawW = recordBadge.getWidth() * ScreenLayout.scaleX * pulseScale;
                float drawH = recordBadge.getHeight() * ScreenLayout.scaleX * pulseScale;
                // Drawn centred on badgePosition at the current pulse scale.
                float drawX = badgePosition.x - drawW / 2.0F;
                float drawY = badgePosition.y - drawH / 2.0F;
                ScreenLayout.fitSprite(recordBadge, drawX, drawY, drawW, drawH);
                // Tilts the badge by baseAngle, the same 35 degrees that initSpinSpeed used for
                // labelOffset.
                recordBadge.setRotation(baseAngle);
                recordBadge.draw(batch);
            }
        }

        GameScreen.drawContext.end();
    }
}
