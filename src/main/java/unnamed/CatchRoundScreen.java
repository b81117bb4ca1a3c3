/*
 * Runs a short catch round in which one creature waits at a spot with a header sprite placed
 * beside it. Each drag across the creature counts a hit, splits it into child pieces that fly off,
 * and places a fresh creature at a random spot. startLevel resets the counters and puts the first
 * creature at the display center. positionHeader takes each creature from the shared spawner and
 * releaseRoot gives it back, so the old creature is freed before a new one is taken. Once a hit
 * has started the round and no pieces remain, render marks it finished, shows the hit count and
 * after three seconds switches to mode select.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class CatchRoundScreen extends BaseScreen {
	
	private GameScreen game;
	
	/**
	 * Hits in the current round. It is cleared by startLevel, drawn by drawCounter and used for
	 * the emitter count when the round ends.
	 */
	int hitCount;
	private int difficulty;
	private Creature rootNode;
	
	/**
	 * Child speed per difficulty, passed to arrangeChildrenAt. difficulty indexes this array and
	 * heights, so it must be 0 to 2.
	 */
	float[] speeds = new float[]{6f, 4f, 2f};
	/**
	 * Lowest y for the next random spot per difficulty: 80 at difficulty 0, down to 40 at
	 * difficulty 2.
	 */
	float[] heights = new float[]{80f, 60f, 40f};
	/**
	 * Set by the first hit. Until then render skips the piece list and the round cannot finish.
	 */
	private boolean started = false;
	/**
	 * Pieces of the most recently hit creature that are still flying. Each hit that has children
	 * replaces the list's contents.
	 */
	private volatile List spawned = new ArrayList();
	private RankEntry label = new RankEntry();
	
	/**
	 * Seconds since the round finished. A value of 0 also marks that the end emitter has not fired
	 * yet.
	 */
	float elapsed = 0f;
	boolean finished = false;
	Sprite headerSprite;
	Sprite counterSprite;
	
	public CatchRoundScreen(GameScreen game) {
		this.game = game;
		headerSprite = new Sprite(GameAssets.catchIndicatorSprite);
		counterSprite = new Sprite(GameAssets.pauseHitsExtraSprite);
	}
	
	public void startLevel(int newDifficulty) {
		game.disableHost();
		spawned.clear();
		
		
		difficulty = newDifficulty;
		// The root held from the previous level goes back before positionHeader takes a new one.
		if(rootNode != null) releaseRoot();
		// The first creature of a level goes at the center of the display.
		positionHeader(Assets.display.getWidth() / 2, Assets.display.getHeight() / 2);
		
		started = false;
		elapsed = 0f;
		finished = false;
		hitCount = 0;
		
	}
	
	/**
	 * Draws the header in its own fxContext begin/end pair, which render calls after it has turned
	 * face culling off.
	 */
	protected void drawHeader(){
		GameScreen.fxContext.begin();
		headerSprite.draw(GameScreen.fxContext);
		GameScreen.fxContext.end();
	}
	
	/**
	 * Takes a new creature from the spawner on every call. onTouchDragged frees the previous root
	 * before calling this.
	 */
	public void positionHeader(float localX, float localY){
		
		// Overwrites rootNode, so the caller must already have handed the previous creature back
		// to the spawner.
		rootNode = GameScreen.spawner.obtain();
		rootNode.alive =false;
		
		// The input point is normalized before the clamped placement, and the bounds read below
		// come from the placed node, not from localX and localY.
		float nodeX = normalizeX(localX);
		float nodeY = normalizeY(localY);
		
		rootNode.setPositionClamped(nodeX, nodeY);

		// Gap between node and header: 2 at scaleX 1, 4 at scaleX 2.
		float delta = 2 * ScreenLayout.scaleX;

		float left = rootNode.getLeft();
		float right = rootNode.getRight();
		float bottom = rootNode.getBottom();
		float top = rootNode.getTop();
		
		float width;
		float height;
		float x;
		float y;
		
		// put the header below the node when there is no room above it
		if(top >= Assets.display.getHeight() - GameAssets.catchIndicatorSprite.getHeight() - 20 * ScreenLayout.scaleX){
			
			// The frame is switched before width and height are read, because each frame supplies
			// its own size.
			headerSprite.setFrame(GameAssets.catchIndicatorSpriteB);
			width = headerSprite.getWidth() * ScreenLayout.scaleX;
			height = headerSprite.getHeight() * ScreenLayout.scaleX;
			
			// The header is centered on localX, the requested point, not on the node's clamped
			// bounds.
			x = localX - width / 2;
			y = bottom - height - delta;

		}else{
			headerSprite.setFrame(GameAssets.catchIndicatorSprite);
			width = headerSprite.getWidth() * ScreenLayout.scaleX;
			height = headerSprite.getHeight() * ScreenLayout.scaleX;

			x = localX - width / 2;
			y = top + delta;
		}
		
		// move it to the side when it would leave the screen horizontally
		if(x <= delta) {
			
			// The side placement replaces the vertical one chosen above: the header goes right of
			// the node and is centered on localY.
			headerSprite.setFrame(GameAssets.catchHorizontalSpriteB);
			width = headerSprite.getWidth() * ScreenLayout.scaleX;
			height = headerSprite.getHeight() * ScreenLayout.scaleX;
			
			x = right + delta;
			y = localY - height / 2;

		}else if(x + width >= Assets.display.getWidth() - delta) {
			// When the header would overflow the right edge, it goes left of the node instead,
			// with its right side delta away from the node.
			headerSprite.setFrame(GameAssets.catchHorizontalSprite);
			width = headerSprite.getWidth() * ScreenLayout.scaleX;
			height = headerSprite.getHeight() * ScreenLayout.scaleX;

			x = left - delta - width;
			y = localY - height / 2;
			
		}		
		// fitSprite divides the position by the scale it sets, so x, y, width and height are all
		// given in display units here.
		ScreenLayout.fitSprite(headerSprite, x, y, width, height);
	}
	
	private void drawCounter(){
		BitmapFont font = GameAssets.digitsBitmapFont;
		// Scales the digits so one char width equals 1.1 times counterSprite.getHeight(). The text
		// and the icon, 5 apart, are centered as one group.
		float fontScale = (counterSprite.getHeight() * 1.1f) / TextUtils.getCellRatio(font);

		font.setScale(fontScale);
		font.setColor(Color.HEADING);
		
		label.setValue(hitCount);
		float counterTextWidth = TextUtils.measureWidth(label, font);
		float fontHeight = font.getCellHeight();
		// Example: text 60 wide and an icon 40 wide give a group of 105, so on an 800-wide display
		// startX is 400 - 52.5 = 347.5.
		float counterWidth = counterTextWidth + 5 + counterSprite.getWidth();
		float startX = Assets.display.getWidth() / 2 - counterWidth / 2;
		
		// The text baseline is half a cell height above the screen's vertical middle.
		TextUtils.drawText(font, GameScreen.drawContext, label, fontScale, startX, fontHeight / 2 + Assets.display.getHeight() / 2);
		
		GameScreen.fxContext.begin();
		
		// The icon sits 5 past the end of the text and is vertically centered on the display.
		counterSprite.setPosition(startX + counterTextWidth + 5, Assets.display.getHeight() / 2 - counterSprite.getHeight() / 2);
		counterSprite.draw(GameScreen.fxContext);

		GameScreen.fxContext.end();
	}
	
	@Override
	public void render(final float delta) {
		
		// The camera is applied before any creature is drawn, so the spinning root and the pieces
		// use the UI projection.
		GameScreen.uiCamera.update();
		GameScreen.uiCamera.apply(Assets.gl);
		
	
		
		// GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_REPLACE; cull back faces
		Assets.gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE); 
		Assets.gl.glEnable(GL10.GL_CULL_FACE);
		Assets.gl.glCullFace(GL10.GL_BACK);

		
		// Once finished, neither the root nor the pieces are drawn. Only the counter remains.
		if(!finished && rootNode != null) {
			rootNode.drawSpinning();
		}
		
		if(!finished && started){
			// The loop runs backwards, so the element swapped into slot i from the tail has
			// already been drawn this frame and is never skipped. List order is not kept.
			for(int i = spawned.size()-1; i >= 0; i--){
				Creature item = (Creature) spawned.get(i);
				
				if(item != null ){
					// A piece leaves the list when it is off screen or when drawModel returns
					// false. Both conditions are evaluated in that order, so an off-screen piece
					// is not drawn.
					if(item.isOffScreen() || !item.drawModel(delta)){
						
						int j = spawned.size()-1;
						if(i != j){
							Creature last = (Creature) spawned.get(j);
							spawned.set(i, last);
						}
						spawned.remove(j);
					}
				}
			}
		}
		
		// Culling is turned off before the 2D header and counter are drawn.
		Assets.gl.glDisable(GL10.GL_CULL_FACE);
		
		if(!finished && rootNode != null){
			drawHeader();
		}
		
		// An empty list ends the round only after started is set, so the round cannot end before
		// the first hit.
		if(started && spawned.size() <= 0){
			finished = true;
			
			// elapsed is still 0 only on the first finished frame, so the emitter fires once. Its
			// count is hitCount^1.5 truncated: 4 hits give 8 and 10 hits give 31.
			if(elapsed == 0f){
				game.addEmitterLimited(5, true, -1, -1, 1.8f, (int) Math.pow(hitCount, 1.5));
			}
			
			// elapsed grows only after the zero check above, so the check fails on every later
			// frame.
			elapsed += delta;
			drawCounter(); 
			// Leaves for the mode select state about three seconds after the last piece is gone.
			if(elapsed > 3f){
				game.enterModeSelectState();
			}
		}
	}
	
	/**
	 * Returns false for every key release.
	 */
	@Override
	public boolean onKeyUp(int newinputKey){
		
		return false;
	}

	/**
	 * Requires rootNode to be set by startLevel first. Each drag event inside the current creature
	 * counts as one hit while the round is not finished.
	 */
	@Override
	public boolean onTouchDragged(int x, int y, int pointer){
		if(!finished && rootNode.containsPoint(x, y)){
			hitCount ++;
			
			game.addHitEffect(rootNode.getScreenPos(), pointer);
			// The pieces scatter along the pointer's angle, at the speed chosen by difficulty.
			rootNode.arrangeChildrenAt(game.angleAt(pointer), speeds[difficulty]);
			
			if(rootNode.getChildren() != null) {
				// The list is replaced rather than extended, so only the newest creature's pieces
				// keep the round from finishing.
				spawned.clear();
				spawned.addAll(rootNode.getChildren());
			}
			
			game.addIcon(rootNode, x, y, pointer);
			
			// The creature is freed before positionHeader overwrites rootNode with a fresh one.
			releaseRoot();
			
			// The next root is placed with MathUtil.randomBetween over 20 to Assets.display.getWidth() minus 20 and heights[difficulty]
			// to Assets.display.getHeight() minus 20.
			positionHeader(MathUtil.randomBetween(20, Assets.display.getWidth() - 20), MathUtil.randomBetween(heights[difficulty], Assets.display.getHeight() - 20));
			
			// Setting started after the first hit lets render begin drawing pieces and checking
			// for the end of the round.
			started = true;
		}
		
		return false;
	}
	
	
	/**
	 * Hands rootNode back to the spawner without clearing the field. positionHeader replaces it on
	 * the next placement.
	 */
	protected void releaseRoot(){
		GameScreen.spawner.free(rootNode);
	}
}
