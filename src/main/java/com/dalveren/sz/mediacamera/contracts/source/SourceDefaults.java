package com.dalveren.sz.mediacamera.contracts.source;

/**
 * Default bodies of {@link VideoSource}: stopping a source that holds nothing else stops its
 * production (pause), and a source handles no type code of its own.
 */
public final class SourceDefaults {
    private SourceDefaults() {
    }

    public static void stop(VideoSource source) {
        source.pause();
    }

    public static Object invoke(VideoSource source, int type, Object... args) {
        return null;
    }
}
