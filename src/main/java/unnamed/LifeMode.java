/*
 * Runs a lives mode that finishes after three misses. onPieceMissed counts a miss, spawns a pooled
 * effect placed after the earlier ones and redraws the HUD. update advances those effects and
 * recycles finished ones. renderHud draws three icons in slots the constructor lays out at the top
 * right, with the first missCount in the bad-flower frame.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LifeMode implements GameMode {
	int missCount;
	Canvas batch;
	Frame flowerFrame;
	Frame badFlowerFrame;
	Vec2 slots[];
	float fruitWidth;
	float fruitHeight;
	/**
	 * Holds the active Effect objects from onPieceMissed; their order is not kept, because a
	 * removal swaps in the last element.
	 */
	List fruits;
	Sprite flowerSprite;
	PlayScreen game;

	@Override
	public void reset() {
		missCount = 0;
		removeAllFruits();
	}

	/**
	 * Walks backward and recycles every effect, moving the last item into the freed slot so that
	 * each removal takes from the end of the list.
	 */
	private void removeAllFruits() {
		for (int i = fruits.size() - 1; i >= 0; i--) {
			Effect e = (Effect) fruits.get(i);
			if (i != fruits.size() - 1) {
				fruits.set(i, fruits.get(fruits.size() - 1));
			}
			Effect.recycle(e);
			fruits.remove(fruits.size() - 1);
		}
	}

	@Override
	public boolean isFinished() {
		return missCount >= 3;
	}

	@Override
	public void onPieceMissed(Creature creature) {
		// Pieces showing frame 16 cost no life and trigger no redraw.
		if (creature.getFrame() == 16) {
			return;
		}
		missCount++;
		// A miss past the third is clamped and adds no effect; the third miss spawns its effect
		// without the sound.
		if (missCount > 3) {
			missCount = 3;
		} else {
			if (missCount < 3) {
				MusicController.playSound(GameAssets.missFruitSound);
			}
			Effect e = Effect.obtain(3);
			e.start();
			// The height keeps the sprite's aspect ratio, so it equals the sprite height times
			// scaleX. With scaleX 1 and width 40, the first miss sits at x = 50 + (15 + 40) * 1 =
			// 105.
			float bombWidth = e.sprite.getWidth() * ScreenLayout.scaleX;
			float bombHeight = e.sprite.getHeight() * bombWidth
					/ e.sprite.getWidth();
			float bombX = 50F * ScreenLayout.scaleX
					+ (15F * ScreenLayout.scaleX + bombWidth) * missCount;
			float bombY = Assets.display.getHeight() / 4;
			ScreenLayout.fitSprite(e.sprite, bombX, bombY, bombWidth,
					bombHeight);
			fruits.add(e);
		}
		renderHud(0.0F);
	}

	@Override
	public void update(float deltaTime) {
		int i = fruits.size() - 1;
		GameScreen.drawContext.begin();
		// Backward iteration lets a finished effect be replaced by the already updated last
		// element without skipping any effect.
		for (; i >= 0; i--) {
			Effect e = (Effect) fruits.get(i);
			if (!e.update(GameScreen.drawContext, deltaTime)) {
				if (i != fruits.size() - 1) {
					fruits.set(i, fruits.get(fruits.size() - 1));
				}
				Effect.recycle(e);
				fruits.remove(fruits.size() - 1);
			}
		}

		GameScreen.drawContext.end();
	}

	@Override
	public boolean acceptsPiece(Creature creature) {
		return true;
	}

	@Override
	public void render(Canvas canvas, float deltaTime) {
		canvas.begin();
		game.readyBanner.tick(canvas, deltaTime);
		canvas.end();
	}

	@Override
	public void renderHud(float deltaTime) {
		Canvas c = batch;
		c.begin();
		int i = 0;
		flowerSprite.setFrame(badFlowerFrame);
		for (; i < missCount; i++) {
			Vec2 fruitPos = slots[i];
			ScreenLayout.fitSprite(flowerSprite, fruitPos.x, fruitPos.y,
					fruitWidth, fruitHeight);
			flowerSprite.draw(c);
		}

		flowerSprite.setFrame(flowerFrame);
		for (; i < 3; i++) {
			Vec2 pos = slots[i];
			ScreenLayout.fitSprite(flowerSprite, pos.x, pos.y, fruitWidth,
					fruitHeight);
			flowerSprite.draw(c);
		}

		c.end();
	}

	@Override
	public void onTouch(int x, int y, int pointer) {
	}

	@Override
	public void onPhase(int phase) {
	}

	public float getRightEdge() {
		return fruitHeight + 2.0F * ScreenLayout.scaleX;
	}

	public LifeMode(PlayScreen screen) {
		missCount = 0;
		fruits = new ArrayList();
		game = screen;
		// Falls back to an 800-wide reference when scaleX is unset.
		if (ScreenLayout.scaleX <= 0.0F) {
			ScreenLayout.scaleX = (float) Assets.display.getWidth() / 800.0f;
		}
		batch = GameScreen.fxContext;
		flowerFrame = new Frame(GameAssets.flowerTexture);
		badFlowerFrame = new Frame(GameAssets.badFlowerTexture);
		flowerSprite = new Sprite(flowerFrame);
		float screenW = Assets.display.getWidth();
		float screenH = Assets.display.getHeight();
		fruitWidth = GameAssets.flowerTexture.getWidth()
				* ScreenLayout.scaleX;
		fruitHeight = GameAssets.flowerTexture.getHeight()
				* ScreenLayout.scaleX;
		float itemY = screenH - fruitHeight - ScreenLayout.scaleX * 2.0F;
		slots = new Vec2[3];
		for (int i = 0; i < slots.length; i++) {
			slots[i] = new Vec2();
		}

		// Slots fill right to left, each one width plus 2 scaled units left of the next; at 800
		// wide with scaleX 1 and width 40, x is 757, 715 and 673.
		slots[2].set(screenW - fruitWidth - 3F * ScreenLayout.scaleX, itemY);
		for (int i = 1; i >= 0; i--) {
			Vec2 pos = slots[i];
			Vec2 prev = slots[i + 1];
			pos.set(prev.x - fruitWidth - 2.0F * ScreenLayout.scaleX, itemY);
		}
	}
}
