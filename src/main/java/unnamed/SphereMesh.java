/*
 * Builds a sphere as triangle-strip data in two shared direct buffers. For each latitude band it
 * writes, for every longitude step including a repeated closing step, one point on the band's
 * upper edge and one on its lower edge. Normals are unit vectors, and vertices are the same
 * vectors times radius. SphereRenderer decides when to rebuild, records the parameters in
 * lastParams and draws the strips, passing quality as latitudes and detail as longitudes.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class SphereMesh {
    public static void build(float radius, int latitudes, int longitudes) {
        // Sizes are in bytes: 6 floats of 4 bytes per longitude step per band, so 2 bands and 4
        // longitudes give 240 bytes, or 60 floats.
        vertexBuffer = NativeBuffers.allocateFloats(latitudes * 24 * (longitudes + 1));
        normalBuffer = NativeBuffers.allocateFloats(latitudes * 24 * (longitudes + 1));

        float latIncrement = (float) Math.PI / latitudes;
        float lonIncrement = 2 * (float) Math.PI / longitudes;

        for (int i = 0; i < latitudes; i++) {
            // Latitude runs from 0 at the +z pole to pi at the -z pole, so cosLat is the z
            // coordinate.
            float lat0 = latIncrement * i;
            float lat1 = lat0 + latIncrement;

            float sinLat0 = (float)Math.sin(lat0);
            float sinLat1 = (float)Math.sin(lat1);
            float cosLat0 = (float)Math.cos(lat0);
            float cosLat1 = (float)Math.cos(lat1);

            // iterate over longitudes
            for (int j = 0; j <= longitudes; j++) {
                // Because j reaches longitudes, the last lon is 2*pi, which repeats the first pair
                // and closes the seam.
                float lon = lonIncrement * j;
                float cosLon = (float)Math.cos(lon);
                float sinLon = (float)Math.sin(lon);

                float nx = cosLon * sinLat0;
                normalBuffer.put(nx);
                vertexBuffer.put(nx * radius);

                float ny = sinLon * sinLat0;
                normalBuffer.put(ny);
                vertexBuffer.put(ny * radius);

                normalBuffer.put(cosLat0);
                vertexBuffer.put(cosLat0 * radius);

                float nx2 = cosLon * sinLat1;
                normalBuffer.put(nx2);
                vertexBuffer.put(nx2 * radius);

                float ny2 = sinLon * sinLat1;
                normalBuffer.put(ny2);
                vertexBuffer.put(ny2 * radius);

                normalBuffer.put(cosLat1);
                vertexBuffer.put(cosLat1 * radius);
            }
        }

        ((Buffer) normalBuffer).position(0);
        ((Buffer) vertexBuffer).position(0);
    }

    /**
     * Draws a sphere of the given radius.
     */
    public static void draw(GlState glState, float radius, int detail, int quality) {
        SphereRenderer.render(glState, radius, detail, quality);
    }

    /**
     * Holds radius, detail and quality of the currently cached buffers.
     */
    static float[] lastParams = new float[3];
    static float[] scratch = new float[4];

    /**
     * Filled by build and read by SphereRenderer, which nulls both buffers to force a rebuild;
     * after build and after each draw, both positions are back at 0.
     */
    static FloatBuffer vertexBuffer;
    static FloatBuffer normalBuffer;
}
