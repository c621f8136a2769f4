/*
 * Puts an accepted media item into the activity's current template slot. It then refreshes the
 * slot number, the next and confirm controls, and moves selectedIndex to the next empty slot. The
 * slot list is a static field on the activity, and the entity list is an instance field; both are
 * indexed by selectedIndex. After moving the index, it reports the selection to the tracker and
 * may warn about a low-resolution video.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

public final class MediaSelectedRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final SSZLocalMedia media;

    public MediaSelectedRunnable(SSZMediaTemplateFullscreenPreviewActivity activity, SSZLocalMedia media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        SSZLocalMedia media = this.media;
        // The clone, not the caller's object, goes into both lists, so later changes to the picked
        // media do not reach the stored slots.
        SSZLocalMedia clonedMedia = (SSZLocalMedia) media.clone();
        int currentIndex = activity.selectedIndex;
        int nextIndex = -1;
        // An index of -1 means no slot is active, so neither list is written; the number shown
        // below is then "0".
        if (currentIndex != -1) {
            SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.set(currentIndex, clonedMedia);
            activity.templateEntities.get(activity.selectedIndex).setData(clonedMedia);
        }
        activity.showCheckNumber(String.valueOf(activity.selectedIndex + 1));
        activity.updateNextButton();
        activity.updateConfirmState();
        int updatedIndex = activity.selectedIndex;
        if (updatedIndex != -1) {
            // Look for the next empty slot, wrapping around to the start of the list
            int size = SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.size();
            // The forward scan starts at the slot that was just filled, not the one after it. For
            // example, with size 4, selectedIndex 2, slot 0 empty and slots 1 to 3 filled, the
            // scan checks 2 and 3, reaches 4, wraps, and picks 0.
            int forwardIndex = activity.selectedIndex;
            while (true) {
                if (forwardIndex >= size) {
                    int wrapIndex = 0;
                    while (true) {
                        // The wrap scan stops before the current index; if every slot has a
                        // non-empty path, nextIndex stays -1.
                        if (wrapIndex >= activity.selectedIndex) {
                            break;
                        } else if (SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.get(wrapIndex).getPath().equals("")) {
                            nextIndex = wrapIndex;
                            break;
                        } else {
                            wrapIndex++;
                        }
                    }
                    break;
                } else {
                    boolean equals = SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.get(forwardIndex).getPath().equals("");
                    if (equals) {
                        nextIndex = forwardIndex;
                        break;
                    }
                    forwardIndex++;
                }
            }
        } else {
            // Here updatedIndex is -1, so the index stays -1.
            nextIndex = updatedIndex;
        }
        // A result of -1 leaves no active slot, and the next call writes to neither list.
        activity.selectedIndex = nextIndex;
        // The event is sent with "true" and the original media's type name, after the slot has
        // already moved.
        activity.tracker.reportQuadTextB(activity.config.getJobId(), activity.getMediaTypeName(media), "true", activity.templateId);
        // The low-resolution check runs only for video clones, and only when the album config asks
        // for the tip; it is logged before PlayerUtils decides.
        if (clonedMedia != null && clonedMedia.isVideo() && activity.config.getAlbumConfig().isShowLowResolutionTip()) {
            MediaUtils.logInfo(SSZMediaTemplateFullscreenPreviewActivity.TAG,
                    "handleSelectMediaLowResolutionTip, path: " + clonedMedia.getPath() + ", width: "
                    + clonedMedia.getWidth() + ", height: " + clonedMedia.getHeight());
            if (PlayerUtils.isLowResolution(clonedMedia)) {
                ToastUtils.showToast(activity, R.string.media_sdk_toast_library_low_resolution);
            }
        }
    }
}
