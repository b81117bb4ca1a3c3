/*
 * Lays out three button boxes from the display size, builds two or three stacked sprites per box
 * and takes three creatures from the spawner to sit in them. While idle, render spins the sprites
 * and creatures. A swipe records choice, frees all three creatures and then draws the chosen one's
 * pieces until none remain, when the catch round opens. A back press makes the creatures jump;
 * render waits until every drawModel returns false, then frees them and goes home. relayout
 * refills the creature fields and resets the flags and the pending list for each visit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.Input;

/**
 * Mode menu with three buttons. Swiping one slices it and opens the catch round with that choice; the
 * back key drops them and returns home.
 */
public class ModeSelectScreen extends BaseScreen {
	
	private GameScreen game;
	float screenWidth;
	float screenHeight;
	
	float centerX;
	float centerY;
	
	float firstButtonWidth;
	float firstButtonHeight;
	
	float secondButtonWidth;
	float secondButtonHeight;
	
	float thirdButtonWidth;
	float thirdButtonHeight;
	
	private Creature firstButton;
	private Creature secondButton;
	private Creature thirdButton;
	
	/**
	 * Per button, indices 0 and 1 are always filled background layers spun in opposite directions.
	 * Index 2, filled only in threeSlotMode, is a ring tinted by the creature's frame.
	 */
	private Sprite[] firstSprites = new Sprite[GameConfig.getSlotCount()];
	private Sprite[] secondSprites = new Sprite[GameConfig.getSlotCount()];
	private Sprite[] thirdSprites = new Sprite[GameConfig.getSlotCount()];
	/**
	 * Pieces of the swiped button. render enters the catch round once this list is empty.
	 */
	private volatile List pending = new ArrayList();
	
	/**
	 * Lower-left corners of the three boxes, set by layoutButtons and shared by the sprites and
	 * creatures.
	 */
	Vec2 			firstBox 			= new Vec2();
	Vec2 			secondBox 			= new Vec2();
	Vec2 			thirdBox 			= new Vec2();
	
	
	/**
	 * Set by a swipe. From then on render only animates the pending pieces.
	 */
	private	boolean selected 		= false;
	/**
	 * Set by the back key. render then plays the jump and waits for all three creatures to finish.
	 */
	private	boolean dismissed 		= false;
	
	/**
	 * 0 for the first box, 1 for the second and 2 for the third. It is passed to
	 * enterCatchRoundState.
	 */
	int choice = 0;
	
	public ModeSelectScreen(GameScreen game){

		this.game = game;
		screenWidth = Assets.display.getWidth();
		screenHeight = Assets.display.getHeight();
		
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		
		// Must run before the sprites are built, because fitSprite reads the box fields and sizes
		// it sets.
		layoutButtons();
		
		// Which cells the three buttons use is not given; they take the unused letters A, B, C.
		firstSprites[0] = new Sprite(GameAssets.buttonBgArrayA[0]);
		// Every layer of a button is fitted to the same box, so the layers overlap exactly.
		ScreenLayout.fitSprite(firstSprites[0], firstBox.x, firstBox.y, firstButtonWidth, firstButtonHeight);
		
		secondSprites[0] = new Sprite(GameAssets.buttonBgArrayB[0]);
		ScreenLayout.fitSprite(secondSprites[0], secondBox.x, secondBox.y, secondButtonWidth, secondButtonHeight);
		
		thirdSprites[0] = new Sprite(GameAssets.buttonBgArrayC[0]);
		ScreenLayout.fitSprite(thirdSprites[0], thirdBox.x, thirdBox.y, thirdButtonWidth, thirdButtonHeight);


		firstSprites[1] = new Sprite(GameAssets.buttonBgArrayA[1]);
		ScreenLayout.fitSprite(firstSprites[1], firstBox.x, firstBox.y, firstButtonWidth, firstButtonHeight);
		
		secondSprites[1] = new Sprite(GameAssets.buttonBgArrayB[1]);
		ScreenLayout.fitSprite(secondSprites[1], secondBox.x, secondBox.y, secondButtonWidth, secondButtonHeight);
		
		thirdSprites[1] = new Sprite(GameAssets.buttonBgArrayC[1]);
		ScreenLayout.fitSprite(thirdSprites[1], thirdBox.x, thirdBox.y, thirdButtonWidth, thirdButtonHeight);
		
		if(GameConfig.threeSlotMode) {
			firstSprites[2] = new Sprite(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(firstSprites[2], firstBox.x, firstBox.y, firstButtonWidth, firstButtonHeight);
			
			secondSprites[2] = new Sprite(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(secondSprites[2], secondBox.x, secondBox.y, secondButtonWidth, secondButtonHeight);
			
			thirdSprites[2] = new Sprite(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(thirdSprites[2], thirdBox.x, thirdBox.y, thirdButtonWidth, thirdButtonHeight);
		}

		// The constructor ends by taking the three creatures from the spawner, so the spawner and
		// host must already exist.
		relayout();
	}
	
	/**
	 * First sits 10 from the left, second centered 20 up, third 20 from the right. With Assets.display.getWidth()
	 * 800, each is 200 wide, and heights are 182, 186 and 190.
	 */
	protected void layoutButtons(){
		firstButtonWidth = Assets.display.getWidth() / 4;
		firstButtonHeight = firstButtonWidth * 0.91f;
		firstBox.set(10, Assets.display.getHeight() / 2 - firstButtonHeight / 2);
		secondButtonWidth = Assets.display.getWidth() / 4;
		secondButtonHeight = secondButtonWidth * 0.93f;
		secondBox.set(Assets.display.getWidth() / 2 - secondButtonWidth / 2, 20);
		thirdButtonWidth = Assets.display.getWidth() / 4;
		thirdButtonHeight = thirdButtonWidth * 0.95f;
		// Example: on an 800-wide display the third box starts at 800 - 200 - 20 = 580.
		thirdBox.set(Assets.display.getWidth() - thirdButtonWidth - 20, Assets.display.getHeight() / 2 - thirdButtonHeight / 2);
	}
	
	@Override
	public void relayout(){
		// The buttons are taken from the spawner when the fields are empty: on the first visit and
		// after releaseButtons handed them back. Otherwise relayout only moves and rescales them.
		if(firstButton == null){
			firstButton = GameScreen.spawner.obtain();
			firstButton.alive = false;
		}
		if(secondButton == null){
			secondButton = GameScreen.spawner.obtain();
			secondButton.alive = false;
		}
		if(thirdButton == null){
			thirdButton = GameScreen.spawner.obtain();
			thirdButton.alive = false;
		}
		game.enableHost();
		game.pauseHost();

		// layoutBottom is the highest top edge of the three boxes. At 800 by 480 the tops are 331,
		// 206 and 335, so the panel is shown at 340.
		float layoutBottom = Math.max(firstBox.y + firstButtonHeight, secondBox.y + secondButtonHeight);
		layoutBottom = Math.max(thirdBox.y + thirdButtonHeight, layoutBottom);
		
		ScorePanel.show(game.hostState(), layoutBottom + 5, true);	
		
		// Each creature is centered in its box and scaled to half the box height.
		ScreenLayout.placeButton(firstButton, firstBox.x + firstButtonWidth / 2, firstBox.y + firstButtonHeight / 2);
		firstButton.updateScale(firstButtonHeight * 0.5f);
		
		ScreenLayout.placeButton(secondButton, secondBox.x + secondButtonWidth / 2, secondBox.y + secondButtonHeight / 2);
		secondButton.updateScale(secondButtonHeight * 0.5f);
		
		ScreenLayout.placeButton(thirdButton, thirdBox.x + thirdButtonWidth / 2, thirdBox.y + thirdButtonHeight / 2);
		thirdButton.updateScale(thirdButtonHeight * 0.5f);
		
		// Clearing both flags and the list lets the same screen be reused after a swipe or a back
		// press.
		selected = false;
		dismissed = false;
		pending.clear();
	}
	
	@Override
	public void render(final float delta) {
		
		// The 2D sprites and back buttons are drawn only while no swipe or back press has
		// happened.
		if(!selected && !dismissed){

			GameScreen.drawContext.begin();
			
			ScorePanel.drawPopup(GameScreen.drawContext);
			
			// Slot 0 steps by a negative and slot 1 by a positive delta-scaled amount, the reverse
			// of ScoreScreen.
			firstSprites[0].rotate( - GameConfig.spinSpeeds[0] * delta);

			firstSprites[0].draw(GameScreen.drawContext);
			thirdSprites[0].rotate( - GameConfig.spinSpeeds[0] * delta);
			thirdSprites[0].draw(GameScreen.drawContext);
			secondSprites[0].rotate( - GameConfig.spinSpeeds[0] * delta);
			secondSprites[0].draw(GameScreen.drawContext);

			if(GameConfig.threeSlotMode) {
				firstSprites[2].rotate( - GameConfig.spinSpeeds[1] * delta);

			    // The ring and layer 1 take their color from slotColorIndices indexed by the
			    // creature's current frame, so the tint follows that frame.
			    firstSprites[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[firstButton.getFrame()]]);
			    firstSprites[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[firstButton.getFrame()]]);
			    firstSprites[2].drawDimmed(GameScreen.drawContext, ColorPalette.dimLevel);
			    
			    thirdSprites[2].rotate( - GameConfig.spinSpeeds[1] * delta);
			    thirdSprites[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[thirdButton.getFrame()]]);
			    thirdSprites[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[thirdButton.getFrame()]]);
			    thirdSprites[2].drawDimmed(GameScreen.drawContext, ColorPalette.dimLevel);
			    
			    secondSprites[2].rotate( - GameConfig.spinSpeeds[1] * delta);
			    secondSprites[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[secondButton.getFrame()]]);
			    secondSprites[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[secondButton.getFrame()]]);
			    secondSprites[2].drawDimmed(GameScreen.drawContext, ColorPalette.dimLevel);
			}
		    
			// Layer 1 is drawn after the ring, so it appears on top of it.
			firstSprites[1].rotate( GameConfig.spinSpeeds[1] * delta);
			firstSprites[1].draw(GameScreen.drawContext);
			thirdSprites[1].rotate( GameConfig.spinSpeeds[1] * delta);
			thirdSprites[1].draw(GameScreen.drawContext);
			secondSprites[1].rotate( GameConfig.spinSpeeds[1] * delta);
			secondSprites[1].draw(GameScreen.drawContext);
			
		    
			GameScreen.drawContext.end();

			GameScreen.fxContext.begin();
			GameScreen.backButtons[0].draw(GameScreen.fxContext);
			GameScreen.backButtons[1].draw(GameScreen.fxContext);
			GameScreen.fxContext.end();
		}

		
		// GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_REPLACE
		Assets.gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE); 
		
		// cull back faces
		Assets.gl.glEnable(GL10.GL_CULL_FACE);
		Assets.gl.glCullFace(GL10.GL_BACK);
		
		
		GameScreen.uiCamera.update();
		GameScreen.uiCamera.apply(Assets.gl);

		if(!selected){
			if(!dismissed){
			
				firstButton.drawSpinning();
				secondButton.drawSpinning();
				thirdButton.drawSpinning();
		
			}else{
	
				// All three drawModel calls run every frame. The creatures are freed only when
				// each one returns false.
				boolean terminated = firstButton.drawModel(delta);
				boolean doc_terminated = secondButton.drawModel(delta);
				boolean sp_terminated = thirdButton.drawModel(delta);
					
				if(!terminated && !doc_terminated && !sp_terminated){
					// Freeing the creatures and nulling the fields before leaving makes the next
					// relayout take fresh creatures.
					releaseButtons();
					game.enterHomeState();
				}
			}
		
		}else{
				
				// Same backward swap-with-last removal as in the catch round. Elements moved in
				// from the tail have already been drawn.
				for(int i = pending.size()-1; i >= 0; i--){
					
					Creature item = (Creature) pending.get(i);
					
					if(item != null ){
						if(item.isOffScreen() || !item.drawModel(delta)){
							
							int ei = pending.size()-1;						
							if(i != ei){
								Creature last = (Creature) pending.get(ei);							
								pending.set(i, last);						
							}
				
							pending.remove(ei);
							
						}
					}
				}
				
				// With no pieces left the catch round opens for choice. If the button had no children,
				// this happens on the next frame.
				if(pending.size() <= 0){
					game.enterCatchRoundState(choice);
				}
				
				
			}
				
		Assets.gl.glDisable(GL10.GL_CULL_FACE);
	}
	
	/**
	 * Nulling the fields is what makes relayout take new creatures from the spawner on the next
	 * visit.
	 */
	protected void releaseButtons(){
		GameScreen.spawner.free(firstButton);
		GameScreen.spawner.free(secondButton);
		GameScreen.spawner.free(thirdButton);
		firstButton = null;
		secondButton = null;
		thirdButton = null;
	}		
	
	/**
	 * Only the back button is hit-tested here. A hit goes home directly, without the jump
	 * animation that the back key plays.
	 */
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button){
		
		if(GameScreen.backButtons[0].containsRect(x, Assets.display.getHeight() - y, game.touchPos.x, game.touchPos.y)){
			game.enterHomeState();
		}
		return false;
	}
	/**
	 * The first box is tested, then the third, then the second, so that order decides which box
	 * wins where boxes overlap. Once a swipe has been taken, drags are ignored.
	 */
	@Override
	public boolean onTouchDragged(int x, int y, int pointer){
		
		
		if(!selected){
			
			Creature terminator = null;
			if(firstButton.containsPoint(x, y)){
				terminator = firstButton;
				choice = 0;
			}else if(thirdButton.containsPoint(x, y)){
				terminator = thirdButton;
				choice = 2;
			}else if(secondButton.containsPoint(x, y)){
				terminator = secondButton;
				choice = 1;
			}
			
			if(terminator != null) {
				game.addHitEffect(terminator.getScreenPos(), pointer);
				// Unlike the catch round, the pieces are arranged by angle alone, with no
				// difficulty speed.
				terminator.arrangeChildren(game.angleAt(pointer));
				
				if(terminator.getChildren() != null) {
					// pending was cleared by relayout, so it holds only this button's pieces.
					pending.addAll(terminator.getChildren());
				}
				
				
				game.addIcon(terminator, x, y, pointer);
				
				// All three creatures go back at once. The swiped one's pieces live on in pending.
				releaseButtons();

				selected = true;
			}						
		}

		return false;
	}

	
	/**
	 * jump followed by setOffScreen(false) starts the animation that render waits on through
	 * drawModel. This is accepted only once, and only before any swipe.
	 */
	@Override
	public boolean onKeyDown (int keycode) {
	
		// 4 is the back key
		if (!dismissed && !selected && keycode == Input.Keys.BACK) {			
						
			firstButton.jump();
			firstButton.setOffScreen(false);
			
			secondButton.jump();
			secondButton.setOffScreen(false);
			
			thirdButton.jump();
			thirdButton.setOffScreen(false);    
			
			dismissed = true;			
		}	
		return false;
	}
}
