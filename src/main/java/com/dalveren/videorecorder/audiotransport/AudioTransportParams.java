package com.dalveren.videorecorder.audiotransport;

/**
 * The audio to cut: the input file, the output file, and the range in milliseconds. An end of
 * Long.MAX_VALUE means up to the end of the input, and gives a duration of Long.MAX_VALUE.
 */
public class AudioTransportParams {

    public final String inputPath;
    public final String outputPath;
    public final long startTimeMs;
    public final long durationMs;

    public AudioTransportParams(String inputPath, String outputPath, long startTimeMs, long endTimeMs) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.startTimeMs = startTimeMs;
        this.durationMs = endTimeMs == Long.MAX_VALUE ? Long.MAX_VALUE : endTimeMs - startTimeMs;
    }
}
