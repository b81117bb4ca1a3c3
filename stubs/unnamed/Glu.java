// Stand-in for the engine's GLU: gluLookAt applied to the GL's current matrix.
package unnamed;

import android.opengl.Matrix;

public class Glu
{
	private final float[]	m	= new float[16];

	public void lookAt(GlState gl, float eyeX, float eyeY, float eyeZ, float centerX, float centerY,
			float centerZ, float upX, float upY, float upZ)
	{
		Matrix.setLookAtM(m, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
		gl.glMultMatrixf(m, 0);
	}
}
