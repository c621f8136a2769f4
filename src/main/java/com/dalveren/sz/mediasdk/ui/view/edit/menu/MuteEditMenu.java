/*
 * Implements the sound toggle button, menu type 1, which shows only for video entities. A click
 * flips the mute flag of the current pager item, broadcasts the new state with EventMuteChanged,
 * shows a toast, updates the icon and reports the media state. The menu is also vetoed while a
 * stitch id is set, or when voiceover (8) or music (7) are configured and their FeatureToggle2
 * checks return true.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.menu;

import android.content.Context;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.event.BackPressedEvent;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomMenuItemView;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView.MenuItem;
import com.dalveren.sz.mediasdk.ui.view.edit.EventMuteChanged;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;

import org.greenrobot.eventbus.EventBus;

public class MuteEditMenu extends BaseEditMenu {

  public MuteEditMenu(Context context, MediaPickEditViewManager editor,
      EditMediaParams mediaParams) {
    super(context, editor, mediaParams);
  }

  @Override
  public void bindView(BottomMenuItemView v) {
    // getMenuName has no name for type 1, so the base click adds only its back-press event here.
    super.bindView(v);

    // The new state is the inverse of the current item's. It is written directly into the pager's
    // data list at the visible index.
    boolean mute = !editor.isCurrentMute();
    editor.pagerAdapter.dataList.get(editor.viewPager.getCurrentItem()).setMute(mute);
    EventBus.getDefault().post(new EventMuteChanged(mute));
    if (mute) {
      ToastUtils.showToast(context, R.string.media_sdk_toast_soundoff);
    } else {
      ToastUtils.showToast(context, R.string.media_sdk_toast_soundopen);
    }

    itemView.setIconAndContent(
        mute ? R.drawable.media_sdk_ic_edit_no_sound : R.drawable.media_sdk_ic_edit_sound,
        R.string.media_sdk_btn_name_sound);

    MediaEditBottomBarEntity editBottomBarEntity = editor.getCurrentEntity();
    if (editBottomBarEntity != null) {
      // Reports the new mute state as video with a 1-based position; this is skipped when there is
      // no current entity.
      trackLogger.reportMediaState(mediaParams.getJobId(), "video", 1, mute,
          hasMusic(editBottomBarEntity), editBottomBarEntity.getPosition() + 1);
    }

    // A second back-press event follows the toggle, in addition to the one posted by the base
    // click.
    EventBus.getDefault().post(new BackPressedEvent());
  }

  @Override
  public boolean shouldTrack() {
    // Makes the flag event in onBind carry the current item's mute state instead of a constant.
    return editor.isCurrentMute();
  }

  @Override
  public int getMenuType() {
    return 1;
  }

  @Override
  public boolean isMenuVisible(MediaEditBottomBarEntity entity) {
    return super.isMenuVisible(entity) && entity != null &&
        entity.getPictureType().startsWith("video");
  }

  @Override
  public boolean isMenuBlocked(int[] menus) {
    boolean blockMenu = false;
    boolean stitchBlockNarration = false;
    boolean stitchBlockMusic = false;
    for (int menu : menus) {
      if (menu == 8) {
        stitchBlockNarration = FeatureToggle2.isFeatureOff20();
      }

      if (menu == 7) {
        stitchBlockMusic = FeatureToggle2.isFeatureOff11();
      }
    }

    if (!MediaUtils.isEmptyString(mediaParams.getStitchId())) {
      blockMenu = true;
    } else {
      if (stitchBlockNarration || stitchBlockMusic) {
        blockMenu = true;
      }
    }
    return blockMenu;
  }

  @Override
  public void bindIcon(MenuItem menuItem, MediaEditBottomBarEntity entity) {
    // The icon follows the entity's own mute flag, so the entity must be non-null here.
    menuItem.itemView.setIconAndContent(
        entity.isMute() ? R.drawable.media_sdk_ic_edit_no_sound : R.drawable.media_sdk_ic_edit_sound,
        R.string.media_sdk_btn_name_sound);
  }
}
