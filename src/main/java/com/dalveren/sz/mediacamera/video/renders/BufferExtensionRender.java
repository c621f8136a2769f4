/*
 * Converts frames tagged with textureId 3 from raw pixel data to a texture. YuvTextureRenderer
 * draws frame.pixels, rotated by frame.sequence degrees, into an FBO from ExtensionRenderer. The
 * frame is then rewritten to carry the resulting texture in frameWidth, retagged 10, with identity
 * matrices and sequence 0. Frames with any other tag pass through unchanged.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.math.SSZVector3;
import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.bufferrender.YuvTextureRenderer;
import com.dalveren.sz.videoengine.extension.ExtensionRenderer;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

public class BufferExtensionRender implements RenderTarget {

    public YuvTextureRenderer bufferRender = new YuvTextureRenderer();
    public ExtensionRenderer extensionRender = new ExtensionRenderer();

    @Override
    public void release() {
        if (bufferRender != null) {
            bufferRender.release();
            bufferRender = null;
        }
        if (extensionRender != null) {
            extensionRender.release();
            extensionRender = null;
        }
    }

    @Override
    public void setParam(int key, Object value) {

    }

    @Override
    public void flush() {
    }

    @Override
    public void addFrame(RenderFrame frame) {
        RenderBindings.bindFrame(this, frame);
    }

    @Override
    public void setMode(int mode) {
        RenderBindings.setFrameIndex(this, mode);
    }

    @Override
    public void removeFrame(RenderFrame frame) {
        // After conversion the tag becomes 10, so a second pass over the same frame leaves it
        // alone.
        if (frame.textureId == 3) {
            // The FBO is sized frame.frameHeight by frame.orientation, while the pixel data is
            // read at frame.source width and height.
            FramebufferTexture fbo = extensionRender.acquire(frame.frameHeight, frame.orientation);

            fbo.beginRender();

            int degree = frame.sequence;

            frame.projectionMatrix.idt();
            frame.viewMatrix.idt();
            // Example: a sequence of 90 rotates the view by -90 degrees about Z.
            frame.viewMatrix.rotate(SSZVector3.Z, -degree);

            bufferRender.drawFrame(frame.projectionMatrix, frame.viewMatrix, frame.transformMatrix, frame.pixels, frame.source.width, frame.source.height);
            fbo.restoreState();
            frame.frameWidth = extensionRender.getTexture();
            frame.textureId = 10;
            // The rotation is already drawn into the new texture, so the transform and view
            // matrices return to identity and sequence to 0.
            frame.transformMatrix.idt();
            frame.viewMatrix.idt();
            frame.sequence = 0;
        }
    }
}
