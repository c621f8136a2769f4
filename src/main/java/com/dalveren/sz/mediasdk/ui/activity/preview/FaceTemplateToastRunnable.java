/*
 * Hides the preview activity's progress indicator first and then shows the face template toast
 * through ToastUtils, so the message does not appear behind an open loading view.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class FaceTemplateToastRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public FaceTemplateToastRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        activity.dismissProgress();
        ToastUtils.showToast(activity, R.string.media_sdk_toast_template_face);
    }
}
