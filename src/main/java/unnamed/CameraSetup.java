/*
 * Holds fixed camera eye, look and up vectors, plus an aspect ratio that updateAspectRatio
 * recomputes from the display width and height.
 */
package unnamed;

public class CameraSetup {
  public static final Vector3 eyePosition = new Vector3(0.0F, 0.0F, 5F);
	public static final Vector3 lookDirection = new Vector3(0.0F, 0.0F, -1F);
	public static final Vector3 upVector = new Vector3(0.0F, 1.0F, 0.0F);
	public static float aspectRatio = 0F;

	public static void updateAspectRatio() {
		aspectRatio = Assets.display.getWidth() / Assets.display.getHeight();
	}
}
