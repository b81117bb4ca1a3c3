/*
 * Draws the cached sphere, rebuilding it through SphereMesh.build when it is absent or when
 * radius, detail or quality has changed. Before the old buffers are dropped, the GL vertex and
 * normal pointers are switched to empty buffers. It then draws quality strips of (detail + 1) * 2
 * vertices each.
 */
package unnamed;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

public class SphereRenderer {
    /**
     * Rebuilds the cached mesh only when radius, detail or quality differ from the last build.
     */
    public static void render(GlState gl, float radius, int detail, int quality) {
        if (SphereMesh.vertexBuffer != null) {
            if (SphereMesh.lastParams[0] != radius
                    || SphereMesh.lastParams[1] != detail
                    || SphereMesh.lastParams[2] != quality) {
                SphereMesh.vertexBuffer = null;
                SphereMesh.normalBuffer = null;
                gl.vertexPointer(3, GL10.GL_FLOAT, 0, NativeBuffers.allocateFloats(0));
                gl.normalPointer(GL10.GL_FLOAT, 0, NativeBuffers.allocateFloats(0));
            }
        }
        // Rebuild when no mesh is cached or the cached one was dropped above
        if (SphereMesh.vertexBuffer == null) {
            SphereMesh.lastParams[0] = radius;
            SphereMesh.lastParams[1] = detail;
            SphereMesh.lastParams[2] = quality;
            SphereMesh.build(radius, quality, detail);
        }

        gl.enableClientState(GL10.GL_VERTEX_ARRAY);
        gl.enableClientState(GL10.GL_NORMAL_ARRAY);
        gl.vertexPointer(3, GL10.GL_FLOAT, 0, SphereMesh.vertexBuffer);
        gl.normalPointer(GL10.GL_FLOAT, 0, SphereMesh.normalBuffer);

        int verticesPerStrip = (detail + 1) * 2;

        for (int i = 0; i < quality; i++) {
            // Mode 5 is GL_TRIANGLE_STRIP. For example, detail 4 gives 10 vertices per strip, with
            // strip i starting at vertex 10 * i, which matches one latitude band from build.
            gl.glDrawArrays(5, i * verticesPerStrip, verticesPerStrip);
        }

        // Both buffer positions are rewound after the draw, so the next call starts reading at
        // float 0.
        gl.disableClientState(GL10.GL_NORMAL_ARRAY);
        ((Buffer) SphereMesh.normalBuffer).position(0);
        ((Buffer) SphereMesh.vertexBuffer).position(0);
    }
}
