package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.trim.SSZMediaTrimView;

/**
 * Trim view listener of the trimmer page: the trim view's top bar and frame listeners reach the
 * hosting activity through it.
 */
public class TrimViewListener implements SSZMediaTrimView.MediaTrimViewListener {
    public final SSZMediaTrimmerActivity activity;

    public TrimViewListener(final SSZMediaTrimmerActivity activity) {
        this.activity = activity;
    }

}
