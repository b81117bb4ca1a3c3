/*
 * Draws a 2-unit filled border along all four edges of the display through the shared shape
 * renderer. init must run before draw, since renderer and the display size are set only there.
 */
package unnamed;

public class HudOverlay {

	static ShapeRenderer renderer;
	static float screenWidth;
	static float screenHeight;
	
	public static void init() {
		renderer = GameScreen.batch;
		screenWidth = Assets.display.getWidth();
		screenHeight = Assets.display.getHeight();
	}

	public static void draw() {
		// The camera is updated and applied before its combined matrix is handed to the renderer,
		// so the strips use the current view.
		GameScreen.camera.update();
		GameScreen.camera.apply(Assets.gl);

		renderer.setProjectionMatrix(GameScreen.camera.combined);
		renderer.begin(ShapeType.FilledRectangle);
		//draw lines
		renderer.setColor(Color.BORDER);
		// The four strips lie along y = 0, x = 0, x = width − 2 and y = height − 2, each 2 units
		// thick.
		renderer.filledRect(0, 0, screenWidth, 2f);
		renderer.setColor(Color.BORDER);
		renderer.filledRect(0, 0, 2f, screenHeight);
		renderer.setColor(Color.BORDER);
		renderer.filledRect(screenWidth - 2f, 0, 2f, screenHeight);
		renderer.setColor(Color.BORDER);
		renderer.filledRect(0, screenHeight - 2f, screenWidth, 2f);
		renderer.end();
		
	}

}
