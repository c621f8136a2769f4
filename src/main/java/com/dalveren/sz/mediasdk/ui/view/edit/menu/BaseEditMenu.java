/*
 * Provides the shared behaviour for one button in the media edit bottom bar. Subclasses supply a
 * numeric menu type, an icon and extra click handling. This class decides visibility from the
 * job's configured menu list and sends click and impression tracking. Clicks arrive through
 * bindView, and subclasses call it first via super. onEntityChanged re-checks visibility and then
 * rebinds the icon and impression tracking whenever the bound media entity changes. Visibility
 * depends on the job found by id in SSZMediaManager, so a missing job, entity or params hides a
 * menu of any type.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.event.BackPressedEvent;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView.MenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

public class BaseEditMenu extends MenuItem {

  /**
   * The tracker reference is read from TrackHelper once, at construction, so reassigning that
   * static field later does not affect existing menus.
   */
  public EventTracker trackLogger;
  public MediaPickEditViewManager editor;
  public EditMediaParams mediaParams;
  public Context context;

  public BaseEditMenu(Context context, MediaPickEditViewManager editor,
      EditMediaParams mediaParams) {
    this.editor = editor;
    this.trackLogger = TrackHelper.tracker;
    this.mediaParams = mediaParams;
    this.context = context;
  }

  @Override
  public void bindView(BottomMenuItemView bottomMenuItemView) {
    // Posts a back-press event on every click, even when the editor holds no media, before any
    // tracking.
    EventBus.getDefault().post(new BackPressedEvent());

    // This return only ends the base handling: subclasses continue with their own code after
    // super.bindView returns.
    if (editor.getCount() == 0) {
      return;
    }

    if (mediaParams != null) {

      String sourceId = StickerUtils.getBusinessId(mediaParams.getJobId());
      String prePageTag = TrackPageUtils.getPrePageTag(
          mediaParams.getJobId(), mediaParams.getRouteSubPageName());
      // Types that getMenuName does not map, such as mute (1) or the default 0, give an empty
      // name, so no click is reported for them.
      String name = getMenuName(getMenuType());
      if (!TextUtils.isEmpty(name)) {
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(
        TrackPageUtils.parseIntSafe(sourceId), "video_edit_page", prePageTag, mediaParams.getJobId(), name);
      }
    }
  }

  @Override
  public void onBind(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    // Impressions are only reported while the editor holds media. The position sent to the flag
    // event is 1-based, so entity position 0 is reported as 1.
    if (editor.getCount() > 0) {

      // Any picture type starting with "video" counts as video; every other type is reported as
      // image.
      String videoType = entity.getPictureType().startsWith("video") ? "video" : "image";
      trackLogger.reportFlagEventExtended(mediaParams.getJobId(), videoType, getMenuType(),
                  shouldTrack(),
          mediaParams.getTemplateId(),
          entity.getPosition() + 1);

      if (mediaParams != null) {
        String sourceId = StickerUtils.getBusinessId(mediaParams.getJobId());
        String prePageTag = TrackPageUtils.getPrePageTag(
            mediaParams.getJobId(), mediaParams.getRouteSubPageName());
        String name = getMenuName(getMenuType());
        if (!TextUtils.isEmpty(name)) {
          MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(TrackPageUtils.parseIntSafe(sourceId),
              "video_edit_page", prePageTag, mediaParams.getJobId(), name);
        }
      }
    }
  }

  /**
   * Supplies the flag passed to the flag event in onBind; the base always sends true.
   */
  public boolean shouldTrack() {
    return true;
  }

  public int getMenuType() {
    return 0;
  }

  /**
   * Maps menu types to the names used for function button click and impression events. Unmapped
   * types, including 1 and 4, return an empty string, and that empty string suppresses those
   * events.
   */
  public final String getMenuName(int menuType) {
    switch (menuType) {
      case 2:
        return "trimmer";

      case 3:
        return "magic";

      case 5:
        return "stickers";

      case 6:
        return "text";

      case 7:
        return "add_music";

      case 8:
        return "voiceover";

      case 9:
        return "effects";

      case 10:
        return "voice_effects";
      default:
        return "";
    }
  }

  /**
   * Refreshes the icon first, then shows or hides the item using the same visibility rule; no
   * impression is reported here.
   */
  @Override
  public void onUnbind(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    bindIcon(menuItem, entity);
    if (isMenuVisible(entity)) {
      menuItem.itemView.setVisibility(View.VISIBLE);
    } else {
      menuItem.itemView.setVisibility(View.GONE);
    }
  }

  /**
   * Hidden items skip icon binding and tracking. Visible items get a fresh icon and an impression
   * through onBind.
   */
  @Override
  public void onEntityChanged(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    if (!isMenuVisible(entity)) {
      menuItem.itemView.setVisibility(View.GONE);
    } else {
      menuItem.itemView.setVisibility(View.VISIBLE);
      bindIcon(menuItem, entity);
      onBind(menuItem, entity);
    }
  }

  /**
   * Picks the video or image menu list from the job's edit config by the entity's picture type.
   * For a type 7 menu and a video list of {2, 7, 8}, the loop matches 7, and the menu shows unless
   * isMenuBlocked returns true for that list.
   */
  public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
    if (entity == null || mediaParams == null) {
      return false;
    }
    SSZMediaJob mediaJob =
        SSZMediaManager.getInstance().getJob(mediaParams.getJobId());
    if (mediaJob == null) {
      return false;
    }
    int[] menus;
    if (entity.getPictureType().startsWith("video")) {
      menus = mediaJob.getGlobalConfig().getEditConfig().getVideoMenus();
    } else {
      menus = mediaJob.getGlobalConfig().getEditConfig().getImageMenus();
    }

    boolean hasMenu = false;
    if (menus != null) {
      for (int menu : menus) {
        if (menu == getMenuType() && !isMenuBlocked(menus)) {
          hasMenu = true;
        }
      }
    }
    // Menu type 100 is shown regardless of the configured menus.
    return getMenuType() == 100 || hasMenu;
  }

  /**
   * Does nothing in the base class; subclasses set their icon and label here.
   */
  public void bindIcon(MenuItem menuItem, MediaEditBottomBarEntity entity) {

  }

  /**
   * True whenever music info is attached, even if its file path is empty or the file is gone.
   */
  public boolean hasMusic(MediaEditBottomBarEntity entity) {
    return entity.getMusicInfo() != null;
  }

  /**
   * Receives the whole configured list so a subclass can veto its own entry based on other entries
   * in it.
   */
  public boolean isMenuBlocked(int[] menus) {
    return false;
  }

}
