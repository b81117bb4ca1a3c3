/*
 * Shows the results: a score string beside the score panel and two buttons, each a spawned
 * creature over stacked spinning sprites. reset(stage) re-enables the host, fades music in, takes
 * creatures if the fields are null and clears the flags. A swipe records choice, frees both
 * creatures and draws the pieces until none are left; terminateState then fades music out and
 * enters the play state for choice 0 or the ranking state for choice 1. The back key makes both
 * creatures jump, render waits until both drawModel calls return false, then frees them and goes
 * home. Once animating is cleared, render draws nothing until the next reset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.Input;

public class ScoreScreen extends BaseScreen {
	
	private GameScreen game;
	GameHud textRenderer;
	
	float screenWidth;
	float screenHeight;
	
	float centerX;
	float centerY;
	
	float buttonWidth;
	float buttonHeight;
	
	float panelWidth;
	float panelHeight;
	
	/**
	 * Highest top edge of the two boxes, passed to drawResult. At width 800 the tops are 30 + 190
	 * = 220 and 50 + 178 = 228, so this is 228.
	 */
	float layoutBottom;
	
	private Creature retryButton;
	private Creature nextButton;
	
	private Sprite[] retrySprites = new Sprite[GameConfig.getSlotCount()];
	private Sprite[] nextSprites = new Sprite[GameConfig.getSlotCount()];
	
	/**
	 * Pieces of the swiped creature. terminateState runs once this list empties.
	 */
	private List		flyingItems = new ArrayList();
	
	Vec2 			retryBox 			= new Vec2();
	Vec2 			nextBox 			= new Vec2();
	
	/**
	 * Cleared by terminateState, so render stops drawing entirely until reset sets it again.
	 */
	private boolean animating 	= true;
	
	private	boolean selected 		= false;
	private	boolean exiting 		= false;
	
	/**
	 * Stage shown and passed on. It is 0 to 4; reset ignores other values and keeps the previous
	 * stage.
	 */
	int stage = 0;
	private int choice     = 0;
	
	public ScoreScreen(GameScreen game) {
		this.game = game;
		textRenderer = GameScreen.hud;
		
		screenWidth = Assets.display.getWidth();
		screenHeight = Assets.display.getHeight();

		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		
		layoutButtons();
		
		
		// Which cells retry and next use is not given; they take the unused letters J, K.
		retrySprites[0] = new Sprite(GameAssets.buttonBgArrayJ[0]);
		ScreenLayout.fitSprite(retrySprites[0], retryBox.x, retryBox.y, buttonWidth, buttonHeight);
		
		nextSprites[0] = new Sprite(GameAssets.buttonBgArrayK[0]);
		// The next sprites are fitted to the panel size, not the button size.
		ScreenLayout.fitSprite(nextSprites[0], nextBox.x, nextBox.y, panelWidth, panelHeight);
		
		retrySprites[1] = new Sprite(GameAssets.buttonBgArrayJ[1]);
		ScreenLayout.fitSprite(retrySprites[1], retryBox.x, retryBox.y, buttonWidth, buttonHeight);
		
		nextSprites[1] = new Sprite(GameAssets.buttonBgArrayK[1]);
		ScreenLayout.fitSprite(nextSprites[1], nextBox.x, nextBox.y, panelWidth, panelHeight);
		
		if(GameConfig.threeSlotMode) {
			
			retrySprites[2] = new Sprite(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(retrySprites[2], retryBox.x, retryBox.y, buttonWidth, buttonHeight);
			
			nextSprites[2] = new Sprite(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(nextSprites[2], nextBox.x, nextBox.y, panelWidth, panelHeight);
		}
	}
	
	protected void layoutButtons(){
		buttonWidth = Assets.display.getWidth() / 4;
		buttonHeight = buttonWidth * 0.95f;
		// Retry box sits at 20,30. The next box starts 10 left of center at y 50, which is 390 on
		// an 800-wide display.
		retryBox.set(20, 30);
		
		panelWidth = Assets.display.getWidth() / 4;
		panelHeight = panelWidth * 0.89f;
		nextBox.set(Assets.display.getWidth() / 2 - 10, 50);
		
		layoutBottom = Math.max(retryBox.y + buttonHeight, nextBox.y + panelHeight);
	}
	
	public void reset(int inputStage){
		
		game.enableHost();
		
		ScorePanel.show(game.hostState(), 0, false);
		
		Settings.fadeInMusic();

		// Out-of-range stages leave the previous stage in place.
		if(inputStage >= 0  && inputStage <= 4){
			stage = inputStage;
		}
		
		// Buttons are taken from the spawner only when the field is null, so repeated resets reuse
		// them until releaseButtons hands them back.
		if(retryButton == null){
			retryButton = GameScreen.spawner.obtain();
		}
		
		if(nextButton == null){
			nextButton = GameScreen.spawner.obtain();			
		}		
		
		// Each creature is centered in its box and scaled to half the box height.
		ScreenLayout.placeButton(nextButton, nextBox.x + panelWidth / 2, nextBox.y + panelHeight / 2);
		nextButton.updateScale(panelHeight * 0.5f);
		
		ScreenLayout.placeButton(retryButton, retryBox.x + buttonWidth / 2, retryBox.y + buttonHeight / 2);
		retryButton.updateScale(buttonHeight * 0.5f);
		
		// Clearing the list and flags lets the screen be reused after a swipe or a back press.
		flyingItems.clear();
		selected = false;
		exiting = false;
		animating = true;
		
	}
	
	protected void drawScore(final float delta){

		// y is measured down from the top by hostState. x is 20*scaleX right of the panel's right
		// edge.
		float localY = Assets.display.getHeight() - game.hostState();
		float localX = ScorePanel.getRightEdge() + ScreenLayout.scaleX * 20;
		
		String scoreStr;
		// Stage 0 shows hits alone; later stages show hits:issued, e.g. "12:3".
		if(stage == 0){
			scoreStr = String.valueOf(ScoreTracker.getHits());
		}
		else{
			scoreStr = String.valueOf(ScoreTracker.getHits()) + ":" + String.valueOf(ScoreTracker.getIssued());
		}
		
		textRenderer.drawResult(localX, layoutBottom, localY, delta, scoreStr);
	}
	
	@Override
	public void render(final float delta) {
		
		if(animating){
			// The 2D layer is drawn only while no swipe or back press has happened.
			if(!selected && exiting == false){
				GameScreen.drawContext.begin();
				
				// Slot 0 steps by spinSpeeds[0] and slot 1 by minus spinSpeeds[1], both times delta.
				retrySprites[0].rotate(GameConfig.spinSpeeds[0] * delta);				
				retrySprites[0].draw(GameScreen.drawContext);
				nextSprites[0].rotate(GameConfig.spinSpeeds[0] * delta);
				nextSprites[0].draw(GameScreen.drawContext);
				
				if(GameConfig.threeSlotMode) {
					retrySprites[2].rotate(GameConfig.spinSpeeds[1] * delta);
					// The ring and layer 1 take their color from slotColorIndices indexed by the
					// creature's current frame.
					retrySprites[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[retryButton.getFrame()]]);
					retrySprites[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[retryButton.getFrame()]]);
					retrySprites[2].drawDimmed(GameScreen.drawContext, ColorPalette.dimLevel);
					
					nextSprites[2].rotate(GameConfig.spinSpeeds[1] * delta);
					nextSprites[2].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[nextButton.getFrame()]]);
					nextSprites[1].setColor(ColorPalette.colors[FruitSpawner.slotColorIndices[nextButton.getFrame()]]);
					nextSprites[2].drawDimmed(GameScreen.drawContext, ColorPalette.dimLevel);
				}
				
				// Layer 1 spins against layer 0 and is drawn after the ring, so it appears on top.
				retrySprites[1].rotate( - GameConfig.spinSpeeds[1] * delta);
				retrySprites[1].draw(GameScreen.drawContext);
				nextSprites[1].rotate( - GameConfig.spinSpeeds[1] * delta);
				nextSprites[1].draw(GameScreen.drawContext);

				
				ScorePanel.drawPopup(GameScreen.drawContext);
				GameScreen.drawContext.end();
				
				GameScreen.fxContext.begin();
				GameScreen.backButtons[0].draw(GameScreen.fxContext);
				GameScreen.backButtons[1].draw(GameScreen.fxContext);
				GameScreen.fxContext.end();
				
				
				drawScore(delta);
			}
		
			
			// GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_REPLACE
			Assets.gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE); 
			
			// cull back faces
			Assets.gl.glEnable(GL10.GL_CULL_FACE);
			Assets.gl.glCullFace(GL10.GL_BACK);
			
			GameScreen.uiCamera.update();
			GameScreen.uiCamera.apply(Assets.gl);
			
			if(!selected){
				
				if(!exiting){					
					retryButton.drawSpinning();
					nextButton.drawSpinning();
				}else{
					// Both drawModel calls run every frame. The creatures are freed only when both
					// return false.
					boolean main_terminated = retryButton.drawModel(delta);
					boolean subs_terminated = nextButton.drawModel(delta);
					
					
					if(!main_terminated && !subs_terminated){
						releaseButtons();						
						this.exit();
					}
				}
				
			}else{				
				
				// remove finished items by swapping in the last one
				for(int i = flyingItems.size()-1; i >= 0; i--){
					Creature item = (Creature) flyingItems.get(i);
						
					if(item != null ){			
						
						if(item.isOffScreen() || !item.drawModel(delta)){
			
							int j = flyingItems.size()-1;						
							if(i != j){
								Creature last = (Creature) flyingItems.get(j);							
								flyingItems.set(i, last);						
							}
							
							flyingItems.remove(j);
							
						}
					}
				}			
				
				// terminateState clears animating, so this check ends the state only once.
				if(flyingItems.size() <= 0){
					terminateState();
				}		
				
			}		
			
			Assets.gl.glDisable(GL10.GL_CULL_FACE);
			
		}		
	}
	
	/**
	 * choice 0 enters the play state and 1 the ranking state, both with stage. Any other value
	 * only stops animation and music.
	 */
	protected void terminateState(){
		animating = false;
		Settings.fadeOutMusic();
		
		if(choice == 0){
			game.enterPlayState(stage);
		}else if(choice == 1){
			game.enterRankingState(stage);
		}
	}
	
	/**
	 * Nulling the fields makes the next reset take fresh creatures from the spawner.
	 */
	protected void releaseButtons(){
		GameScreen.spawner.free(nextButton);
		GameScreen.spawner.free(retryButton);
		nextButton = null;
		retryButton = null;
	}
	
	/**
	 * Fades music out before switching to the home state.
	 */
	protected void exit(){
		
		Settings.fadeOutMusic();

		game.enterHomeState();
	}
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int button){
		
		// Only the back button is hit-tested here. A hit leaves at once, without the jump
		// animation that the back key plays.
		if(GameScreen.backButtons[0].containsRect(x, Assets.display.getHeight() - y, game.touchPos.x, game.touchPos.y)){
			exit();
		}
		return false;
	}
	@Override
	public boolean onTouchDragged(int x, int y, int pointer){
		
		if(!selected){
			
			Creature terminator = null;
			
			// The next creature is tested first and sets choice 0; retry sets choice 1. Drags are
			// ignored once a swipe has been taken.
			if(nextButton.containsPoint(x, y)){
				terminator = nextButton;
				choice = 0;
			}else if(retryButton.containsPoint(x, y)){
				terminator = retryButton;
				choice = 1;
			}
			
			
			if(terminator != null) {
				game.addHitEffect(terminator.getScreenPos(), pointer);
				terminator.arrangeChildren(game.angleAt(pointer));
				
				flyingItems.addAll(terminator.getChildren());
				
				
				game.addIcon(terminator, x, y, pointer);
				
				// Both creatures go back at once. The swiped one's pieces stay alive in
				// flyingItems.
				releaseButtons();

				selected = true;
			}						
		}

		return false;
	}
	


	@Override
	public boolean onKeyDown (int keycode) {
	
		// 4 is the back key
		if (!exiting && !selected && keycode == Input.Keys.BACK) {
			
			
			// The exiting guard makes repeated back presses do nothing, and after a swipe the
			// buttons are already back in the spawner.
			retryButton.jump();
			// jump followed by setOffScreen(false) starts the animation that render waits on
			// through drawModel.
			retryButton.setOffScreen(false);
			
			nextButton.jump();
			nextButton.setOffScreen(false);
			
			exiting = true;			
		}	
		return false;
	}
	
	
	
	
	
}
