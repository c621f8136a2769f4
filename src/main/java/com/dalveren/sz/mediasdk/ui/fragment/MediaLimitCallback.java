/*
 * Turns the gallery's selection-limit events into toasts on the new media fragment and logs each
 * one. When only one item can be selected, a video duration breach is also reported to the
 * tracker.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

public class MediaLimitCallback implements GalleryCallbacks.LimitCallback<MediaEditBottomBarEntity> {
    public final SSZNewMediaFragment fragment;

    public MediaLimitCallback(SSZNewMediaFragment f) {
        fragment = f;
    }

    @Override
    public void onMediaLimitReached(int maxSelectCount) {
        MediaUtils.logInfo("SSZNewMediaFragment", "reachMediaSelectMaxLimit: " + maxSelectCount);
        // If isFlagOneOnly holds for the media type, the photo limit string is used; otherwise, if
        // isFlagTwoOnly holds, the video limit string; otherwise the general media limit string.
        // Each is formatted with maxSelectCount, e.g. 9.
        fragment.showToast(AppKitTools.getFormattedString(PlayerUtils.isFlagOneOnly(fragment.getMediaType2()) ?
                R.string.media_sdk_toast_upload_photoslimit : (PlayerUtils.isFlagTwoOnly(fragment.getMediaType2()) ?
                R.string.media_sdk_toast_upload_videoslimit : R.string.media_sdk_toast_upload_medialimit), maxSelectCount));
    }

    @Override
    public void onVideoDurationLimit(long minDuration, long maxDuration) {
        MediaUtils.logInfo("SSZNewMediaFragment", "outOfVideoDurationRange");
        fragment.showToast(AppKitTools.getFormattedString(R.string.media_sdk_toast_video_durationlimit, minDuration, maxDuration));
        // Tracking happens only for single selection; multi-select duration breaches just show the
        // toast.
        if (fragment.getMaxSelectCount() == 1) {
            fragment.trackHelper.reportQuadStrings(fragment.globalConfig.getJobId(), "video", "exceed_selection", "");
        }
    }

    @Override
    public void onMaxSizeReached(int maxSize) {
        MediaUtils.logInfo("SSZNewMediaFragment", "outOfVideoMaxSize: " + maxSize);
        fragment.showToast(AppKitTools.getFormattedString(R.string.media_sdk_toast_video_maxsize, maxSize));
    }
}
