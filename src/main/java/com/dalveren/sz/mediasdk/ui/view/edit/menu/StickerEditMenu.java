/*
 * Implements the stickers button, menu type 5, which shows only for video entities. A click on a
 * video with an edit layer counts the layer's image and GIF stickers against a cap. At the cap, it
 * toasts the limit and reports a rank event. Below it, it reports the click and opens the sticker
 * editor dialog through the activity's fragment manager. The context must be a FragmentActivity,
 * because it is cast for any video entity.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.event.EventStickerMenu;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.BaseStickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView.MenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class StickerEditMenu extends BaseEditMenu {

  /**
   * Caps image plus GIF stickers together, not each type separately.
   */
  public int maxStickers = 10;

  public StickerEditMenu(Context context, MediaPickEditViewManager editor,
      EditMediaParams mediaParams) {
    super(context, editor, mediaParams);
  }

  @Override
  public void bindView(BottomMenuItemView v) {
    super.bindView(v);
    MediaEditBottomBarEntity bottomBarEntity = editor.getCurrentEntity();
    if (bottomBarEntity != null
        && bottomBarEntity.getPictureType().startsWith("video")) {
      // The cast happens before the edit layer check, so a non-FragmentActivity context fails even
      // when there is no layer.
      FragmentActivity activityCompat = (FragmentActivity) context;
      EditLayer editLayer = editor.getCurrentEditLayer();
      if (editLayer != null) {
        int maxTotal = maxStickers;
        // Text stickers are not part of this count. With 6 image and 4 GIF stickers, the total of
        // 10 reaches the default cap.
        int total = editor.getCurrentEditLayer().getStickerInstance().getStickerCount(StickerType.Image.code)
            + editor.getCurrentEditLayer().getStickerInstance().getStickerCount(StickerType.Gif.code);
        // Using >= means that once ten exist, the next one is refused, and the EventStickerMenu
        // post below is skipped too.
        if (total >= maxTotal) {
          ToastUtils.showToast(context, R.string.media_sdk_toast_stickers_limit);
          editor.getCurrentEditLayer().getBiTrack()
              .reportRankEvent(editor.getCurrentEditLayer().getJobId(), bottomBarEntity.getPosition() + 1);
          return;
        }

        // The click is reported only on the path that opens the dialog, not when the limit is hit.
        MediaTrackReporter.SingletonHolder.INSTANCE.reportStickerButtonClick(StickerUtils.getBusinessId(mediaParams.getJobId()),
            "video_edit_page",
            TrackPageUtils.getPrePageTag(mediaParams.getJobId(),
                mediaParams.getRouteSubPageName()),
            mediaParams.getJobId(), "video", 5, true,
            hasMusic(bottomBarEntity), bottomBarEntity.getPosition() + 1);
        BaseStickerManager stickerInstance = editLayer.getStickerInstance();
        FragmentManager fragmentManager = activityCompat.getSupportFragmentManager();
        Objects.requireNonNull(stickerInstance);
        // Any exception from opening the dialog is logged and swallowed, so the EventStickerMenu
        // event below is still posted.
        try {
          stickerInstance.engine.showEditorDialog(fragmentManager);
        } catch (Exception e) {
          MediaUtils.logError("mediasdk sticker", "mediasdk sticker", e);
        }
      }
    }

    // Also posted for image entities and missing layers, since it sits outside the video branch.
    EventBus.getDefault().post(new EventStickerMenu(1));
  }

  @Override
  public int getMenuType() {
    return 5;
  }

  @Override
  public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
    return super.isMenuVisible(entity) && entity != null &&
        entity.getPictureType().startsWith("video");
  }

  @Override
  public void bindIcon(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    menuItem.itemView.setIconAndContent(R.drawable.media_sdk_ic_edit_sticker, R.string.media_sdk_btn_name_stickers);
  }

}
