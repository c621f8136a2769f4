/*
 * Hides the preview activity's progress indicator and then shows the clear-face template toast
 * through ToastUtils; it does not switch threads, so the caller chooses which thread runs it.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class ClearFaceResetRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public ClearFaceResetRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        activity.dismissProgress();
        ToastUtils.showToast(activity, R.string.media_sdk_toast_template_clear_face);
    }
}
