// Stand-in for the engine's orthographic 2D camera: pixel units, looking down -z at its
// position; update() builds the projection, view and combined matrices (column-major float[16]).
package unnamed;

import android.opengl.Matrix;

public class Camera
{
	public final Vector3 position = new Vector3();
	public final float[] projection = new float[16];
	public final float[] view = new float[16];
	public final float[] combined = new float[16];
	public float viewportWidth;
	public float viewportHeight;
	public float near = 0f;
	public float far = 100f;

	public Camera(float viewportWidth, float viewportHeight)
	{
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}

	/** The view spans viewportWidth x viewportHeight pixels centred on position. */
	public void update()
	{
		Matrix.orthoM(projection, 0, -viewportWidth / 2f, viewportWidth / 2f, -viewportHeight / 2f,
				viewportHeight / 2f, near, far);
		Matrix.setLookAtM(view, 0, position.x, position.y, position.z, position.x, position.y,
				position.z - 1f, 0f, 1f, 0f);
		Matrix.multiplyMM(combined, 0, projection, 0, view, 0);
	}

	/** Loads the camera's projection and view matrices into the GL. */
	public void apply(GlState gl)
	{
		gl.glMatrixMode(GlState.GL_PROJECTION);
		gl.glLoadMatrixf(projection, 0);
		gl.glMatrixMode(GlState.GL_MODELVIEW);
		gl.glLoadMatrixf(view, 0);
	}
}
