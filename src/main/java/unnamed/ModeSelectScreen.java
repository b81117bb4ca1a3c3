package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode menu with three buttons. Swiping one slices it and opens the shop with that choice; the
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
	
	private dn[] firstSprites = new dn[GameConfig.getSlotCount()];
	private dn[] secondSprites = new dn[GameConfig.getSlotCount()];
	private dn[] thirdSprites = new dn[GameConfig.getSlotCount()];
	private volatile List pending = new ArrayList();
	
	fm 			firstBox 			= new fm();
	fm 			secondBox 			= new fm();
	fm 			thirdBox 			= new fm();
	
	
	private	boolean selected 		= false;
	private	boolean dismissed 		= false;
	
	int choice = 0;
	
	public ModeSelectScreen(GameScreen game){

		this.game = game;
		screenWidth = g.b.d();
		screenHeight = g.b.e();
		
		centerX = screenWidth / 2;
		centerY = screenHeight / 2;
		
		layoutButtons();
		
		firstSprites[0] = new dn(GameAssets.firstButtonBg[0]);
		ScreenLayout.fitSprite(firstSprites[0], firstBox.g, firstBox.h, firstButtonWidth, firstButtonHeight);
		
		secondSprites[0] = new dn(GameAssets.secondButtonBg[0]);
		ScreenLayout.fitSprite(secondSprites[0], secondBox.g, secondBox.h, secondButtonWidth, secondButtonHeight);
		
		thirdSprites[0] = new dn(GameAssets.thirdButtonBg[0]);
		ScreenLayout.fitSprite(thirdSprites[0], thirdBox.g, thirdBox.h, thirdButtonWidth, thirdButtonHeight);


		firstSprites[1] = new dn(GameAssets.firstButtonBg[1]);
		ScreenLayout.fitSprite(firstSprites[1], firstBox.g, firstBox.h, firstButtonWidth, firstButtonHeight);
		
		secondSprites[1] = new dn(GameAssets.secondButtonBg[1]);
		ScreenLayout.fitSprite(secondSprites[1], secondBox.g, secondBox.h, secondButtonWidth, secondButtonHeight);
		
		thirdSprites[1] = new dn(GameAssets.thirdButtonBg[1]);
		ScreenLayout.fitSprite(thirdSprites[1], thirdBox.g, thirdBox.h, thirdButtonWidth, thirdButtonHeight);
		
		if(GameConfig.threeSlotMode) {
			firstSprites[2] = new dn(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(firstSprites[2], firstBox.g, firstBox.h, firstButtonWidth, firstButtonHeight);
			
			secondSprites[2] = new dn(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(secondSprites[2], secondBox.g, secondBox.h, secondButtonWidth, secondButtonHeight);
			
			thirdSprites[2] = new dn(GameAssets.buttonRingSprite);
			ScreenLayout.fitSprite(thirdSprites[2], thirdBox.g, thirdBox.h, thirdButtonWidth, thirdButtonHeight);
		}
		// The buttons are taken from the palette once, here; relayout only moves and rescales
		// them.
		if(firstButton == null){
			firstButton = GameScreen.palette.obtain();
			firstButton.alive = false;
		}
		if(secondButton == null){
			secondButton = GameScreen.palette.obtain();
			secondButton.alive = false;
		}
		if(thirdButton == null){
			thirdButton = GameScreen.palette.obtain();
			thirdButton.alive = false;
		}

		relayout();
	}
	
	/**
	 * First sits 10 from the left, second centered 20 up, third 20 from the right. With g.b.d()
	 * 800, each is 200 wide, and heights are 182, 186 and 190.
	 */
	protected void layoutButtons(){
		firstButtonWidth = g.b.d() / 4;
		firstButtonHeight = firstButtonWidth * 0.91f;
		firstBox.a(10, g.b.e() / 2 - firstButtonHeight / 2);
		secondButtonWidth = g.b.d() / 4;
		secondButtonHeight = secondButtonWidth * 0.93f;
		secondBox.a(g.b.d() / 2 - secondButtonWidth / 2, 20);
		thirdButtonWidth = g.b.d() / 4;
		thirdButtonHeight = thirdButtonWidth * 0.95f;
		thirdBox.a(g.b.d() - thirdButtonWidth - 20, g.b.e() / 2 - thirdButtonHeight / 2);
	}
	
	@Override
	public void relayout(){
		game.enableHost();
		game.pauseHost();

		float layoutBottom = Math.max(firstBox.h + firstButtonHeight, secondBox.h + secondButtonHeight);
		layoutBottom = Math.max(thirdBox.h + thirdBox.h, layoutBottom);
		
		ScorePanel.show(game.hostState(), layoutBottom + 5, true);	
		
		ScreenLayout.placeButton(firstButton, firstBox.g + firstButtonWidth / 2, firstBox.h + firstButtonHeight / 2);
		firstButton.updateScale(firstButtonHeight * 0.5f);
		
		ScreenLayout.placeButton(secondButton, secondBox.g + secondButtonWidth / 2, secondBox.h + secondButtonHeight / 2);
		secondButton.updateScale(secondButtonHeight * 0.5f);
		
		ScreenLayout.placeButton(thirdButton, thirdBox.g + thirdButtonWidth / 2, thirdBox.h + thirdButtonHeight / 2);
		thirdButton.updateScale(thirdButtonHeight * 0.5f);
		
		// Clearing the flags and the pending list re-arms swipes and the back key for the next
		// visit.
		selected = false;
		dismissed = false;
		pending.clear();
	}
	
	@Override
	public void render(final float delta) {
		
		if(!selected && !dismissed){

			GameScreen.drawContext.b();
			
			// The panel is drawn first, so the button sprites sit over it.
			ScorePanel.drawPopup(GameScreen.drawContext);
			
			// Slot 0 steps by a negative and slot 1 by a positive delta-scaled amount, the reverse
			// of ResultScreen2.
			firstSprites[0].b( - GameConfig.sizeSteps[0] * delta);

			firstSprites[0].a(GameScreen.drawContext);
			thirdSprites[0].b( - GameConfig.sizeSteps[0] * delta);
			thirdSprites[0].a(GameScreen.drawContext);
			secondSprites[0].b( - GameConfig.sizeSteps[0] * delta);
			secondSprites[0].a(GameScreen.drawContext);

			if(GameConfig.threeSlotMode) {
				firstSprites[2].b( - GameConfig.sizeSteps[1] * delta);

			    firstSprites[2].a(ColorPalette.colors[FruitSpawner.slotCounts[firstButton.getFrame()]]);
			    firstSprites[1].a(ColorPalette.colors[FruitSpawner.slotCounts[firstButton.getFrame()]]);
			    firstSprites[2].b(GameScreen.drawContext, ColorPalette.dimLevel);
			    
			    thirdSprites[2].b( - GameConfig.sizeSteps[1] * delta);
			    thirdSprites[2].a(ColorPalette.colors[FruitSpawner.slotCounts[thirdButton.getFrame()]]);
			    thirdSprites[1].a(ColorPalette.colors[FruitSpawner.slotCounts[thirdButton.getFrame()]]);
			    thirdSprites[2].b(GameScreen.drawContext, ColorPalette.dimLevel);
			    
			    secondSprites[2].b( - GameConfig.sizeSteps[1] * delta);
			    secondSprites[2].a(ColorPalette.colors[FruitSpawner.slotCounts[secondButton.getFrame()]]);
			    secondSprites[1].a(ColorPalette.colors[FruitSpawner.slotCounts[secondButton.getFrame()]]);
			    secondSprites[2].b(GameScreen.drawContext, ColorPalette.dimLevel);
			}
		    
			firstSprites[1].b( GameConfig.sizeSteps[1] * delta);
			firstSprites[1].a(GameScreen.drawContext);
			thirdSprites[1].b( GameConfig.sizeSteps[1] * delta);
			thirdSprites[1].a(GameScreen.drawContext);
			secondSprites[1].b( GameConfig.sizeSteps[1] * delta);
			secondSprites[1].a(GameScreen.drawContext);
			
		    
			GameScreen.drawContext.d();

			GameScreen.fxContext.b();
			GameScreen.handles[0].draw(GameScreen.fxContext);
			GameScreen.handles[1].draw(GameScreen.fxContext);
			GameScreen.fxContext.d();
		}

		
		// GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_REPLACE
		g.h.b(8960, 8704, 7681.0F); 
		
		// cull back faces
		g.h.glEnable(2884);
		g.h.glCullFace(1029);
		
		
		GameScreen.uiCamera.a();
		GameScreen.uiCamera.a(g.h);

		// selected means a button was swiped and its pieces are flying; dismissed means back was
		// pressed and the buttons run out their drawModel.
		if(!selected){
			if(!dismissed){
			
				firstButton.drawSpinning();
				secondButton.drawSpinning();
				thirdButton.drawSpinning();
		
			}else{
	
				boolean terminated = firstButton.drawModel(delta);
				boolean doc_terminated = secondButton.drawModel(delta);
				boolean sp_terminated = thirdButton.drawModel(delta);
					
				// Home is entered only after all three drawModel calls report false.
				if(!terminated && !doc_terminated && !sp_terminated){
					releaseButtons();
					game.enterHomeState();
				}
			}
		
		}else{
				
				// Backward walk with swap-in from the end. The moved element was already visited,
				// so none are skipped, but order is lost.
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
				
				// With no pieces left the shop opens for choice. If the button had no children,
				// this happens on the next frame.
				if(pending.size() <= 0){
					game.enterShopState(choice);
				}
				
				
			}
				
		g.h.glDisable(2884);
	}
	
	protected void releaseButtons(){
		GameScreen.palette.free(firstButton);
		GameScreen.palette.free(secondButton);
		GameScreen.palette.free(thirdButton);
	}		
	
	@Override
	public boolean onTouchDown(int x, int y, int pointer, int newParam){
		
		if(GameScreen.handles[0].isTapped(x, g.b.e() - y, game.touchPos.g, game.touchPos.h)){
			game.enterHomeState();
		}
		return false;
	}
	@Override
	public boolean onTouchDragged(int x, int y, int pointer){
		
		
		if(!selected){
			
			Creature terminator = null;
			// Tested as first, third, second, so a point inside two buttons picks the earlier one.
			// choice values follow the buttons, not the test order.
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
				game.trackSwipe(terminator.getScreenPos(), pointer);
				terminator.arrangeChildren(game.angleAt(pointer));
				
				if(terminator.getChildren() != null) {
					pending.addAll(terminator.getChildren());
				}
				
				
				game.sliceCreature(terminator, x, y, pointer);
				
				releaseButtons();

				selected = true;
			}						
		}

		return false;
	}

	
	@Override
	public boolean onKeyDown (int keycode) {
	
		// 4 is the back key
		if (!dismissed && keycode == 4) {			
						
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
