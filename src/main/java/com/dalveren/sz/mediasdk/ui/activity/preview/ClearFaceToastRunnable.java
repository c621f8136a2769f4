/*
 * Looks up the clear-face template string through AppKitTools and hands it to the activity's own
 * showToast; unlike ClearFaceResetRunnable, it leaves any progress indicator showing.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public final class ClearFaceToastRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public ClearFaceToastRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        activity.showToast(AppKitTools.getString(R.string.media_sdk_toast_template_clear_face));
    }
}
