package com.dalveren.sz.mediaplayer.contracts;

/**
 * What the filters share for validateArgs.
 */
public final class FilterHelper {

    private FilterHelper() {
    }

    /**
     * True when the message carries no argument, which tells a filter to clear what it renders.
     */
    public static boolean validateArgs(Filter filter, Object... args) {
        return args == null || args.length == 0;
    }
}
