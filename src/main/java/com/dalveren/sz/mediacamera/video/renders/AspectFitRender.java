/*
 * Draws the frame's texture into the default framebuffer at the full frame.width by frame.height
 * viewport, scaling texture coordinates about their centre by the ratio of source to view aspect.
 * The drawer, matrices and YUV renderer come from one shared AspectFitState, which release frees
 * and sets to null.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.render.RenderBindings;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.AspectFitState;

public class AspectFitRender implements RenderTarget {

    public AspectFitState backgroundRender = new AspectFitState();

    @Override
    public void release() {
        if (backgroundRender != null) {
            backgroundRender.frameDrawer.release();
            backgroundRender.yuvRenderer.release();
            backgroundRender = null;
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
        // Framebuffer 0 is the default framebuffer, so any FBO left bound by an earlier stage is
        // replaced before drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, frame.width, frame.height);
        AspectFitState state = backgroundRender;
        // The texture id and source size are read from frame.frameWidth, frame.frameHeight and
        // frame.orientation.
        int textureId = frame.frameWidth;
        int sourceWidth = frame.frameHeight;
        int sourceHeight = frame.orientation;
        int viewWidth = frame.width;
        int viewHeight = frame.height;
        float sourceRatio = sourceWidth * 1.0F / sourceHeight;
        float viewRatio = viewWidth * 1.0F / viewHeight;
        SSZMatrix4 texMatrix = state.texMatrix;
        // texMatrix is reused across frames, so it is reset first; otherwise each frame's scale
        // would compound.
        texMatrix.idt();
        texMatrix.translate(0.5F, 0.5F, 0.0F);
        // Scale around the centre so the source keeps its aspect ratio inside the view
        float scaleY;
        float scaleX;
        // Example: a 720x1280 source (0.5625) in a 1080x1080 view (1.0) takes this branch, giving
        // scaleY 0.5625 and scaleX 1, so texture y from 0 to 1 maps to 0.21875 to 0.78125.
        if (viewRatio > sourceRatio) {
            scaleY = sourceRatio / viewRatio;
            scaleX = 1.0F;
        } else {
            scaleX = viewRatio / sourceRatio;
            scaleY = 1.0F;
        }
        texMatrix.scale(scaleX, scaleY, 1.0F);
        texMatrix.translate(-0.5F, -0.5F, 0.0F);
        state.frameDrawer.draw(state.projectionMatrix, state.viewMatrix, texMatrix, textureId);
    }
}
