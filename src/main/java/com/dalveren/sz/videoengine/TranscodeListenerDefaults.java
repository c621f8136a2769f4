package com.dalveren.sz.videoengine;

import android.graphics.Bitmap;

/**
 * The default bodies of TranscodeListener's optional callbacks, for listeners that hand a call on
 * explicitly: a frame that nobody asked for is dropped.
 */
public final class TranscodeListenerDefaults {

    private TranscodeListenerDefaults() {
    }

    public static void onFrameAvailable(TranscodeListener listener, Bitmap bitmap, long timestamp) {
    }
}
