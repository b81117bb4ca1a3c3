// Stand-in for the engine's 3D perspective camera (field of view in degrees, viewport in
// pixels): position, look direction, up, near/far; update() builds the matrices
// (column-major float[16]), and it converts between screen pixels and the play plane z = 0.
package unnamed;

import android.opengl.Matrix;

public class PerspectiveCamera
{
	public final Vector3 position = new Vector3(0f, 0f, 0f);
	/** The direction the camera looks in. */
	public final Vector3 lookAt = new Vector3(0f, 0f, -1f);
	public final Vector3 up = new Vector3(0f, 1f, 0f);
	public float near = 1f;
	public float far = 100f;
	public float fieldOfView;
	public float viewportWidth;
	public float viewportHeight;
	public final float[] projection = new float[16];
	public final float[] view = new float[16];
	public final float[] combined = new float[16];

	public PerspectiveCamera(float fieldOfView, float viewportWidth, float viewportHeight)
	{
		this.fieldOfView = fieldOfView;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void update()
	{
		buildMatrices(projection, view);
		Matrix.multiplyMM(combined, 0, projection, 0, view, 0);
	}

	/** The projection and view matrices of the current fields. */
	private void buildMatrices(float[] proj, float[] eye)
	{
		Matrix.perspectiveM(proj, 0, fieldOfView, viewportWidth / viewportHeight, near, far);
		Matrix.setLookAtM(eye, 0, position.x, position.y, position.z, position.x + lookAt.x,
				position.y + lookAt.y, position.z + lookAt.z, up.x, up.y, up.z);
	}

	/** Takes the viewport from the display size again and rebuilds the matrices. */
	public void reset()
	{
		viewportWidth = Assets.display.getWidth();
		viewportHeight = Assets.display.getHeight();
		update();
	}

	/** Takes the aspect ratio from the display size and rebuilds the matrices (same as reset). */
	public void updateAspectRatio()
	{
		reset();
	}

	/** Loads the camera's projection and view matrices into the GL. */
	public void apply(GlState gl)
	{
		gl.glMatrixMode(GlState.GL_PROJECTION);
		gl.glLoadMatrixf(projection, 0);
		gl.glMatrixMode(GlState.GL_MODELVIEW);
		gl.glLoadMatrixf(view, 0);
	}

	/**
	 * Writes into out half the half-width and half-height of the world seen at the plane
	 * z = planeZ, so that twice it (GameScreen.worldUnit) reaches the screen edges, as the game's
	 * screen-to-world mapping and toWorldPoint must agree: with the eye 5 units in front of the
	 * plane and a 45 degree field of view, the half-height is 5 * tan(22.5 degrees) = 2.07.
	 */
	public void setPosition(float planeZ, Vec2 out)
	{
		float length = (float) Math.sqrt(lookAt.x * lookAt.x + lookAt.y * lookAt.y + lookAt.z * lookAt.z);
		float distance = (planeZ - position.z) / (lookAt.z / length);
		float halfHeight = distance * (float) Math.tan(Math.toRadians(fieldOfView / 2f));
		out.set(halfHeight * viewportWidth / viewportHeight / 2f, halfHeight / 2f);
	}

	/**
	 * The point of the plane z = 0 under the screen pixel (x, y), y counted from the top: the
	 * ray from the near to the far plane through the pixel, cut at z = 0. Works from the current
	 * fields (its own matrices), so it needs no update() first.
	 */
	public Vec3 toWorldPoint(float x, float y)
	{
		float[] proj = new float[16];
		float[] eye = new float[16];
		float[] both = new float[16];
		float[] inverse = new float[16];
		buildMatrices(proj, eye);
		Matrix.multiplyMM(both, 0, proj, 0, eye, 0);
		Matrix.invertM(inverse, 0, both, 0);
		float ndcX = 2f * x / viewportWidth - 1f;
		float ndcY = 1f - 2f * y / viewportHeight;
		float[] nearPoint = unproject(inverse, ndcX, ndcY, -1f);
		float[] farPoint = unproject(inverse, ndcX, ndcY, 1f);
		float t = -nearPoint[2] / (farPoint[2] - nearPoint[2]);
		Vec3 point = new Vec3();
		point.set(nearPoint[0] + t * (farPoint[0] - nearPoint[0]),
				nearPoint[1] + t * (farPoint[1] - nearPoint[1]), 0f);
		return point;
	}

	private static float[] unproject(float[] inverse, float ndcX, float ndcY, float ndcZ)
	{
		float[] in = { ndcX, ndcY, ndcZ, 1f };
		float[] out = new float[4];
		Matrix.multiplyMV(out, 0, inverse, 0, in, 0);
		return new float[] { out[0] / out[3], out[1] / out[3], out[2] / out[3] };
	}
}
