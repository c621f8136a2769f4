/*
 * Runs preview playback as a Director. startAll builds an EngineCallback on a message thread,
 * points the RenderContext at it and starts a single PlaybackScene made from the constructor's
 * action, view and player. pauseAll, resumeAll and release forward to every scene in the list and
 * update running. onStateChanged rewinds the player to zero on state 3 when the engine config
 * loops, and stop does nothing.
 */
package com.dalveren.sz.videoengine.director;

import android.os.HandlerThread;

import com.dalveren.sz.graphics.eglrender.EglBase.EglSurfaceRenderer;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.VideoEngine;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.contracts.Director;
import com.dalveren.sz.videoengine.contracts.Scene;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.scenes.PlaybackScene;
import com.dalveren.sz.videoengine.view.PreviewView;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDirector implements Director {
    public final Action action;
    public final Behaviour player;
    public final RenderContext context;
    public final VideoEngine engine;
    public final PreviewView view;
    public List<Scene> actions = new ArrayList<>();
    public EngineCallback handler;
    public HandlerThread thread;
    public boolean running = false;

    /**
     * Only builds the RenderContext from the configs and renderer; nothing runs until startAll.
     */
    public PlaybackDirector(EngineConfig engineConfig, VideoEngine videoEngine, PreviewView videoView, Action action, EglSurfaceRenderer eglRenderer, Behaviour player,
                            VideoConfig2 videoConfig2, PlaybackCallback callback) {
        this.engine = videoEngine;
        this.view = videoView;
        this.action = action;
        this.context = new RenderContext(engineConfig, videoConfig2, eglRenderer);
        this.player = player;
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 3 with looping enabled triggers a rewind; other states, a non-looping config
        // or a null player leave playback alone.
        if (state == 3 && context.engineConfig.loop) {
            if (player != null) {
                player.seekTo(0);
            }
        }
    }

    public void pauseAll() {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).pause();
        }
        running = false;
    }

    public void resumeAll() {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).resume();
        }
        running = true;
    }

    public void startAll() {
        if (thread == null) {
            thread = new HandlerThread("VideoProcessMsgHandler");
            thread.start();
        }
        // A new handler is made on each startAll even when the thread is reused, and the context
        // is pointed at it so scenes post to the current one.
        handler = new EngineCallback(thread.getLooper(), engine, this);
        context.engine = handler;
        // Clearing first keeps a single PlaybackScene after repeated starts.
        actions.clear();
        actions.add(new PlaybackScene(context, handler, action, view, player));
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).start();
        }
        if (handler != null) {
            handler.report = context.report;
            // Message 100 is posted only after every scene has started, with the context's report
            // attached to the handler.
            handler.obtainMessage(100).sendToTarget();
        }
        running = true;
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).release();
        }
        // The thread is quit before pending handler messages are removed, and the thread field
        // keeps its reference.
        if (thread != null) {
            thread.quit();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        running = false;
    }
}
