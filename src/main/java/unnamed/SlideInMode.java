/*
 * Runs a 120-second timed mode around one on-screen piece. The piece slides sideways when onPhase
 * sets a target that renderHud approaches, and it is replaced every four seconds. Touching it
 * records its frame as the spawner's skip slot, releases its children as hazards and returns it to
 * the pool.
 */
package unnamed;

public class SlideInMode implements GameMode {
	private PlayScreen game;
	public Creature currentItem;
	FruitSpawner spawner;
	/**
	 * Holds the piece's horizontal position, which is applied through setX.
	 */
	float currentY;
	float targetY;
	float scrollSpeed;
	float idleTimer;
	int timeLeftMillis;
	float elapsedSeconds;
	float swipeTimer;
	boolean bonusReady;

	@Override
	public void reset() {
		timeLeftMillis = 120000;
		elapsedSeconds = 0.0F;
		idleTimer = 0.0F;
		setupInitialPosition();
		bonusReady = false;
		swipeTimer = 0.0F;
	}

	@Override
	public boolean isFinished() {
		return timeLeftMillis <= 0;
	}

	@Override
	public void onPieceMissed(Creature creature) {
	}

	private void setupInitialPosition() {
		currentItem = spawner.nextPieceSkipping();
		currentItem.alive = false;
		float x;
		if (DoubleScorePanel.playing) {
			float startX = DoubleScorePanel.scoreCounter.getLeft();
			float width = DoubleScorePanel.scoreCounter.getWidth();
			// Places the piece right of the score counter: 1.5 widths past the counter's left
			// edge, but at least one width plus 80% of the piece width. With left 10, width 100
			// and a piece 200 wide, 160 is too close, so x becomes 270.
			x = width * 1.5F + startX;
			if (x - startX < currentItem.getBounds().size().x * 0.8F
					+ width) {
				x = startX + width + currentItem.getBounds().size().x
						* 0.8F;
			}
		} else {
			x = 0.0F;
		}
		currentItem.setY(Assets.display.getHeight());
		currentY = x;
		targetY = currentY;
		scrollSpeed = 0.0F;
		currentItem.setX(currentY);
		currentItem.setScale(1.0F);
		currentItem.setOffScreen(false);
	}

	@Override
	public void onPhase(int phase) {
		if (currentItem != null) {
			if (phase == 0) {
				// Phase 0 slides the piece in only from its resting position at 0; the speed is
				// distance over 1.5, so each slide lasts 1.5 seconds.
				if (currentY == 0.0F) {
					currentY = 0.0F;
					targetY = 0.24F + currentItem.getBounds().size().x
							* 0.8F;
					scrollSpeed = (targetY - currentY) / 1.5F;
				}
			} else if (phase == 1) {
				targetY = 0.0F;
				scrollSpeed = (targetY - currentY) / 1.5F;
			} else if (phase == 2) {
				swipeTimer = 0.0F;
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		idleTimer += deltaTime;
		// Every four seconds the piece is replaced, including after a touch has cleared it.
		if (idleTimer >= 4F) {
			idleTimer = 0.0F;
			setupInitialPosition();
		}
		swipeTimer += deltaTime;
		// After 10 seconds, each frame has an 8% chance to set the bonus flag; GameTimer starts
		// only if it is idle and more than 10 seconds have passed since the last phase-2 signal or
		// reset.
		if (elapsedSeconds > 10F && MathUtil.nextFloat() < 0.08F) {
			bonusReady = true;
			if (!GameTimer.running && swipeTimer > 10F) {
				GameTimer.start();
			}
		}
		elapsedSeconds += deltaTime;
		if (elapsedSeconds >= 2.0F) {
			timeLeftMillis -= 1000F * deltaTime;
		}
	}

	@Override
	public boolean acceptsPiece(Creature creature) {
		// Accepts only pieces whose frame matches the spawner's skip slot, which onTouch sets.
		return FruitSpawner.skipSlot == creature.getFrame();
	}

	@Override
	public void render(Canvas canvas, float deltaTime) {
		canvas.begin();
		game.pausedBanner.tick(canvas, deltaTime);
		canvas.end();
	}

	@Override
	public void renderHud(float deltaTime) {
		game.hud.drawTimer(timeLeftMillis);
		if (currentItem != null) {
			currentY += scrollSpeed * deltaTime;
			// Clamps at the target in the direction of travel so the slide never overshoots.
			if (scrollSpeed > 0.0F) {
				if (currentY > targetY) {
					currentY = targetY;
				}
			}
			if (scrollSpeed < 0.0F) {
				if (currentY < targetY) {
					currentY = targetY;
				}
			}
			currentItem.setX(currentY);
			game.renderEntity(currentItem, deltaTime);
		}
	}

	@Override
	public void onTouch(int x, int y, int pointer) {
		if (currentItem == null || !currentItem.containsPoint(x, y)) {
			return;
		}
		spawner.setSkipSlot(currentItem.getFrame());
		currentItem.arrangeChildren(game.game.angleAt(pointer));
		if (currentItem.getChildren() != null) {
			game.addHazards(currentItem.getChildren());
		}
		int variant = currentItem.getFrame() != 3 ? 1 : 0;
		game.game.addIconAt(currentItem, x, y, pointer, variant);
		spawner.returnToPool(currentItem);
		// Clearing the item makes later touches and HUD drawing skip it until the next four-second
		// replacement.
		currentItem = null;
	}

	public SlideInMode(PlayScreen screen) {
		timeLeftMillis = 120000;
		swipeTimer = 0.0F;
		bonusReady = false;
		game = screen;
		spawner = GameScreen.spawner;
	}
}
