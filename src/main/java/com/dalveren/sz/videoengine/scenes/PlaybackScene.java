package com.dalveren.sz.videoengine.scenes;

import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.contracts.Scene;
import com.dalveren.sz.videoengine.view.PreviewView;

/**
 * Plays an action on a preview view: the view's render thread draws the action's frames while the
 * player (audio), when there is one, runs alongside.
 */
public class PlaybackScene implements Scene {
    public final RenderContext context;
    public final EngineCallback callback;
    public final Action action;
    public final PreviewView view;
    public final Behaviour player;

    public PlaybackScene(RenderContext context, EngineCallback callback, Action action, PreviewView view, Behaviour player) {
        this.context = context;
        this.callback = callback;
        this.action = action;
        this.view = view;
        this.player = player;
    }

    @Override
    public void start() {
        view.initRenderer(action, context, callback);
        if (player != null) {
            player.start(context, null);
        }
        view.startRendering();
    }

    @Override
    public void pause() {
        view.pause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        view.startRendering();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void release() {
        view.release();
        if (player != null) {
            player.release();
        }
    }
}
