package com.dalveren.navigator.options;

import android.app.Activity;

/**
 * How a page hands its result back when it closes.
 */
public class PresentOptions {
    public int resultCode = Activity.RESULT_OK;
    public boolean animated = true;

    public static PresentOptions defaults() {
        return new PresentOptions();
    }
}
