/*
 * Holds static screen-scale values and layout helpers. updateScale derives scaleX and scaleY from
 * the display against 800 by 480 and sizes tiles and buttons from the display width. The
 * constructor stores a design size and derives half sizes, panel height and tilt range; the static
 * fields are shared, so each new instance overwrites them. layoutPanels advances a shared
 * horizontal offset and fills three vectors with partly random positions. fitSprite, placeButton
 * and createFittedView position sprites and creatures and crop textures to the display.
 */
package unnamed;

public class ScreenLayout {
	
	static float displayHeight;
	
	static float designWidth;
	static float designHeight;
	
	static float halfWidth;
	static float halfHeight;
	
	/**
	 * panelHeight*4/1.5. With design height 480, panelHeight is 432 and this is 1152.
	 */
	static float tiltRange;
	
	public static float scaleX;
	public static float scaleY;
	

	/**
	 * Shared horizontal offset stepped by advanceScroll. It stays below halfWidth.
	 */
	static float	scrollOffset 	= 0;
	
	/**
	 * Per instance, set to 0.9 of the design height.
	 */
	float panelHeight;
	
	public ScreenLayout(float dw, float dh){
		
		displayHeight	= Assets.display.getHeight();

		System.out.println("Screen Width:" + Assets.display.getWidth() + "   Screen Height:" + Assets.display.getHeight());
		designWidth = dw;
		designHeight = dh;
		
		halfWidth = designWidth / 2;
	    halfHeight = designHeight / 2;	    
	    
        panelHeight = designHeight * 0.9f;
        tiltRange  	= panelHeight * 4 / 1.5f;
	}

	
	
	protected static void advanceScroll(){
		// Steps by an eighth of the design width. At width 800 the step is 100, so an offset of
		// 300 becomes 400, reaches halfWidth and restarts near -400 plus randomOffset(100).
		float diff = designWidth / 8;
		scrollOffset += diff;
		
		// wrap around to a random spot on the left half
		if(scrollOffset >= halfWidth){
			scrollOffset = -halfWidth + (MathUtil.randomOffset(diff));
		}
	}
	
	public void layoutPanels(Vec2 left, Vec2 center, Vec2 right){
		ScreenLayout.advanceScroll();    
		left.x 	= scrollOffset;
        // Example: with panelHeight 432, right.y is -3456/2.25 = -1536, halved to -768 in the
        // branch below.
        right.y = -panelHeight * 8 / 2.25f;

		if( GameConfig.shadowsEnabled && EmitterField.active) {
			left.y 	= halfHeight;
			center.x = center.y = 0;
			right.y /= 2;
		}else {
			left.y = -halfHeight;
			// Vertical value is random between 0.8 and 1 times tiltRange.
			center.y = MathUtil.randomBetween(tiltRange * 0.8f, tiltRange);
			
			// center.x takes the sign opposite to left.x.
			if(left.x > 0){
				// Example: with left.x 100 and halfWidth 400, the range is 80 to 500, divided by
				// 1.5 and negated, giving about -53 to -333.
				center.x = -MathUtil.randomBetween(halfWidth / 5, left.x + halfWidth) / 1.5f;
			}else{
				center.x = MathUtil.randomBetween(halfWidth / 5, halfWidth - left.x) / 1.5f;
		    }
		}
	}
	
	/**
	 * Example: panelHeight 432 and delta 2 give -3456/4 = -864. A delta of 0 gives negative
	 * infinity under float division.
	 */
	public float dropOffset(float delta){
		return -panelHeight * 8 / (delta * delta);
	}

	// scales the sprite to the given size; the position is divided by that scale
	public static void fitSprite(Sprite sprite, float localX, float localY, float width, float height){
		
		// These locals shadow the static scaleX and scaleY. Example: a 100-wide sprite fitted to
		// width 200 gets scale 2, so x 50 is stored as 25.
		float scaleX = width / sprite.getWidth();
		float scaleY = height / sprite.getHeight();
		sprite.setPosition(localX / scaleX, localY / scaleY);
		sprite.setScale(scaleX, scaleY);
	}
	
	public static void placeButton(Creature button, float x, float y){
		// The point is normalized through BaseScreen and then clamped by the creature.
		button.setPositionClamped(BaseScreen.normalizeX(x), BaseScreen.normalizeY(y));
	}
	
	/**
	 * Must run before any layout code reads scaleX or scaleY.
	 */
	public static void updateScale(){
		
		// The reference size is 800 by 480, so a 1600-wide Assets.display.getWidth() gives scaleX 2.
		scaleX = (float) Assets.display.getWidth() / 800.0f;
		scaleY = (float) Assets.display.getHeight() / 480.0f;

		// A tile is an eighth of the display width, so 100 at width 800.
		GameScreen.tileSize = Assets.display.getWidth() * 0.125f;

		PlayScreen.buttonSize = Assets.display.getWidth() * 0.16f;
		PlayScreen.pauseButtonSize = Assets.display.getWidth() * 0.08f;

		PlayScreen.origin = scaleX * 2f;
	}
	
	
	/**
	 * Example: a 1024 by 512 texture on an 800 by 480 display gives an 800 by 480 frame. A 512 by
	 * 256 texture keeps its own size.
	 */
	public static Frame createFittedView(Texture texture){

		float newWidth;
		float newHeight;
		
		// Each side takes the smaller of the texture value and the display value, anchored at 0,0.
		if(texture.getWidth() < Assets.display.getWidth()){
			newWidth = texture.getWidth();
		}else{
			newWidth = Assets.display.getWidth();
		}
		if(texture.getHeight() < Assets.display.getHeight()){
			newHeight = texture.getHeight();
		}else{
			newHeight = Assets.display.getHeight();
		}

		Frame mainWorld = new Frame(texture, 0, 0, newWidth, newHeight);
		
		return mainWorld;
	}
}
