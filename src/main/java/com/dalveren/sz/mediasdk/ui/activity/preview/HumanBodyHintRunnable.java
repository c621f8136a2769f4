/*
 * Resolves the human-body template string through AppKitTools and passes it to the activity's
 * showToast; it does exactly what HumanBodyToastRunnable does.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public final class HumanBodyHintRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanBodyHintRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        activity.showToast(AppKitTools.getString(R.string.media_sdk_toast_template_humanbody));
    }
}
