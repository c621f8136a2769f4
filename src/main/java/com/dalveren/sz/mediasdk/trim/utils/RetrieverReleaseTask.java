package com.dalveren.sz.mediasdk.trim.utils;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;

import java.util.concurrent.Callable;

/* Releases an ffmpeg frame retriever off the main thread once its extraction is done or cancelled. */
public class RetrieverReleaseTask implements Callable<Object> {

    public final FfmpegMediaMetadataRetriever retriever;

    public RetrieverReleaseTask(FfmpegMediaMetadataRetriever retriever) {
        this.retriever = retriever;
    }

    @Override
    public Object call() {
        retriever.release();
        return null;
    }
}
