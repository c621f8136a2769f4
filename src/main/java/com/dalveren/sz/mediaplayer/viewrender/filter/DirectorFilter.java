/*
 * Feeds each preview frame into template actions managed by a TransitionDirector, and replaces the
 * frame with the output of an action. Message type 0 with a renderable of type 8 either adds one
 * template action or replaces all actions with a template list. Message type 3 seeks every action.
 * process writes the incoming texture into the shared TextureSlot, which is passed to doRender and
 * renderAll, and whose render callback pushes that texture into the actions' renderer. After
 * release the director is null and process does nothing.
 */
package com.dalveren.sz.mediaplayer.viewrender.filter;

import android.os.HandlerThread;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediaplayer.contracts.Filter;
import com.dalveren.sz.mediaplayer.contracts.FilterHelper;
import com.dalveren.sz.mediaplayer.contracts.RenderState;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.sz.videoengine.contracts.PriorityHelper;
import com.dalveren.sz.videoengine.contracts.RenderTask;
import com.dalveren.sz.videoengine.director.TransitionDirector;
import com.dalveren.videorecorder.videoengine.MediaRange;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo;

import java.util.List;

public class DirectorFilter implements Filter {

    public TransitionDirector director;

    /**
     * One slot is shared by every action. process overwrites it before any action renders, so the
     * actions read the input of the current frame.
     */
    public final DirectorFilter.TextureSlot params;

    public DirectorFilter() {
        this.params = new DirectorFilter.TextureSlot();
        this.director = new TransitionDirector();
    }

    @Override
    public SSZRenderAbleInfo getRenderable() {
        return null;
    }

    @Override
    public void process(RenderState state) {
        TransitionDirector director = this.director;
        if (director != null) {
            int inputTexId = state.textureId;
            int displayWidth = state.previewWidth;
            int displayHeight = state.previewHeight;
            long timestamp = state.timestamp;
            DirectorFilter.TextureSlot params = this.params;
            params.textureId = inputTexId;
            params.textureWidth = displayWidth;
            params.textureHeight = displayHeight;
            SSZMediaOutputInfo output = null;
            // Walks the actions from last to first. An action whose range holds the timestamp
            // (start inclusive, end exclusive, timestamp above 0) renders, prepares and exports a
            // frame; every other action is finished. The output kept comes from the active action
            // with the lowest index. Example: with A over [0,1000) at index 0 and B over
            // [500,2000) at index 1, a timestamp of 700 runs B and then A, and A's output is used.
            for (int i = director.actions.size() - 1; i >= 0; i--) {
                Action action = director.actions.get(i);
                if (action != null
                        && timestamp >= action.timeRange.startTime
                        && timestamp < action.timeRange.endTime
                        && timestamp > 0) {
                    action.renderFrame(timestamp, director.context, action.renderTexture);
                    action.prepare(director.context);
                    output = action.exportFrame(timestamp, director.context);
                } else if (action != null) {
                    action.finish(true);
                }
            }
            // With no active action, the input texture and size pass through unchanged.
            if (output != null) {
                state.textureId = output.getTextureId();
                state.previewWidth = output.getTextureWidth();
                state.previewHeight = output.getTextureHeight();
            }
        }
    }

    @Override
    public void onMessage(int type, RenderState state, Object... args) {
        switch (type) {
            case 0 : {
                // When FilterHelper.validateArgs returns true, all director actions are finished
                // and args is not read.
                if (validateArgs(args)) {
                    director.finish(false);
                    return;
                }
                SSZRenderAbleInfo renderAble =(SSZRenderAbleInfo) args[0];
                // Only render type 8 is handled here. Other renderables leave the actions as they
                // are.
                switch (renderAble.renderType) {
                    case 8:
                        break;
                    default:
                        return;
                }
                if (renderAble instanceof SSZTemplateRenderAbleInfo) {
                    SSZTemplateRenderAbleInfo action = (SSZTemplateRenderAbleInfo) renderAble;
                    // A valid template is rendered at the display size but added to the director
                    // at the preview size. An invalid one removes and finishes the most recently
                    // added action, if there is one.
                    if (action.isValid()) {
                        Action templateAction = action.doRender(
                                state.displayWidth,
                                state.displayHeight,
                                params
                        );
                        director.addAction(templateAction, state.previewWidth, state.previewHeight);
                    } else {
                        if (director.actions.size() > 0) {
                            Action lastAction = director.actions.remove(director.actions.size() - 1);
                            lastAction.finish(false);
                        }
                    }
                } else if (renderAble instanceof SSZTemplateListRenderAbleInfo) {
                    SSZTemplateListRenderAbleInfo action = (SSZTemplateListRenderAbleInfo) renderAble;
                    List<Action> actions = action.renderAll(params);
                    // The list is rendered before the existing actions are finished. Then each new
                    // action is added in list order.
                    director.finish(false);
                    if (actions != null && actions.size() > 0) {
                        for (int index = 0; index < actions.size(); index++) {
                            Action item = actions.get(index);
                            director.addAction(item, state.previewWidth, state.previewHeight);
                        }
                    }
                }
                break;
            }
            case 3 : {
                if (args == null || args.length == 0) {
                    return;
                }
                // args[0] must be a boxed Long, and any other type fails the cast.
                long seekTime = (long) args[0];
                TransitionDirector director = this.director;
                if (director != null) {
                    int actionsCount = director.actions.size();
                    for (int i = 0; i < actionsCount; i++) {
                        Action action = director.actions.get(i);
                        // An action whose range includes the seek time, with both ends inclusive,
                        // seeks to that time; every other action seeks to 0.
                        if (seekTime >= action.timeRange.startTime && seekTime <= action.timeRange.endTime) {
                            action.seekFrame(seekTime, director.context);
                        } else {
                            action.seekFrame(0, director.context);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void release() {
        // Stops the director's handler thread, then finishes the actions and releases the render
        // context. It also clears the director reference, so later calls to process do nothing.
        TransitionDirector director = this.director;
        if (director != null) {
            HandlerThread handlerThread = director.thread;
            if (handlerThread != null) {
                handlerThread.quit();
            }
            director.finish(false);
            RenderContext context = director.context;
            if (context != null) {
                context.release();
                director.context = null;
            }
            this.director = null;
        }
        params.release();
    }

    @Override
    public boolean validateArgs(Object... args) {
        return FilterHelper.validateArgs(this, args);
    }

    /**
     * Passes the current preview texture to the actions' renderer. onFrameReady stores the
     * rotation and queues this slot as a step on the context. render then passes the id, size and
     * rotation to updateInputTexture.
     */
    public static class TextureSlot implements EncodeListener, RenderTask {

        public int textureId;

        public int textureWidth;

        public int textureHeight;

        public int rotation;

        @Override
        public void render(RenderContext context, AbstractMediaRenderer renderer) {
            renderer.updateInputTexture(textureId, textureWidth, textureHeight, rotation, true);
        }

        @Override
        public boolean shouldAccept(boolean isRendering) {
            // Returns true only when isRendering is false.
            return !isRendering;
        }

        @Override
        public int getPriority() {
            return PriorityHelper.getTaskPriority(this);
        }

        @Override
        public void onFrameReady(RenderContext context, MediaRange range, long timestamp, int rotation, AbstractMediaRenderer recorder) {
            this.rotation = rotation;
            context.addStep(this);
        }

        void release() {

        }
    }

}
