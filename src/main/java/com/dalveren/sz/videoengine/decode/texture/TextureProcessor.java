package com.dalveren.sz.videoengine.decode.texture;

import com.dalveren.sz.videoengine.context.GlTexture;

/**
 * A step a decoder runs on each decoded texture before handing it on (HumanMaskProcessor cuts the
 * person out). Runs on the decoder's GL thread.
 */
public interface TextureProcessor {

    GlTexture processFrame(int textureId, int width, int height);

    /** Called when the decoder seeks, so state carried between frames starts over. */
    void resetState(long time);

    void releaseResources();
}
