/*
 * Forwards frame textures to a renderer only when their frame index lies in the inclusive range
 * startFrame to endFrame, renumbering them from zero.
 */
package com.dalveren.sz.mediasdk.export;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import java.util.ArrayList;

public class TextureRangeDispatcher {
    public final AbstractMediaRenderer renderer;
    public final ArrayList<FrameSource> inputTextures = new ArrayList<>();
    public int trackIndex;
    public int startFrame;

    public int endFrame;
    public long startTimeMillis;
    public long endTimeMillis;

    public TextureRangeDispatcher(AbstractMediaRenderer renderer, long startTimeMillis, long endTimeMillis) {
        this.renderer = renderer;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    public void dispatchInputTexture(int texId, int textureWidth, int textureHeight, int frameIndex, boolean isOES) {
        // Both bounds start at 0, so until they are set only frame 0 passes. With startFrame 30
        // and endFrame 59, frame 45 reaches the renderer as index 15 and frame 60 is dropped.
        if (frameIndex >= startFrame && frameIndex <= endFrame) {
            renderer.updateInputTexture(texId, textureWidth, textureHeight, frameIndex - startFrame, isOES);
        }
    }
}
