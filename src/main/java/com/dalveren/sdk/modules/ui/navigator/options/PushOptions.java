package com.dalveren.sdk.modules.ui.navigator.options;

/** How a push behaves; skipCount pushes are swallowed before the next one opens a page. */
public class PushOptions {
    public int skipCount;

    public static PushOptions defaultOptions() {
        return new PushOptions();
    }
}
