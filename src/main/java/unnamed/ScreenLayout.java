package unnamed;

public class ScreenLayout {
	
	static float displayHeight;
	
	static float designWidth;
	static float designHeight;
	
	static float halfWidth;
	static float halfHeight;
	
	static float tiltRange;
	
	public static float scaleX;
	public static float scaleY;
	

	static float	scrollOffset 	= 0;
	
	float panelHeight;
	
	public ScreenLayout(float dw, float dh){
		
		displayHeight	= g.b.e();

		System.out.println("Screen Width:" + g.b.d() + "   Screen Height:" + g.b.e());
		designWidth = dw;
		designHeight = dh;
		
		halfWidth = designWidth / 2;
	    halfHeight = designHeight / 2;	    
	    
        panelHeight = designHeight * 0.9f;
        // With dh 480, panelHeight is 432 and tiltRange is 1152.
        tiltRange  	= panelHeight * 4 / 1.5f;
	}

	
	
	/**
	 * Moves the offset by one eighth of designWidth per call. With designWidth 800 it steps by 100
	 * and wraps on reaching 400.
	 */
	protected static void advanceScroll(){
		float diff = designWidth / 8;
		scrollOffset += diff;
		
		// wrap around to a random spot on the left half
		if(scrollOffset >= halfWidth){
			scrollOffset = -halfWidth + (fh.c(diff));
		}
	}
	
	public void layoutPanels(fm left, fm center, fm right){
		ScreenLayout.advanceScroll();    
		left.g 	= scrollOffset;
        right.h = -panelHeight * 8 / 2.25f;

		if( GameConfig.shadowsEnabled && EmitterField.active) {
			left.h 	= halfHeight;
			center.g = center.h = 0;
			right.h /= 2;
		}else {
			left.h = -halfHeight;
			center.h = fh.b(tiltRange * 0.8f, tiltRange);
			
			// center.g takes the sign opposite to left.g.
			if(left.g > 0){
				center.g = -fh.b(halfWidth / 5, left.g + halfWidth) / 1.5f;
			}else{
				center.g = fh.b(halfWidth / 5, halfWidth - left.g) / 1.5f;
		    }
		}
	}
	
	public float dropOffset(float delta){
		// This is float math, so a delta of 0 gives an infinite result instead of throwing.
		return -panelHeight * 8 / (delta * delta);
	}

	// scales the sprite to the given size; the position is divided by that scale
	public static void fitSprite(dn sprite, float localX, float localY, float width, float height){
		
		float scaleX = width / sprite.d();
		float scaleY = height / sprite.e();
		sprite.b(localX / scaleX, localY / scaleY);
		sprite.f(scaleX, scaleY);
	}
	
	public static void placeButton(Creature button, float x, float y){
		button.setPositionClamped(BaseScreen.normalizeY(x), BaseScreen.normalizeX(y));
	}
	
	public static void updateScale(){
		
		// The reference size is 800 by 480, so a 1600-wide g.b.d() gives scaleX 2.
		scaleX = g.b.d() / 800;
		scaleY = g.b.e() / 480;

		GameScreen.tileSize = g.b.d() * 0.125f;

		GameScreen3.buttonSize = g.b.d() * 0.16f;
		GameScreen3.pauseButtonSize = g.b.d() * 0.08f;

		GameScreen3.origin = scaleX * 2f;
	}
	
	
	public static du createFittedView(da texture){

		float newWidth;
		float newHeight;
		
		// Each side takes the smaller of the texture value and the g.b value, anchored at 0,0.
		if(texture.f() < g.b.d()){
			newWidth = texture.f();
		}else{
			newWidth = g.b.d();
		}
		if(texture.g() < g.b.e()){
			newHeight = texture.g();
		}else{
			newHeight = g.b.e();
		}

		du mainWorld = new du(texture, 0, 0, newWidth, newHeight);
		
		return mainWorld;
	}
}
