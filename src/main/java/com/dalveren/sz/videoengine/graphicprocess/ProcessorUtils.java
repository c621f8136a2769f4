/*
 * Shared prepare and reset hooks that processors delegate to; both bodies are empty.
 */
package com.dalveren.sz.videoengine.graphicprocess;

public final class ProcessorUtils {

    public static void resetProcessor(FrameProcessor processor) {
    }

    public static void prepareProcessor(FrameProcessor processor) {
    }
}
