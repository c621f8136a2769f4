package com.dalveren.sz.videoengine.context;

import android.content.Context;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;

/**
 * A GL texture with the size and rotation of the frame it holds and the transform to draw it
 * with. Type 1 is a 2D texture made by its owner; type 2 is an external (OES) texture made here,
 * which a decoder's SurfaceTexture fills.
 */
public class GlTexture {

    public int textureId;
    public final int type;
    public int width;
    public int height;
    public int rotation;
    public final SSZMatrix4 transform = new SSZMatrix4();

    public GlTexture(int textureId, int type) {
        this.textureId = textureId;
        this.type = type;
    }

    /**
     * Makes the texture on the calling thread, which must hold the GL context.
     */
    public GlTexture(Context context, int type) {
        this(0, type);
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        int target = type == 2 ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        textureId = ids[0];
    }

    public void setSize(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * Takes the frame size, and the rotation the format carries (0 when none).
     */
    public void setup(int width, int height, MediaFormat format) {
        int rotation = format != null && format.containsKey(MediaFormat.KEY_ROTATION)
                ? format.getInteger(MediaFormat.KEY_ROTATION) : 0;
        setSize(width, height, rotation);
    }

    public void release() {
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
        }
        textureId = 0;
    }
}
