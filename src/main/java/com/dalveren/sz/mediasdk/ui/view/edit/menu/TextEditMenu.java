/*
 * Implements the text button, menu type 6, which shows only for video entities. A click on a video
 * with an edit layer checks the layer's text sticker count against a cap of ten. It then reports
 * the click, posts IntHolder(1) on the event bus, and opens the layer's text editor at the
 * entity's position.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView.MenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

public class TextEditMenu extends BaseEditMenu {

  public TextEditMenu(Context context, MediaPickEditViewManager editor,
      EditMediaParams mediaParams) {
    super(context, editor, mediaParams);
  }

  @Override
  public void bindView(BottomMenuItemView v) {
    super.bindView(v);
    MediaEditBottomBarEntity entity = editor.getCurrentEntity();
    if (entity != null && entity.getPictureType().startsWith("video")
        && editor.getCurrentEditLayer() != null) {
      FragmentActivity activityCompat = (FragmentActivity) context;
      new TextEditInfo("", 0, 0, false, 28);
      // Throws a NullPointerException when the layer has no text sticker plugin, before any count
      // or tracking.
      Objects.requireNonNull(editor.getCurrentEditLayer().getTextStickerPlugin());
      // Text stickers have their own cap of ten, separate from the image and GIF limit. Once ten
      // exist, the click stops with a toast.
      if (editor.getCurrentEditLayer().getStickerInstance().getStickerCount(StickerType.Text.code) >= 10) {
        ToastUtils.showToast(context, R.string.media_sdk_toast_max_texts_video);
        return;
      }
      // The click is only tracked when the editor is about to open; hitting the cap ends the click
      // untracked.
      MediaTrackReporter.SingletonHolder.INSTANCE.reportTextButtonClick(
          StickerUtils.getBusinessId(mediaParams.getJobId()),
          "video_edit_page",
          TrackPageUtils.getPrePageTag(mediaParams.getJobId(),
              mediaParams.getRouteSubPageName()),
          mediaParams.getJobId(), "video", 6,
          true, hasMusic(entity), entity.getPosition() + 1);

      EventBus.getDefault().post(new IntHolder(1));
      // The position here is the 0-based entity position, unlike the 1-based value sent in
      // tracking.
      editor.getCurrentEditLayer().getTevEdit().show(null, entity.getPosition());
    }
  }

  @Override
  public int getMenuType() {
    return 6;
  }

  @Override
  public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
    return super.isMenuVisible(entity) && entity != null &&
        entity.getPictureType().startsWith("video");
  }

  @Override
  public void bindIcon(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    menuItem.itemView.setIconAndContent(R.drawable.media_sdk_ic_edit_text, R.string.media_sdk_btn_text);
  }
}
