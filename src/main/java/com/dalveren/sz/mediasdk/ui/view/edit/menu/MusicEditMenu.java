/*
 * Implements the add-music button, menu type 7, which shows only for video entities. A click on a
 * video opens the current edit layer's music panel and reports a music button click with the job's
 * business id. The icon switches between a selected state, with the track title as a scrolling
 * marquee, and an unselected add-music label. The container, icon and label fields are never
 * assigned in this class and every use checks them for null, so those visual updates do nothing
 * until they are set.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView.MenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.IntHolder;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarqueeTextView;

import org.greenrobot.eventbus.EventBus;

public class MusicEditMenu extends BaseEditMenu {

  public LinearLayout container;
  public ImageView icon;
  public SSZMarqueeTextView label;

  public MusicEditMenu(Context context, MediaPickEditViewManager editor,
      EditMediaParams mediaParams) {
    super(context, editor, mediaParams);
  }


  @Override
  public int getMenuType() {
    return 7;
  }

  @Override
  public void bindView(BottomMenuItemView v) {
    // Runs the shared back-press and click tracking before any music handling.
    super.bindView(v);

    MediaEditBottomBarEntity bottomBarEntity = editor.getCurrentEntity();
    // A missing or non-video entity leaves the click with only the base behaviour.
    if (bottomBarEntity != null &&
        bottomBarEntity.getPictureType().startsWith("video")) {

      EditLayer editLayer = editor.getCurrentEditLayer();
      // Without a current edit layer, the click ends here, so no panel opens and no music click is
      // reported.
      if (editLayer == null) {
        return;
      }
      EventBus.getDefault().post(new IntHolder(1));
      editLayer.musicEditView.showMusicPanel(null, false);

      // The business id falls back to an empty string when the job, its global config or its
      // general config is missing, so tracking always receives a non-null value.
      String businessId;
      SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(mediaParams.getJobId());
      if (mediaJob != null && mediaJob.getGlobalConfig() != null &&
          mediaJob.getGlobalConfig().getGeneralConfig() != null) {
        businessId = mediaJob.getGlobalConfig().getGeneralConfig().getBusinessId();
      } else {
        businessId = "";
      }

      // Reports the position 1-based, passes menu type 7 explicitly, and says whether the entity
      // already carries music info.
      MediaTrackReporter.SingletonHolder.INSTANCE.trackMusicButtonClick(mediaParams.getJobId(), bottomBarEntity.getPosition() + 1,
          businessId, "video_edit_page",
          TrackPageUtils.getPrePageTag(mediaParams.getJobId(), mediaParams.getRouteSubPageName()),
          mediaParams.getJobId(), 7,
          true, hasMusic(bottomBarEntity));
    }
  }

  @Override
  public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
    // Adds a video-only rule on top of the configured list. The null check on entity follows
    // super, which already returns false for null.
    return super.isMenuVisible(entity) && entity != null &&
        entity.getPictureType().startsWith("video");
  }

  @Override
  public void bindIcon(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    // The selected icon needs music info with a non-empty path whose file still exists. Music info
    // that points at a deleted file falls back to the add-music label.
    if (entity != null
        && entity.getMusicInfo() != null
        && !TextUtils.isEmpty(entity.getMusicInfo().musicPath)
        && entity.getMusicInfo().isMusicFileExists()) {
      String title = entity.getMusicInfo().getMusicTitle();
      setIconAndMarquee(R.drawable.media_sdk_ic_music_selected, title);
    } else {
      setIconAndText(R.drawable.media_sdk_ic_music_unselected, R.string.media_sdk_btn_name_add_music);
    }
  }

  @Override
  public void onEntityChanged(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    // The base call shows or hides the item and rebinds it. This then copies the same visibility
    // to the container, when one is set.
    super.onEntityChanged(menuItem, entity);
    if (isMenuVisible(entity)) {
      if (container != null) {
        container.setVisibility(View.VISIBLE);
      }
    } else {
      if (container != null) {
        container.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Fixed label from a string resource: fading edge off and end ellipsis. Single-line mode set by
   * setIconAndMarquee is not cleared here.
   */
  public void setIconAndText(int iconRes, int textRes) {
    if (icon != null) {
      this.icon.setImageResource(iconRes);
    }
    if (label != null) {
      this.label.setHorizontalFadingEdgeEnabled(false);
      this.label.setEllipsize(TextUtils.TruncateAt.END);
      this.label.setText(AppKitTools.getString(textRes));
    }
  }

  /**
   * Scrolling title label: fading edge on and marquee ellipsizing on a single line, with plain
   * text rather than a resource.
   */
  public void setIconAndMarquee(int iconRes, String text) {
    if (icon != null) {
      this.icon.setImageResource(iconRes);
    }
    if (label != null) {
      this.label.setHorizontalFadingEdgeEnabled(true);
      this.label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      this.label.setSingleLine();
      this.label.setText(text);
    }
  }

}
