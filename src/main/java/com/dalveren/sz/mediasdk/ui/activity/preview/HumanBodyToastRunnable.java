/*
 * Resolves the human-body template string through AppKitTools and shows it with the activity's
 * showToast; MediaEngineCheckRunnable posts it when no person is detected.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public final class HumanBodyToastRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanBodyToastRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        activity.showToast(AppKitTools.getString(R.string.media_sdk_toast_template_humanbody));
    }
}
