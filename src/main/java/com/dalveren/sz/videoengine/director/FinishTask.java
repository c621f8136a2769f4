/*
 * Background step queued by BehaviourDirector.seek. It renders the frame at the seek timestamp
 * into the Action's texture and waits for the context's pending frames. Then, if the director's
 * playing flag is still set, it sends feature event 6 to the wrapped renderer's dispatcher, clears
 * that renderer's seekPending and resets playing.
 */
package com.dalveren.sz.videoengine.director;

import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.video.renders.HumanSegmentRenderer;
import com.dalveren.sz.mediacamera.video.renders.RendererWrapper;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.context.RenderContext;

import java.util.concurrent.Callable;

/**
 * A raw Callable whose result is always null; only its side effects matter.
 */
public final class FinishTask implements Callable {
    public final BehaviourDirector owner;
    public final long timestamp;

    @Override
    public final Object call() {
        BehaviourDirector director = this.owner;
        long timestamp = this.timestamp;
        Action action = director.action;
        if (action != null) {
            RenderContext renderContext = director.context;
            action.renderFrame(timestamp, renderContext, action.renderTexture);
            // Waiting here means the listener is notified only after the seek frame has been
            // rendered.
            renderContext.waitForPendingFrames();
        }
        if (director.playing) {
            BehaviourDirector.Listener listener = director.listener;
            if (listener != null) {
                // The listener is reached through its RendererWrapper; if no dispatcher is set,
                // only seekPending is cleared.
                HumanSegmentRenderer humanSegmentRenderer = ((RendererWrapper) listener).renderer;
                FeatureEventDispatcher featureEventDispatcher = humanSegmentRenderer.listener;
                if (featureEventDispatcher != null) {
                    featureEventDispatcher.sendFeatureEvent(6, null);
                }
                humanSegmentRenderer.seekPending = false;
            }
            // Cleared even without a listener, so the next seek starts from a reset flag.
            director.playing = false;
        }
        return null;
    }

    public FinishTask(BehaviourDirector behaviourDirector, long j) {
        this.owner = behaviourDirector;
        this.timestamp = j;
    }
}
