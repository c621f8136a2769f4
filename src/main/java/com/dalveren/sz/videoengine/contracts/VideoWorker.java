package com.dalveren.sz.videoengine.contracts;

/**
 * A thread of the video engine that drives one export's frames into an encoder
 * (VideoDecoderWorker, started by the RecordScene).
 */
public interface VideoWorker {
}
