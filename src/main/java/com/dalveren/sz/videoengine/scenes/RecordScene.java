package com.dalveren.sz.videoengine.scenes;

import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.config.EncoderConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.contracts.Scene;
import com.dalveren.sz.videoengine.worker.EncoderSelector;
import com.dalveren.sz.videoengine.worker.VideoDecoderWorker;
import com.dalveren.videorecorder.videoprocessor.Muxer;

/**
 * Records an action into a muxer: a VideoDecoderWorker draws each frame into the encoder that the
 * EncoderSelector picks, while the player (audio), when there is one, writes into the same muxer.
 */
public class RecordScene implements Scene {
    public final RenderContext context;
    public final EngineCallback callback;
    public final Action action;
    public final Muxer muxer;
    public final EncoderConfig encoderConfig;
    public final Behaviour player;
    public VideoDecoderWorker worker;

    public RecordScene(RenderContext context, EngineCallback callback, Action action, Muxer muxer, EncoderConfig encoderConfig, Behaviour player) {
        this.context = context;
        this.callback = callback;
        this.action = action;
        this.muxer = muxer;
        this.encoderConfig = encoderConfig;
        this.player = player;
    }

    @Override
    public void start() {
        worker = new VideoDecoderWorker(callback, new EncoderSelector(context, encoderConfig, callback, muxer), context, action);
        worker.start();
        if (player != null) {
            player.start(context, muxer);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Interrupts the worker and waits for it, so it has ended its stream before the muxer stops.
     */
    @Override
    public void stop() {
        if (player != null) {
            player.pause();
        }
        VideoDecoderWorker current = worker;
        if (current != null && current != Thread.currentThread()) {
            current.interrupt();
            try {
                current.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void release() {
        stop();
        worker = null;
        if (player != null) {
            player.release();
        }
    }
}
