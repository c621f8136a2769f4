/*
 * Starts audio decoding for one labelled clip. start() wraps the muxer and engine in a track
 * writer bounded by startTime and endTime, builds a decoder that feeds that writer, and starts it
 * at once. The pause, resume and seek hooks do nothing, so once started the decoder runs until
 * release() stops it and clears the reference.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.contracts.Behaviour;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.decode.audio.AudioDecoder;
import com.dalveren.videorecorder.audioprocessor.AudioTrackWriter;
import com.dalveren.videorecorder.videoprocessor.Muxer;

public class AudioDecodeBehaviour implements Behaviour {

    /**
     * Null before start and after release, so calling release more than once has no further
     * effect.
     */
    public AudioDecoder decoder;

    public String label;
    public long startTime;
    public long endTime;

    @Override
    public boolean start(RenderContext context, Muxer muxer) {
        VideoConfig2 config = context.config;
        // label, startTime and endTime are read only here, so they must be set before start is
        // called.
        AudioTrackWriter writer = new AudioTrackWriter(muxer, context.engine, label, startTime, endTime);
        decoder = new AudioDecoder(writer, muxer, context.engine);
        decoder.start();
        return true;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seekTo(long timeUs) {
    }

    @Override
    public void release() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
    }
}
