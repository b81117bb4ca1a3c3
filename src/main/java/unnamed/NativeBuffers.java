/*
 * Allocates byteCount bytes of direct memory in native byte order and views it as floats, so the
 * capacity is byteCount / 4.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class NativeBuffers {
    public static FloatBuffer allocateFloats(int byteCount) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(byteCount);
        buffer.order(ByteOrder.nativeOrder());
        return buffer.asFloatBuffer();
    }
}
