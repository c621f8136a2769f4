package com.dalveren.videorecorder.videoprocessor;

/**
 * Where a video processor's worker reports its progress, end and failure.
 */
public class ProcessHandler {
}
