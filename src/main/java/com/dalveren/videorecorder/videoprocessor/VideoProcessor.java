package com.dalveren.videorecorder.videoprocessor;

/**
 * A started video export that can be stopped: the pass-through remuxer or the re-encoding
 * exporter. Its callers only cancel it.
 */
public interface VideoProcessor {

    void cancel();
}
