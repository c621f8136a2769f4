/*
 * Adapts an ExportContext to the AbstractMediaRenderer interface. It reports the context's size
 * and duration and stores incoming textures on the matching layer. On each render call it draws
 * every layer and its children into an offscreen framebuffer, whose texture id is handed back
 * through SSZMediaOutputInfo. Frames whose time falls inside any time gate bind and restore the
 * framebuffer but draw no layer.
 */
package com.dalveren.sz.mediasdk.mediaexport;

import android.opengl.GLES20;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.videoengine.export.ExportTarget;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;

import java.util.ArrayList;

public class ExportRenderer extends AbstractMediaRenderer {
    public final ExportContext context;

    public ExportRenderer(ExportContext context) {
        this.context = context;
    }

    @Override
    public void init() {
    }

    @Override
    public SSZMediaOutputSpec getOutputSpec() {
        return new SSZMediaOutputSpec(context.width, context.height);
    }

    @Override
    public int getDurationMicroTime() {
        // The difference is narrowed to int, so spans beyond the int range would wrap.
        return (int) (context.endTime - context.startTime);
    }

    @Override
    public void setTimeLineRanges(ArrayList<SSZMediaTimeLineRange> ranges) {
        super.setTimeLineRanges(ranges);
    }

    @Override
    public synchronized void release() {
        // All cleanup is delegated to the context, and synchronized keeps two release calls on
        // this renderer from overlapping.
        context.release();
    }

    @Override
    public void render(float time, SSZMediaOutputInfo info) {
        // The cast truncates toward zero, and layers compare the result against their TimeRange
        // fields.
        long ms = (long) time;
        int width = context.width;
        int height = context.height;
        info.setTextureWidth(width);
        info.setTextureHeight(height);
        // prepare offscreen render framebuffer target.
        ExportTarget exportTarget = context.exportTarget;
        int textureWidth = info.getTextureWidth();
        int textureHeight = info.getTextureHeight();
        // The framebuffer is created once and sized from the first frame's output; later changes
        // to the context size do not resize it.
        if (exportTarget.framebuffer == null) {
            exportTarget.framebuffer = new FramebufferTexture(GLES20.GL_RGBA);
            exportTarget.framebuffer.resize(textureWidth, textureHeight);
        }
        exportTarget.framebuffer.beginRender();
        info.setTextureId(exportTarget.framebuffer.texture);

        // check time gates.
        if (!context.timeGates.isEmpty()) {
            boolean contains = false;
            for (TimeGate timeGate : context.timeGates) {
                contains |= timeGate.contains(ms);
            }
            if (contains) {
                exportTarget.framebuffer.restoreState();
                return;
            }
        }
        // render all parent layer, and child layer.
        for (ExportLayer layer : context.layers) {
            layer.draw(context.width, context.height, layer.textureId, layer.flipY, ms);
            for (ExportLayer child : layer.children) {
                // Each child draws its parent's texture and flip flag, gated by the child's own
                // time range.
                child.draw(context.width, context.height, layer.textureId, layer.flipY, ms);
            }
        }
        FramebufferTexture framebuffer = context.exportTarget.framebuffer;
        if (framebuffer != null) {
            framebuffer.restoreState();
        }
    }

    @Override
    public void updateInputTexture(int textureId, int width, int height, int layerIndex, boolean flipY) {
        // Only the first layer with this index is updated; children are not searched, and no match
        // leaves everything unchanged.
        for (ExportLayer layer : context.layers) {
            // confirm which layer the texture belongs to.
            if (layer.layerIndex != layerIndex) {
                continue;
            }
            // update information.
            layer.textureId = textureId;
            layer.width = width;
            layer.height = height;
            layer.flipY = flipY;
            break;
        }
    }

}
