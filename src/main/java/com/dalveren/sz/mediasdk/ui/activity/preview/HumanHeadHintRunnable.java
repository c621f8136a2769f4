/*
 * Resolves the human-head template string through AppKitTools and shows it with the activity's
 * showToast; its body matches HumanHeadToastRunnable and HumanHeadFailToastRunnable.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public final class HumanHeadHintRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public HumanHeadHintRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        activity.showToast(AppKitTools.getString(R.string.media_sdk_toast_template_humanhead));
    }
}
