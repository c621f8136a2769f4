/*
 * Turns gallery limit events from the album picker into toasts. A count limit picks its text by
 * the fragment's media type. A duration limit shows the template length in seconds next to the
 * edit maximum. A size limit shows the megabyte cap. The duration case also sends a tracking event
 * when the album allows one item.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.util.Log;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;

import java.text.DecimalFormat;

public class MaxLimitCallback implements GalleryCallbacks.LimitCallback<MediaEditBottomBarEntity> {

  public final AlbumPickerFragment fragment;

  public MaxLimitCallback(AlbumPickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMediaLimitReached(int maxSelectNum) {
    Log.i(AlbumPickerFragment.TAG, "GlobalEventCallback reachMediaSelectMaxLimit: " + maxSelectNum);
    int stringId;
    int mediaType = fragment.getMediaType2();
    // Type 1 selects the photo-limit text, 2 the video-limit text, and any other value a general
    // template text; each is formatted with maxSelectNum.
    if (mediaType == 1) {
      stringId = R.string.media_sdk_toast_upload_template_photolimit;
    } else if (mediaType == 2){
      stringId = R.string.media_sdk_toast_upload_template_videolimit;
    } else {
      stringId = R.string.media_sdk_library_tip_template_media_new;
    }
    fragment.showToast(com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(stringId, maxSelectNum));
  }

  @Override
  public void onVideoDurationLimit(long templateDuration, long videoEditMaxDuration) {
    // 时长以秒显示，保留一位小数
    DecimalFormat format = new DecimalFormat();
    // The pattern keeps one decimal, so 15000 ms shows as 15.0 and 2500 ms as 2.5; the maximum
    // edit duration is passed through unformatted.
    format.applyPattern("#0.0");
    fragment.showToast(
        com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(
            R.string.media_sdk_toast_template_video_durationlimit_new,
            format.format(templateDuration / 1000.0F),
            videoEditMaxDuration));

    // The exceed_selection event is sent only when the album config allows one item, and always
    // with media type video.
    if (fragment.globalConfig.getAlbumConfig().getMaxCount() == 1) {
      fragment.trackHelper.reportQuadStrings(
          fragment.globalConfig.getJobId(),
          "video",
          "exceed_selection",
          fragment.templateId);
    }
  }

  @Override
  public void onMaxSizeReached(int sizeMb) {
    fragment.showToast(
        com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(
            R.string.media_sdk_toast_video_maxsize, sizeMb));
  }
}
