/*
 * Reacts to a tap on the trim top bar's done button through the onSafeClick hook, logging it and
 * then calling onConfirm() on the top view's callback when one is registered.
 */
package com.dalveren.sz.mediasdk.trim;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

public class DoneButtonClickListener extends DebouncedClickListener {

    public final MediaTrimTopView topView;

    public DoneButtonClickListener(MediaTrimTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onSafeClick(View view) {
        MediaUtils.logInfo("MediaTrimTopView", "click done btn");
        if (topView.callback != null) {
            topView.callback.onConfirm();
        }
    }
}
