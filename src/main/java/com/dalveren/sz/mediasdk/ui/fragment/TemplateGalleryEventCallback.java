/*
 * Connects the template album gallery to the fragment's slot list. Selection questions are
 * answered by path lookups in the fragment. checkBeforeAddResource checks each new media for file
 * existence, a free slot, a valid video and a 600000 ms cap. onSourceSelect writes accepted media
 * into the slot at currentIndex, mirrors it in the bottom bar adapter, and moves currentIndex to
 * the next empty slot. onSourceUnselect clears the matching bar entry and slot and points
 * currentIndex back at that slot. The selection maximum equals the number of template entities.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.util.Log;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.TimeUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplateBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.TemplateAdapter;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.io.File;
import java.util.List;

public class TemplateGalleryEventCallback
    implements GalleryCallbacks.EventCallback<SSZMediaTemplateEntity> {

  public final AlbumPickerFragment fragment;

  public TemplateGalleryEventCallback(AlbumPickerFragment fragment) {
    this.fragment = fragment;
  }

    @Override
    public boolean isPathSelected(String path) {
        // A path counts as selected when the fragment finds it at any slot index; -1 means absent.
        return fragment.indexOfMediaPath(path) != -1;
    }

    @Override
    public int indexOfPath(String path) {
      return fragment.indexOfMediaPath(path);
    }

    @Override
    public void onAlbumMediaSelected(SSZLocalMediaFolder currentFolder, List<SSZLocalMedia> images,
                                     SSZLocalMedia currentPreviewMedia, int previewPosition1) {
      // Opens the fullscreen preview and shows the low-resolution tip before reporting; the report
      // passes -1 as the selection index.
      fragment.startFullscreenPreview(currentFolder, currentPreviewMedia, previewPosition1);
      AlbumPickerFragment.handleSelectMediaLowResolutionTip(fragment, currentPreviewMedia, true, 100);
      MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateSelectMediaClick(
          TrackPageUtils.getBusinessId(fragment.globalConfig.getJobId()),
          "template_library_page",
          TrackPageUtils.getPrePageTag(fragment.globalConfig.getJobId(), fragment.preSubPageName),
          fragment.globalConfig.getJobId(),
          fragment.getMediaTypeName(currentPreviewMedia.getPictureType()),
          (int) currentPreviewMedia.getDuration(),
          "graph_click",
          -1);
    }

    @Override
    public boolean checkBeforeAddResource(SSZLocalMedia newMedia) {
      String TAG = AlbumPickerFragment.TAG;
      MediaUtils.logInfo(TAG, "GalleryEventManagerCallback checkBeforeAddResource SSZLocalMedia: " + newMedia.toString());
      boolean res = true;
        File file = new File(newMedia.getPath());
        // A path no longer on disk is refused with a toast before any slot checks.
        if (!file.exists()) {
            fragment.showToast(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        } else {
            MediaUtils.logDebug(TAG, "handleCheckBeforeAddResource file = "+ newMedia.getPath());
          // The limit is the number of template slots. Media whose path is already in a slot
          // passes this check even when every slot is filled.
          int limitNum = fragment.templateEntities.size();
          if (fragment.indexOfMediaPath(newMedia.getPath()) != -1 || fragment.countSelectedMedia() < limitNum) {
            // The target slot is currentIndex, or, when that is -1, the slot that already holds
            // this path.
            SSZMediaTemplateEntity templateEntity = fragment.templateEntities.get(
                fragment.currentIndex != -1 ? fragment.currentIndex : fragment.indexOfMediaPath(newMedia.getPath()));
            boolean isVideo = newMedia.getPictureType().startsWith("video");
            if (isVideo) {
              // A video must get status 1 from detectMediaType; any other status goes to
              // showErrorToast, and the media is refused.
              int validVideoStatus = StickerUtils.detectMediaType(newMedia.getPath());
              if (validVideoStatus != 1) {
                fragment.showErrorToast(validVideoStatus);
                return false;
              }
            }
              // 只在首次使用时计算
              if (fragment.minDuration == -1) {
                  fragment.minDuration = fragment.getMaxSourceDuration();
              }
            // The slot rule's duration is rounded to seconds and turned back into milliseconds. It
            // feeds only the log and the toast, not the accept decision.
            long templateDuration = (long) (TimeUtils.toSecondsRounded(templateEntity.getRule().getDuration()) * 1000.0);
            long localMediaDuration = TimeUtils.roundToNearestSecondMillis(newMedia.getDuration(), fragment.minDuration, 600000L);
            Log.i(TAG, "handleCheckBeforeAddResource: templateDuration = "
                + templateDuration + " localMediaDuration = " + localMediaDuration);
            // Only videos longer than 600000 ms (10 minutes) are refused, with 600 passed to the
            // toast as the maximum. Images and shorter videos are accepted.
            if (isVideo && localMediaDuration > 600000L) {
                fragment.galleryManager.showDurationLimitToast(templateDuration, 600L);
                return false;
            } else {
                return res;
            }

          } else {
            // Every slot is filled and the path is new, so the limit callback, when set, is told
            // the slot count, and the media is refused either way.
            GalleryCallbacks.LimitCallback limitCallback = fragment.galleryManager.limitCallback;
            if (limitCallback != null) {
              limitCallback.onMediaLimitReached(limitNum);
            }
            return false;
          }
        }
    }

    @Override
    public int getSelectedCount() {
      return fragment.countSelectedMedia();
    }

    @Override
    public void onExceedSelection(SSZLocalMedia media) {
      fragment.trackHelper.reportQuadStrings(
          fragment.globalConfig.getJobId(),
          fragment.getMediaTypeName(media.getPictureType()),
          "exceed_selection", fragment.templateId);
    }

  @Override
  public void onSourceUnselect(int position, SSZLocalMedia mediaItem) {
    String TAG = AlbumPickerFragment.TAG;
    MediaUtils.logInfo(TAG, "GalleryEventManagerCallback onGallerySourceUnSelect position: " + position + " SSZLocalMedia: " + mediaItem.toString());

    int chosenIndex = -1;
    // The selection order is looked up only when more than one item may be chosen; a single-choice
    // gallery reports -1.
    if (fragment.galleryManager.getMaxSelectNum() > 1 ) {
      chosenIndex = fragment.galleryManager.getSelectedOrder(mediaItem.getPath());
    }

    MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateCancelSelectMediaClick(
        TrackPageUtils.getBusinessId(fragment.globalConfig.getJobId()),
        "template_library_page",
        TrackPageUtils.getPrePageTag(
            fragment.globalConfig.getJobId(), fragment.preSubPageName),
        fragment.globalConfig.getJobId(),
        fragment.getMediaTypeName(mediaItem.getPictureType()),
        (int) mediaItem.getDuration(),
        "choose_icon_click",
        chosenIndex);

    // The slot index is read before clearMediaByPath runs, while the path can still be found.
    int unselectIndex = fragment.indexOfMediaPath(mediaItem.getPath());
    // 清空底栏中该资源对应的条目
    MediaTemplateBottomBarView bottomBar = fragment.bottomBar;
    BaseItemAdapter adapter = bottomBar.adapter;
    if (adapter != null) {
      String path = mediaItem.getPath();
      // Finds the first adapter entry whose data path equals the media's path, skipping entries
      // with null data.
      int itemIndex = -1;
      int size = adapter.items.size();
      for (int i = 0; i < size; i++) {
        if (((SSZMediaTemplateEntity) adapter.items.get(i)).getData() != null
            && ((SSZMediaTemplateEntity) adapter.items.get(i)).getData().getPath().equals(path)) {
          itemIndex = i;
          break;
        }
      }
      // The found entry is cleared, the next button text and state are refreshed, and the
      // highlight moves to that entry.
      bottomBar.adapter.clearItem(itemIndex);
      bottomBar.updateNextButtonText();
      bottomBar.updateNextButtonState();
      bottomBar.setSelectedPosition(itemIndex);
    }
    fragment.clearMediaByPath(mediaItem.getPath());
    // 取消选中后，当前索引指向该资源原来所在的坑
    fragment.currentIndex = unselectIndex;
    fragment.reportMediaPicked(mediaItem, "cancel_selection");
  }

  @Override
  public int getMaxSelectNum() {
    // Matches the limit used in checkBeforeAddResource: one selection per template slot.
    return fragment.templateEntities.size();
  }

    @Override
    public void onSourceSelect(int position, SSZLocalMedia mediaItem) {
        String TAG = AlbumPickerFragment.TAG;
        MediaUtils.logInfo(TAG, "GalleryEventManagerCallback onGallerySourceSelect position: " + position + " SSZLocalMedia: " + mediaItem.toString());

        // 选中当前这个媒体时的次序序号
        int chosenIndex = -1;
        // In multi-select the reported order is the slot being filled, read before currentIndex
        // moves on.
        if (fragment.galleryManager.getMaxSelectNum() > 1 ) {
            chosenIndex = fragment.currentIndex;
        }

        MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateSelectMediaClick(
            TrackPageUtils.getBusinessId(fragment.globalConfig.getJobId()),
            "template_library_page",
            TrackPageUtils.getPrePageTag(
                fragment.globalConfig.getJobId(), fragment.preSubPageName),
            fragment.globalConfig.getJobId(),
            fragment.getMediaTypeName(mediaItem.getPictureType()),
            (int) mediaItem.getDuration(),
            "choose_icon_click",
            chosenIndex);

      // With currentIndex -1 (every slot filled), the media is not placed and no pick is reported;
      // only the low-resolution tip runs.
      if (fragment.currentIndex != -1) {
        // One clone is shared by the slot list, the template entity and the new bottom bar entry.
        SSZLocalMedia selectMedia = (SSZLocalMedia) mediaItem.clone();
        fragment.selectedMediaList.set(fragment.currentIndex, selectMedia);
        // 填充templeatEntities
        fragment.templateEntities.get(fragment.currentIndex).setData(selectMedia);

        // 更新底列view
        MediaTemplateBottomBarView bottomBar = fragment.bottomBar;
        int selectIndex = fragment.currentIndex;
        TemplateAdapter adapter = bottomBar.adapter;
        if (adapter != null) {
          SSZMediaTemplateEntity templateEntity = new SSZMediaTemplateEntity();
          templateEntity.setData(selectMedia);
          // The new bar entry keeps the existing entry's rule, so adapter item indexes must line
          // up with selectedMediaList indexes.
          templateEntity.setRule(((SSZMediaTemplateEntity) bottomBar.adapter.getItems().get(selectIndex)).getRule());
          templateEntity.setAdapterType(1);
          if (selectIndex != -1) {
            templateEntity.getRule().setDuration(adapter.items.get(selectIndex).getRule().getDuration());
            adapter.items.set(selectIndex, templateEntity);
            adapter.notifyDataSetChanged();
          }
        }
        bottomBar.updateNextButtonText();
        bottomBar.updateNextButtonState();

        // 找到下一个空的坑：先向后查找，找不到再从头查找
        int nextInsertIndex = -1;
        // Looks for the next empty slot (path equal to "") from currentIndex to the end, then
        // wraps from 0. Example: paths [a, "", c, ""] with slot 2 just filled find 3. If slot 3
        // were filled too, the search wraps and finds 1. With no empty slot the result is -1.
        if (fragment.currentIndex != -1) {
          int size = fragment.selectedMediaList.size();
          for (int i = fragment.currentIndex; i < size; i++) {
            if (fragment.selectedMediaList.get(i).getPath().equals("")) {
              nextInsertIndex = i;
              break;
            }
          }
          if (nextInsertIndex == -1) {
            for (int i = 0; i < fragment.currentIndex; i++) {
              if (fragment.selectedMediaList.get(i).getPath().equals("")) {
                nextInsertIndex = i;
                break;
              }
            }
          }
        }
        // A value of -1 means every slot is filled; checkBeforeAddResource then accepts only paths
        // that are already in a slot.
        fragment.currentIndex = nextInsertIndex;
        // 选中高亮移至下一个空的坑
        fragment.bottomBar.setSelectedPosition(nextInsertIndex);
        // The gallery manager gets a reference to the fragment's own list before the refresh.
        fragment.galleryManager.mediaList = fragment.selectedMediaList;
        fragment.refreshSelectedMedia();
        fragment.reportMediaPicked(mediaItem, "true");

      }
      // The low-resolution tip runs for every selection here, with false and 0, whereas
      // onAlbumMediaSelected passes true and 100.
      AlbumPickerFragment.handleSelectMediaLowResolutionTip(fragment, mediaItem, false, 0);
    }
}
