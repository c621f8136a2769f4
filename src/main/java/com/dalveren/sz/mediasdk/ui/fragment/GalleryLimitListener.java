/*
 * Turns the gallery's limit callbacks into toasts on the single-choice fragment. There is one
 * toast for the maximum file size, one for the media count that depends on the fragment's media
 * type, and one for the video duration range.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;

import java.text.DecimalFormat;

public class GalleryLimitListener implements GalleryCallbacks.LimitCallback<MediaEditBottomBarEntity> {
    public final AlbumSingleChoiceFragment fragment;

    @Override
    public void onMaxSizeReached(int maxSize) {
        this.fragment.showToast(com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(R.string.media_sdk_toast_video_maxsize, Integer.valueOf(maxSize)));
    }

    @Override
    public void onMediaLimitReached(int count) {
        String message;
        AlbumSingleChoiceFragment albumSingleChoiceFragment = this.fragment;
        int mediaType = albumSingleChoiceFragment.mediaType;
        // mediaType 1 picks the photo-limit text and 2 picks the video-limit text; any other
        // value, such as a mixed type, uses the generic template text. count fills the placeholder
        // in each.
        if (mediaType == 1) {
            message = com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(R.string.media_sdk_toast_upload_template_photolimit, Integer.valueOf(count));
        } else if (mediaType == 2) {
            message = com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(R.string.media_sdk_toast_upload_template_videolimit, Integer.valueOf(count));
        } else {
            message = com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(R.string.media_sdk_library_tip_template_media_new, Integer.valueOf(count));
        }
        albumSingleChoiceFragment.showToast(message);
    }

    @Override
    public void onVideoDurationLimit(long minDuration, long maxDuration) {
        AlbumSingleChoiceFragment albumSingleChoiceFragment = this.fragment;
        Object[] args = new Object[2];
        // The "#0.0" pattern prints minDuration with one decimal place, so 3 becomes "3.0".
        // maxDuration is passed through unformatted.
        DecimalFormat format = new DecimalFormat();
        format.applyPattern("#0.0");
        args[0] = format.format(minDuration);
        args[1] = maxDuration;
        albumSingleChoiceFragment.showToast(com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(R.string.media_sdk_toast_template_video_durationlimit, args));
    }

    public GalleryLimitListener(AlbumSingleChoiceFragment albumSingleChoiceFragment) {
        this.fragment = albumSingleChoiceFragment;
    }
}
