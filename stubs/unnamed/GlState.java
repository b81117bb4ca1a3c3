// Stand-in for the engine's GL10 wrapper: nothing is drawn; it records the state the calls set
// (enabled caps, cull face, tex env, blend, depth, lights, material, colour, client arrays) and keeps real matrix stacks.
package unnamed;

import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GlState
{
	public static final int			GL_MODELVIEW	= 0x1700;
	public static final int			GL_PROJECTION	= 0x1701;

	final Set<Integer>				enabled			= new HashSet<Integer>();
	final Set<Integer>				clientStates	= new HashSet<Integer>();
	/** Tex-env values by (target << 16 | pname). */
	final Map<Integer, Float>		texEnv			= new HashMap<Integer, Float>();
	/** Light and material parameters by (light or face << 16 | pname). */
	final Map<Integer, float[]>		lights			= new HashMap<Integer, float[]>();
	final Map<Integer, float[]>		material		= new HashMap<Integer, float[]>();
	final Map<Integer, Float>		lightModel		= new HashMap<Integer, Float>();
	int								cullFace		= 0x0405;	// GL_BACK
	int								depthFunc		= 0x0201;	// GL_LESS
	boolean							depthMask		= true;
	int								blendSrc		= 1, blendDst = 0;
	int								lastClear;
	boolean							colorMaterial;
	final float[]					color			= { 1, 1, 1, 1 };
	FloatBuffer						vertices, normals;
	int								vertexSize, verticesDrawn;

	private int						matrixMode		= GL_MODELVIEW;
	final float[]					modelview		= identity();
	final float[]					projection		= identity();
	private final ArrayDeque<float[]>	modelviewStack	= new ArrayDeque<float[]>();
	private final ArrayDeque<float[]>	projectionStack	= new ArrayDeque<float[]>();
	private final float[]			tmp				= new float[16];

	private static float[] identity()
	{
		float[] m = new float[16];
		Matrix.setIdentityM(m, 0);
		return m;
	}

	public void glEnable(int cap)
	{
		enabled.add(cap);
	}

	public void glDisable(int cap)
	{
		enabled.remove(cap);
	}

	public void glCullFace(int mode)
	{
		cullFace = mode;
	}

	public void glDepthFunc(int func)
	{
		depthFunc = func;
	}

	public void glDepthMask(boolean flag)
	{
		depthMask = flag;
	}

	public void glBlendFunc(int src, int dst)
	{
		blendSrc = src;
		blendDst = dst;
	}

	public void glClear(int mask)
	{
		lastClear = mask;
	}

	public void glTexEnvf(int target, int pname, float param)
	{
		texEnv.put(target << 16 | pname, param);
	}

	public void glDrawArrays(int mode, int first, int count)
	{
		verticesDrawn += count;
	}

	public void glMatrixMode(int mode)
	{
		matrixMode = mode;
	}

	public void glLoadMatrixf(float[] m, int offset)
	{
		System.arraycopy(m, offset, current(), 0, 16);
	}

	public void glMultMatrixf(float[] m, int offset)
	{
		float[] c = current();
		Matrix.multiplyMM(tmp, 0, c, 0, m, offset);
		System.arraycopy(tmp, 0, c, 0, 16);
	}

	private float[] current()
	{
		// Every mode other than GL_PROJECTION, GL_TEXTURE included, selects the modelview matrix
		// here, whereas OpenGL keeps a separate texture matrix.
		return matrixMode == GL_PROJECTION ? projection : modelview;
	}

	/**
	 * The stack here has no depth limit, unlike OpenGL, which raises GL_STACK_OVERFLOW and ignores
	 * the push once the stack is full.
	 */
	public void pushMatrix()
	{
		(matrixMode == GL_PROJECTION ? projectionStack : modelviewStack).push(current().clone());
	}

	public void popMatrix()
	{
		// Popping an empty stack throws NoSuchElementException from ArrayDeque, whereas OpenGL
		// ignores the call and raises GL_STACK_UNDERFLOW.
		float[] top = (matrixMode == GL_PROJECTION ? projectionStack : modelviewStack).pop();
		System.arraycopy(top, 0, current(), 0, 16);
	}

	public void translate(float x, float y, float z)
	{
		Matrix.translateM(current(), 0, x, y, z);
	}

	/** Angle in degrees about the axis (x, y, z). */
	public void rotate(float angle, float x, float y, float z)
	{
		Matrix.rotateM(current(), 0, angle, x, y, z);
	}

	public void scale(float x, float y, float z)
	{
		Matrix.scaleM(current(), 0, x, y, z);
	}

	public void setLight(int light, int pname, float[] params, int offset)
	{
		lights.put(light << 16 | pname, copy(params, offset));
	}

	public void setLightModel(int pname, float param)
	{
		lightModel.put(pname, param);
	}

	public void setMaterial(int face, int pname, float[] params, int offset)
	{
		material.put(face << 16 | pname, copy(params, offset));
	}

	public void setMaterialParam(int face, int pname, float param)
	{
		material.put(face << 16 | pname, new float[] { param });
	}

	private static float[] copy(float[] params, int offset)
	{
		float[] out = new float[Math.min(4, params.length - offset)];
		System.arraycopy(params, offset, out, 0, out.length);
		return out;
	}

	public void setColor(float r, float g, float b, float a)
	{
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	/** GL_COLOR_MATERIAL on. */
	public void enableColorMaterial()
	{
		colorMaterial = true;
		enabled.add(0x0B57);
	}

	public void enableClientState(int array)
	{
		clientStates.add(array);
	}

	public void disableClientState(int array)
	{
		clientStates.remove(array);
	}

	public void vertexPointer(int size, int type, int stride, FloatBuffer data)
	{
		vertexSize = size;
		vertices = data;
	}

	public void normalPointer(int type, int stride, FloatBuffer data)
	{
		normals = data;
	}
}
