/*
 * Handles the template album's bottom bar. A next click reports tracking, then decides whether
 * media in the selected slot must be preprocessed. If so, it shows a progress dialog and runs
 * PreProcessTask off the main flow; otherwise the template preview opens at once. Deleting an item
 * clears that media and moves currentIndex to its slot. Clicking a filled item opens a fullscreen
 * preview fed through static lists on the preview activity. Selecting an item only moves
 * currentIndex.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplateConfig;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZMediaTemplateFullscreenPreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateBottomBarCallback
    implements GalleryCallbacks.BottomBarCallback {

  public final AlbumPickerFragment fragment;

  public TemplateBottomBarCallback(AlbumPickerFragment fragment) {
    this.fragment = fragment;
  }

    @Override
    public void onNextClick() {
        String TAG = AlbumPickerFragment.TAG;
        MediaUtils.logInfo(TAG, "GalleryBottomBarCallback onNextClick.");
        AlbumPickerFragment.reportMediaInfo(fragment);
        // The report needs the template duration from libraryParams, so it is skipped when they
        // are null.
        if (fragment.libraryParams != null) {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateNextButtonClick(TrackPageUtils.getBusinessId(fragment.globalConfig.getJobId()),
                "template_library_page",
                TrackPageUtils.getPrePageTag(
                    fragment.globalConfig.getJobId(), fragment.preSubPageName),
                fragment.globalConfig.getJobId(), fragment.galleryManager.getMaxSelectNum(),
                fragment.galleryManager.getSelectedCount(), fragment.templateId,
                fragment.libraryParams.getTemplateDuration());
        }

      // 是否需要先做预处理再跳转预览页
      boolean needPreProcess = false;
      List<SSZLocalMedia> selectedMedia = fragment.selectedMediaList;
      // Preprocessing is considered only when currentIndex is inside the template slots and some
      // media is selected; otherwise needPreProcess stays false and the preview opens directly.
      if (fragment.currentIndex < fragment.templateEntities.size()
          && selectedMedia != null && !selectedMedia.isEmpty()) {
        List<SSZMediaTemplateEntity> previewInputs
                = SSZMediaTemplatePreviewActivity.filterTemplateEntities(fragment.templateEntities);
        // The timeline index picks from the filtered preview inputs, not from templateEntities, so
        // it is range-checked against that filtered list.
        int inputIndex = fragment.getInputIndexFromTimeline();

        if (inputIndex < previewInputs.size() && inputIndex >= 0) {
          SSZMediaTemplateEntity previewEntity = previewInputs.get(inputIndex);

          String vendorTypes = previewEntity.getRule().getVendorTypes();
          // The vendor string is searched for the characters 6 and 5, so a value such as "5,6"
          // sets both flags.
          boolean hasVendor6 = vendorTypes.contains(String.valueOf(6));
          boolean hasVendor5 = vendorTypes.contains(String.valueOf(5));

          // 是否通过检测
          boolean isVendorsAvailable = hasVendor6 || hasVendor5;

          // 模版配置为空或配置为实时处理时，不需要预处理
          SSZTemplateConfig templateConfig = fragment.libraryParams.getTemplateConfig();
          // A missing template config, or one marked real time, means no preprocessing; a config
          // whose inner config is null is not treated as real time.
          boolean isRealTime = templateConfig == null
              || (templateConfig.getConfig() != null && templateConfig.getConfig().isRealTime());

          // Since && binds tighter than ||, this is true for vendor 6 with isFeatureOff17 true, or
          // for vendor 5 with isFeatureOff18 true.
          boolean isFeatureConfiged = hasVendor6 && FeatureToggle2.isFeatureOff17()
              || hasVendor5 && FeatureToggle2.isFeatureOff18();

          // All four conditions must hold. For example, an image slot whose vendor types contain 6
          // needs preprocessing when the config is not real time and isFeatureOff17 is true. A
          // slot whose picture type starts with video never does.
          needPreProcess = isVendorsAvailable
              && !previewEntity.getData().getPictureType().startsWith("video")
              && !isRealTime && isFeatureConfiged;
        }
      }

      if (needPreProcess) {
        List<SSZMediaTemplateEntity> entities = fragment.templateEntities;
        // With no template entities, neither the dialog nor the task starts, so the next click has
        // no effect on this path.
        if (entities != null && !entities.isEmpty()) {
          SSZMediaGlobalConfig globalConfig = fragment.globalConfig;
          if (globalConfig != null) {
            // Starts the compress_and_load_model timer for this job; without a global config the
            // timer is skipped but processing still runs.
            TimeStatisticsRecorder.Holder.INSTANCE.startResourceCompressDuration(globalConfig.getJobId(), "compress_and_load_model");
          }
          // The task gets a fresh filtered list built the same way as the one used to pick the
          // preview input above.
          ArrayList<SSZMediaTemplateEntity> templateEntities = SSZMediaTemplatePreviewActivity.filterTemplateEntities(fragment.templateEntities);

          // The progress dialog is created once and kept on the fragment for later clicks.
          if (fragment.tipDialog == null) {
            fragment.tipDialog = new ProgressDialog(fragment.getContext());
          }

          fragment.tipDialog.showProgress(0.3F, 0.99F, 0.7F);
          // The preview activity is not started on this path.
          fragment.runAsync(new PreProcessTask(fragment,templateEntities));
        }
      } else {
        // No preprocessing is needed, so preview params are built from the fragment's current
        // state and the preview opens tagged with this page name.
        SSZTemplatePreviewParams params = fragment.buildPreviewParams();
        SSZMediaTemplatePreviewActivity.start(fragment.getActivity(), params,
           fragment.globalConfig, null,fragment.templateId, "SSZMediaTemplateAlbumFragment");
      }
    }

    @Override
    public void onDeleteItem(int index, SSZLocalMedia media) {
        String TAG = AlbumPickerFragment.TAG;
        MediaUtils.logInfo(TAG, "GalleryBottomBarCallback onDeleteItem position: " + index+ " SSZLocalMedia: " + media.toString());

        MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateCancelSelectMediaClick(TrackPageUtils.getBusinessId(fragment.globalConfig.getJobId()),
            "template_library_page",
            TrackPageUtils.getPrePageTag(
                fragment.globalConfig.getJobId(), fragment.preSubPageName),
            fragment.globalConfig.getJobId(),
            fragment.getMediaTypeName(media.getPictureType()),
            (int) media.getDuration(), "bottom_cancel_click", index);
      // The media is cleared by path, then currentIndex points at the deleted slot, so the next
      // album pick fills that slot.
      fragment.clearMediaByPath(media.getPath());
      fragment.currentIndex = index;
      fragment.trackHelper.reportSelectedBarUnselect(fragment.globalConfig.getJobId(),
        fragment.getMediaTypeName(media.getPictureType()),
        fragment.templateId);
    }

    @Override
    public void onItemClick(int position, SSZLocalMedia mediaItem) {
        String TAG = AlbumPickerFragment.TAG;
        MediaUtils.logInfo(TAG, "GalleryBottomBarCallback onItemClick position: " + position + " SSZLocalMedia: " + mediaItem.toString());

        fragment.trackHelper.reportSelectedBarClick(fragment.globalConfig.getJobId(),
            fragment.getMediaTypeName(mediaItem.getPictureType()),
            fragment.templateId,true);
      // position indexes selectedMediaList, which includes empty slots, so the clicked item's
      // place in the filled-only list is found again by path.
      SSZLocalMedia itemResource =
          fragment.selectedMediaList.get(position);

      // 只保留已填充的资源，用于全屏预览
      final ArrayList<SSZLocalMedia> rawList = new ArrayList<>();
      for (SSZLocalMedia galleryItemMedia : fragment.selectedMediaList) {
        if (!TextUtils.isEmpty(galleryItemMedia.getPath())) {
          rawList.add((SSZLocalMedia) galleryItemMedia.clone());
        }
      }

      // 获取点击对象路径和路径对比
      String compareLhsPos = itemResource.getPath();
      // Example: slots [a, empty, b] with a click on position 2 give rawList [a, b] and
      // newPosition 1. An empty clicked slot or a path with no match leaves -1, and nothing opens.
      int newPosition = -1;
      if (!TextUtils.isEmpty(compareLhsPos)) {
        for (int i = 0; i < rawList.size(); i++) {
          if (rawList.get(i).getPath().equals(compareLhsPos)) {
            newPosition = i;
            break;
          }
        }
      }

      if (newPosition != -1) {
        SSZTemplatePreviewParams params
            = fragment.buildPreviewParams();
        params.setTemplateConfig(fragment.libraryParams.getTemplateConfig());

        ComponentActivity activity = fragment.getActivity();
        List<SSZLocalMedia> slotMediaList = fragment.selectedMediaList;
        SSZMediaGlobalConfig globalConfig = fragment.globalConfig;
        int currentIndex = fragment.currentIndex;
        // Media is handed to the fullscreen activity through its static lists, which are cleared
        // and refilled before each launch. albumMedia holds only filled items, while
        // selectedMediaList holds every slot, including empty ones.
        SSZMediaTemplateFullscreenPreviewActivity.albumMedia.clear();
        SSZMediaTemplateFullscreenPreviewActivity.albumMedia.addAll(rawList);
        SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.clear();
        SSZMediaTemplateFullscreenPreviewActivity.selectedMediaList.addAll(slotMediaList);
        Intent intent = new Intent(activity, SSZMediaTemplateFullscreenPreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", globalConfig);
        bundle.putInt("default_position", newPosition);
        bundle.putInt("current_bottom_select_index", currentIndex);
        bundle.putParcelable("template_params", params);
        intent.putExtra("SMediaPreview", bundle);
        if (!TextUtils.isEmpty("SSZMediaTemplateAlbumFragment")) {
          intent.putExtra("pre_sub_page_name", "SSZMediaTemplateAlbumFragment");
        }
        // Request code 100 tags this fullscreen preview's result when it comes back to the
        // activity.
        activity.startActivityForResult(intent, 100);
      }
    }

    @Override
    public void onItemSelected(int position, SSZLocalMedia mediaItem) {
        // The report passes an empty media type and false, unlike onItemClick, which passes the
        // clicked type and true.
        fragment.trackHelper.reportSelectedBarClick(fragment.globalConfig.getJobId(),
            "",
            fragment.templateId,
            false);
        // Only the active slot changes; no preview opens for a selection.
        fragment.currentIndex = position;
    }
}
