/*
 * Implements the trimmer button, menu type 2, which shows only for video entities. A click on a
 * video reports the click and passes the current position and entity to the editor's
 * handleEditLayer. Unless showFinishDialog returns true for the entity's path, it then launches
 * the trimmer with an entrance bean built from the entity and the edit params' duration bounds.
 * The context is cast to Activity for that launch.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView.MenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class TrimEditMenu extends BaseEditMenu {

  public TrimEditMenu(Context context, MediaPickEditViewManager editor,
      EditMediaParams mediaParams) {
    super(context, editor, mediaParams);
  }

  @Override
  public void bindView(BottomMenuItemView v) {
    super.bindView(v);
    MediaEditBottomBarEntity entity = editor.getCurrentEntity();
    if (entity != null && entity.getPictureType().startsWith("video")) {
      MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerButtonClick(StickerUtils.getBusinessId(mediaParams.getJobId()),
          "video_edit_page",
          TrackPageUtils.getPrePageTag(mediaParams.getJobId(),
              mediaParams.getRouteSubPageName()),
          mediaParams.getJobId(), "video", 2, true,
          hasMusic(entity), entity.getPosition() + 1);
      // Runs before the dialog check, so the edit layer is handled whether or not the trimmer
      // opens.
      editor.handleEditLayer(editor.getCurrentPosition(), entity, true);
      // A true result from showFinishDialog ends the click without starting the trimmer.
      if (!editor.showFinishDialog(entity.getPath())) {
        SSZTrimEntranceBean bean = new SSZTrimEntranceBean();
        bean.entity = entity;
        bean.fromSource = 0;
        bean.minDuration = mediaParams.getMinDuration();
        bean.maxDuration = mediaParams.getMaxDuration();
        bean.title = AppKitTools.getString(R.string.media_sdk_btn_name_trimmer);
        bean.needFinishReSeek = true;
        // The bean keeps the 0-based position, while the tracking call above sent position + 1.
        bean.position = entity.getPosition();
        StickerUtils.startTrimmer((Activity) context, bean);
      }
    }
  }

  @Override
  public int getMenuType() {
    return 2;
  }

  @Override
  public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
    return super.isMenuVisible(entity) && entity != null &&
        entity.getPictureType().startsWith("video");
  }

  @Override
  public void bindIcon(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    menuItem.itemView.setIconAndContent(R.drawable.media_sdk_ic_edit_trimmer, R.string.media_sdk_btn_name_trimmer);
  }
}
