package com.dalveren.sz.videoengine.actions;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.videoengine.contracts.FrameRecord;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoengine.MediaRange;

import java.util.ArrayList;
import java.util.List;

/**
 * A timed group of frame sources (video decode, texture and proxy behaviours) drawn through one
 * renderer. timeRange is where the action is active on its own timeline; startTime is where that
 * timeline begins on the caller's, so every call shifts the time by startTime before handing it
 * to the children.
 */
public class Action implements FrameSource {

    public final AbstractMediaRenderer renderTexture;
    public final MediaRange timeRange = new MediaRange(0L, 0L);
    public long startTime;
    public long duration;
    public final List<FrameSource> childrenBehaviours = new ArrayList<>();
    public final SSZMediaOutputInfo output = new SSZMediaOutputInfo();
    public boolean initialized;

    public Action(AbstractMediaRenderer renderer) {
        this.renderTexture = renderer;
    }

    @Override
    public void initContext(RenderContext context) {
        for (FrameSource child : childrenBehaviours) {
            child.initContext(context);
        }
    }

    @Override
    public boolean prepare(RenderContext context) {
        if (!initialized && renderTexture != null) {
            renderTexture.init();
            initialized = true;
        }
        boolean prepared = false;
        for (FrameSource child : childrenBehaviours) {
            prepared |= child.prepare(context);
        }
        return prepared;
    }

    @Override
    public void seekFrame(long ptsUs, RenderContext context) {
        for (FrameSource child : childrenBehaviours) {
            child.seekFrame(ptsUs - startTime, context);
        }
    }

    @Override
    public void renderFrame(long ptsUs, RenderContext context, AbstractMediaRenderer render) {
        for (FrameSource child : childrenBehaviours) {
            child.renderFrame(ptsUs - startTime, context, render);
        }
    }

    /**
     * Gets every child ready for the frame at ptsUs (seeking inside its range, releasing outside)
     * and returns the time on the action's own timeline.
     */
    @Override
    public long getFrameTime(long ptsUs, RenderContext context) {
        long local = ptsUs - startTime;
        for (FrameSource child : childrenBehaviours) {
            child.getFrameTime(local, context);
        }
        return local;
    }

    @Override
    public void submitFrame(FrameRecord record) {
        for (FrameSource child : childrenBehaviours) {
            child.submitFrame(record);
        }
    }

    /**
     * The first child output wins; otherwise the renderer draws the frame. Null when the action is
     * not active at ptsUs or nothing was drawn.
     */
    @Override
    public SSZMediaOutputInfo exportFrame(long ptsUs, RenderContext context) {
        long local = ptsUs - startTime;
        if (!timeRange.contains(local)) {
            return null;
        }
        for (FrameSource child : childrenBehaviours) {
            SSZMediaOutputInfo info = child.exportFrame(local, context);
            if (info != null) {
                return info;
            }
        }
        if (renderTexture == null) {
            return null;
        }
        renderTexture.render((float) local, output);
        return output.getTextureId() > 0 ? output : null;
    }

    @Override
    public void setMuted(boolean muted) {
        for (FrameSource child : childrenBehaviours) {
            child.setMuted(muted);
        }
    }

    /**
     * Releases the children's decoders and textures. With keep the action can run again (it is
     * only out of its range); without it the renderer is released too.
     */
    public void finish(boolean keep) {
        setMuted(false);
        if (!keep && renderTexture != null) {
            renderTexture.release();
            initialized = false;
        }
    }
}
