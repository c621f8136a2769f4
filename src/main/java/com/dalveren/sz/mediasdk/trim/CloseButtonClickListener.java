/*
 * Reacts to a tap on the trim top bar's close button through DebouncedClickListener's onSafeClick
 * hook, logging it and then calling close() on the top view's callback when one is set.
 */
package com.dalveren.sz.mediasdk.trim;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

public class CloseButtonClickListener extends DebouncedClickListener {

    public final MediaTrimTopView topView;

    public CloseButtonClickListener(MediaTrimTopView topView) {
        this.topView = topView;
    }

    @Override
    public void onSafeClick(View view) {
        MediaUtils.logInfo("MediaTrimTopView", "click close btn");
        // The callback may be unset, so a tap with no callback only logs.
        if (topView.callback != null) {
            topView.callback.close();
        }
    }
}
