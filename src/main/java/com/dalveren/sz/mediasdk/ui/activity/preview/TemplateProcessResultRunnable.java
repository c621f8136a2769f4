/*
 * Takes the pre-processing outcome on the UI thread and finishes the activity's compress dialog.
 * It then opens the template preview on success. On failure it shows the template-failed toast and
 * releases the processor named by vendorType. It relies on TemplatePreProcessRunnable's values: 5
 * for face swap, 6 for child, and 0 when no processor ran.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.videoengine.graphicprocess.ChildProcessor;
import com.dalveren.sz.videoengine.graphicprocess.SwapFaceProcessor;

public final class TemplateProcessResultRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final boolean success;
    public final int vendorType;

    public TemplateProcessResultRunnable(SSZMediaTemplateFullscreenPreviewActivity activity, boolean success, int vendorType) {
        this.activity = activity;
        this.success = success;
        this.vendorType = vendorType;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        boolean success = this.success;
        int vendorType = this.vendorType;
        // The progress is completed and the dialog dismissed before the branch, so the dialog
        // closes on failure as well as success.
        activity.compressDialog.completeProgress();
        activity.compressDialog.dismissIfShowing();
        // The wheel is filled and the dialog closed before the template preview opens.
        if (success) {
            activity.compressDialog.completeProgress();
            activity.compressDialog.dismissIfShowing();
            activity.openTemplatePreview();
            return;
        }
        // The toast comes before the release, and it is shown whichever vendor type failed.
        activity.showToast(AppKitTools.getString(R.string.media_sdk_Template_failed_toast));
        // Type 5 calls SwapFaceProcessor.preRelease and type 6 calls
        // ChildProcessor.releaseChildRender. Type 0, or any other value, releases nothing.
        if (vendorType != 5) {
            if (vendorType == 6) {
                ChildProcessor.releaseChildRender();
            }
        } else {
            SwapFaceProcessor.preRelease();
        }
    }
}
