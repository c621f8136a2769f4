// Plain stand-in for the media SDK's native graphic buffer (a hardware buffer bound to a GL texture
// and read back through the native library, which this build does not have). It reports itself not
// available, so the decoder worker reads each frame back with glReadPixels instead.
package com.dalveren.sz.mediasdk.mediagraphicbuffer;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class SSZMediaGraphicBuffer {
    public int width;
    public int height;
    public int texture;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void bindTexture(int texture) {
        this.texture = texture;
    }

    /** False: there is no native hardware buffer here. */
    public boolean isAvaiable() {
        return false;
    }

    /** Reads the bound framebuffer's RGBA pixels into buffer from offset on. */
    public void realPixel(ByteBuffer buffer, int offset) {
        buffer.position(offset);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
    }

    public void release() {
        texture = 0;
    }
}
