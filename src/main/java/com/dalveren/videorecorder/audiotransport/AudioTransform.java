package com.dalveren.videorecorder.audiotransport;

/**
 * One way of cutting an audio track out of a file into outputPath (ffmpeg, decode and re-encode,
 * or a plain copy of the samples). prepareTransform and transform answer whether the step worked,
 * so that the next way can be tried.
 */
public interface AudioTransform {

    boolean prepareTransform();

    boolean transform();

    String getName();

    void release();
}
