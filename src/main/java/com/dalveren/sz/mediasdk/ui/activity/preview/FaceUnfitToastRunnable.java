/*
 * Shows the "human head unfit" template toast through ToastUtils for the preview activity, without
 * touching any progress indicator or dialog state the activity holds.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class FaceUnfitToastRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public FaceUnfitToastRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        ToastUtils.showToast(activity, R.string.media_sdk_toast_template_humanhead_unfit);
    }
}
