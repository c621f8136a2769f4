/*
 * Shows the loaded draft on the draft box screen. It flushes a pending toast, hides the error and
 * loading views and shows the edit view. On the first run only, it binds the edit view and takes
 * the job lock for this page.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJobManager;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class MediaDraftBoxLoadRunnable implements Runnable {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxLoadRunnable(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(activity.toastMessage)) {
            ToastUtils.showToast(activity, activity.toastMessage, 0, false);
            // The message is cleared after it is shown, so a later run does not toast it again.
            activity.toastMessage = "";
        }
        activity.errorRootLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.GONE);
        activity.mediaEditView.setVisibility(View.VISIBLE);
        activity.resourceDeleteLayout.setVisibility(View.GONE);
        // Bind the edit view only once, on the first successful load
        if (!activity.initialized) {
            // The sticker hash code is only read when the current entity has a render entity;
            // otherwise the activity's field keeps its earlier value.
            if (activity.currentEntity.getMediaRenderEntity() != null) {
                activity.stickerHashCode = activity.currentEntity.getMediaRenderEntity()
                        .getStickerHashCode();
            }
            activity.mediaEditView.bindParams(activity.editMediaParams, activity);
            activity.mediaEditView.trackPageExit(true);
            activity.initialized = true;
            SSZMediaJobManager.getSharedInstance().requireJobLock(activity.getPageName());
        }
    }
}
