package com.dalveren.sz.videoengine.decode.audio;

import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.videorecorder.audioprocessor.AudioTrackWriter;
import com.dalveren.videorecorder.videoprocessor.Muxer;

/**
 * Moves the audio of a recording's clip into the muxer on a thread of its own: the writer opens the
 * track (adding it to the muxer) and then pumps every sample of its time range, reporting progress
 * to the engine as it goes. A clip without a usable audio track writes nothing. release stops the
 * thread and frees the writer.
 */
public class AudioDecoder {
    public final AudioTrackWriter writer;
    public final Muxer muxer;
    public final EngineCallback engine;
    public Thread thread;

    public AudioDecoder(AudioTrackWriter writer, Muxer muxer, EngineCallback engine) {
        this.writer = writer;
        this.muxer = muxer;
        this.engine = engine;
    }

    public void start() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (writer.prepare()) {
                    writer.pump();
                }
            }
        }, "SSZAudioDecoder");
        thread.start();
    }

    public void release() {
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        writer.release();
    }
}
