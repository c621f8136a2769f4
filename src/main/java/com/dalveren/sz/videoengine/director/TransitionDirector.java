/*
 * Collects Actions for transition effects under one lazily created RenderContext and message
 * thread. The context uses a 30 fps EngineConfig of unbounded duration, sized by the first
 * addAction call. finish finishes each action with the given flag, empties the list and releases
 * the context.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.context.RenderContext;

import java.util.ArrayList;
import java.util.List;

public class TransitionDirector {

    public final List<Action> actions = new ArrayList<>();
    public RenderContext context;
    public HandlerThread thread;
    public EngineCallback handler;

    public void addAction(Action action, int width, int height) {
        // Width and height matter only when no context exists; later calls keep the first size.
        if (context == null) {
            EngineConfig engineConfig = new EngineConfig(width, height, 30, Long.MAX_VALUE,
                    GraphicsConfig.DEFAULT, false, true, true);
            context = new RenderContext(engineConfig, null, null);
            if (thread == null) {
                thread = new HandlerThread("TransitionEffectsMsgHandler");
                thread.start();
            }
            handler = new EngineCallback(thread.getLooper(), null, null);
            context.engine = handler;
        }
        actions.add(action);
    }

    public void finish(boolean clear) {
        for (Action action : actions) {
            action.finish(clear);
        }
        actions.clear();
        // The thread is not quit here, so the next addAction builds a new context and handler on
        // the same thread.
        if (context != null) {
            context.release();
            context = null;
        }
    }
}
