/*
 * Reacts to a tap on the trim top bar's next button through the onSafeClick hook, logging it and
 * then calling onConfirm() on the top view's callback when one is registered.
 */
package com.dalveren.sz.mediasdk.trim;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

public class NextButtonClickListener extends DebouncedClickListener {

    public final MediaTrimTopView topView;

    public NextButtonClickListener(MediaTrimTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onSafeClick(View view) {
        MediaUtils.logInfo("MediaTrimTopView", "click next btn");
        if (topView.callback != null) {
            topView.callback.onConfirm();
        }
    }
}
