package com.dalveren.sz.videoengine;

/**
 * Extra (FFmpeg) processing an export hands to the record director's builder as its
 * {@code ffmpegOptimize} setting; its callers use the type only.
 */
public interface ExtraBehaviour {
}
