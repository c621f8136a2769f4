/*
 * Draws a video frame's texture into the current viewport through one of two GL programs, chosen
 * by texture type. process builds a matrix that scales about the centre (0.5, 0.5) on one axis by
 * the ratio of the frame's and viewport's aspect ratios. For example, a 1280x720 frame (1.78) in a
 * 1080x1920 viewport (0.5625) gives scaleX about 0.316 and scaleY 1. prepare and draw register and
 * unregister the renderer with RenderHooks.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.graphics.GlProgram;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.VideoFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderHooks;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;

public class TextureRenderer implements Renderer {
    public final boolean flipY;
    public GlProgram oesRenderer = new GlProgram(true);
    public GlProgram rgbRenderer = new GlProgram(false);
    public SSZMatrix4 flipMatrix = new SSZMatrix4();
    public SSZMatrix4 textureMatrix = new SSZMatrix4();
    public SSZMatrix4 tempMatrix = new SSZMatrix4();

    /**
     * With flipY, flipMatrix mirrors the Y axis; otherwise it stays the identity.
     */
    public TextureRenderer(boolean flipY) {
        this.flipY = flipY;
        if (flipY) {
            this.flipMatrix.scale(1.0F, -1.0F, 1.0F);
        }

    }

    @Override
    public int process(VideoFrame frame, int viewportWidth, int viewportHeight) {
        float frameAspectRatio = 1.0F * (float) frame.getWidth() / (float) frame.getHeight();
        float drawnAspectRatio = 1.0F * (float) viewportWidth / (float) viewportHeight;
        // Writes into the frame's own matrix, replacing any transform it carried; tempMatrix is
        // used only when the frame has none.
        SSZMatrix4 matrix = frame.transformMatrix;
        if (matrix == null) {
            matrix = this.tempMatrix;
        }

        matrix.idt();
        matrix.translate(0.5F, 0.5F, 0.0F);
        float scaleX;
        float scaleY;
        if (drawnAspectRatio > frameAspectRatio) {
            scaleY = frameAspectRatio / drawnAspectRatio;
            scaleX = 1.0F;
        } else {
            scaleX = drawnAspectRatio / frameAspectRatio;
            scaleY = 1.0F;
        }

        matrix.scale(scaleX, scaleY, 1.0F);
        matrix.translate(-0.5F, -0.5F, 0.0F);
        // Type 10 uses the program built with false and type 11 the one built with true; any other
        // type draws nothing.
        if (frame.textureType == 10) {
            this.rgbRenderer.draw(this.textureMatrix, this.flipMatrix, matrix, frame.textureId);
        } else if (frame.textureType == 11) {
            this.oesRenderer.draw(this.textureMatrix, this.flipMatrix, matrix, frame.textureId);
        }

        // Always returns 0.
        return 0;
    }

    @Override
    public void release() {
        this.rgbRenderer.release();
        this.oesRenderer.release();
    }

    @Override
    public void prepare() {
        RenderHooks.attachRenderer(this);
    }

    @Override
    public void draw() {
        RenderHooks.detachRenderer(this);
    }
}
