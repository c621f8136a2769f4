/*
 * Shows a "created by" label with the creator's name and avatar on top of a parent frame layout,
 * and decides when creator info for the current magic effect should be loaded. Tool events pass
 * the effect's model through checkCreatorChange, which compares its creator id with preCreatorId
 * and records a new id. The result picks one of three actions: hide the view, queue
 * sameCreatorTask, or run loadTask chained with another task on the loader, tagged with the
 * creator id. setToolWrapper builds that loader, so it must run before any event that schedules
 * tasks.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.databinding.CreatorInfoBinding;
import com.dalveren.sz.mediasdk.manager.CreatorInfoLoader;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;

import java.util.HashMap;

public class MagicCreatorInfoHelper extends AbstractToolView {
  /**
   * Static, so all instances share it; each constructor replaces it, either with the object read
   * from the cache manager or with a new empty map.
   */
  public static HashMap<String, SSZMediaCreatorInfoModel> creatorInfoCache = new HashMap<>();
  public static int DEFAULT_NAME_WIDTH = 120;
  /**
   * Result codes returned by checkCreatorChange and branched on in setMagicEffect and
   * onStateChanged.
   */
  public static int RESULT_SAME_CREATOR = 1000;
  public static int RESULT_DIFF_CREATOR = 1001;
  public static int RESULT_CLEARED = 1002;

  public Context context;
  public FrameLayout parentLayout;
  public ConstraintLayout contentView;

  /**
   * Creator id of the most recently checked model. checkCreatorChange sets it, clearCreatorInfo
   * nulls it, and every scheduling method does nothing or hides the view while it is empty.
   */
  public String preCreatorId;
  public String lastCreatorName;
  public String lastCreatorId;

  public CreatorInfoLoader.TaskCallback loadCallback;
  public CreatorInfoLoader.TaskCallback switchCallback;
  public CreatorInfoLoader.TaskCallback clickCallback;
  /**
   * These task wrappers are built once and reused; their isSync flags are rewritten before each
   * scheduling.
   */
  public CreatorInfoLoader.LoadTask loadTask;
  public CreatorInfoLoader.LoadTask switchTask;
  public CreatorInfoLoader.LoadTask sameCreatorTask;

  public CreatorInfoBinding binding;
  public CreatorInfoLoader taskManager;
  public TextView nameView;
  public RoundedImageView avatarView;
  public TextView titleView;

  public MagicCreatorInfoHelper(FrameLayout parentLayout) {
    this.parentLayout = parentLayout;
    this.context = parentLayout.getContext();
    Object object =
        SSZMediaCacheManager.getInstance().controller.readResource(1002, "", "MagicCreatorInfo");
    if (object != null) {
      // The stored object is cast to the map type without a type check.
      creatorInfoCache = (HashMap<String, SSZMediaCreatorInfoModel>) object;
      MediaUtils.logInfo("MagicCreatorInfoHelper", "Get info cache successfully");
    } else {
      MediaUtils.logInfo("MagicCreatorInfoHelper", "Can't not get info cache");
      creatorInfoCache = new HashMap<>();
    }

    MediaUtils.logInfo("MagicCreatorInfoHelper", "initLoadCallBack");
    loadCallback = new CreatorInfoLoadCallback(this);
    switchCallback = new PreLoadCallback(this);
    clickCallback = new ReLoadCallback(this);

    MediaUtils.logInfo("MagicCreatorInfoHelper", "initTaskWrappers");
    loadTask = new CreatorInfoLoader.LoadTask(1000, loadCallback, true);
    switchTask = new CreatorInfoLoader.LoadTask(1001, switchCallback, false);
    sameCreatorTask = new CreatorInfoLoader.LoadTask(10002, clickCallback, false);

    binding = CreatorInfoBinding.inflate(LayoutInflater.from(context), null, false);
    contentView = binding.root;
    // Starts invisible; nothing in this class makes it visible, and hideInfo returns it to
    // invisible.
    contentView.setVisibility(View.INVISIBLE);
    contentView.setOnClickListener(new CreatorClickListener(this));

    nameView = binding.creatorName;
    nameView.setSingleLine(true);
    nameView.setEllipsize(TextUtils.TruncateAt.END);
    // The default 120dp width applies until onCustomEvent sets another width.
    nameView.setWidth(MediaUtils.dpToPx(context, DEFAULT_NAME_WIDTH));
    avatarView = binding.avatar;
    titleView = binding.createdBy;
    titleView.setText(AppKitTools.getString(R.string.media_sdk_title_createby));

    int marginToIconLeft = MediaUtils.dpToPx(context, 16);
    int marginToContainerTop = MediaUtils.dpToPx(context, 17);
    contentView.setPadding(marginToIconLeft, marginToContainerTop, 0, 0);
    // -2 is WRAP_CONTENT for both width and height.
    parentLayout.addView(contentView, new FrameLayout.LayoutParams(-2, -2));
  }

  @Override
  public void setToolWrapper(ToolDelegate toolWrapper) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper",
        "setToolWrapper: toolWrapper != null? " + (toolWrapper != null));
    this.toolWrapper = toolWrapper;
    String effectId = toolWrapper.getEffectId();
    // Each call replaces the loader, so tasks queued on the earlier one are no longer reachable
    // through taskManager.
    taskManager = new com.dalveren.sz.mediasdk.magic.CreatorInfoLoader(this, effectId);
  }

  @Override
  public void setMagicEffect(MediaMagicBehavior magicBehavior) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper",
        "onMagicUpdate: magicBehavior != null? " + (magicBehavior != null));
    if (magicBehavior != null) {
      if (magicBehavior.mEffectEntity == null
          || magicBehavior.mEffectEntity.getMediaMagicModel() == null) {
        MediaUtils.logInfo(
            "MagicCreatorInfoHelper",
            "onMagicUpdate: magicBehavior.getEffectEntity() == null? "
                + (magicBehavior.mEffectEntity == null)
                + " magicBehavior.getEffectEntity().getMediaMagicModel() == null? "
                + (magicBehavior.mEffectEntity != null
                    && magicBehavior.mEffectEntity.getMediaMagicModel() == null));
        return;
      }

      int res;
      // Only updates caused by a switch or a click are handled. Any other update returns without
      // touching preCreatorId or the view.
      if (magicBehavior.mCallBySwitch || magicBehavior.mCallByClick) {
        res = checkCreatorChange(magicBehavior.mEffectEntity.getMediaMagicModel());
        MediaUtils.logInfo(
            "MagicCreatorInfoHelper",
            "onMagicUpdate: magicBehavior.isCallBySwitch() = "
                    + magicBehavior.mCallBySwitch
                + " magicBehavior.isCallByClick() = "
                + magicBehavior.mCallByClick
                + " res = "
                + res);
      } else {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "onMagicUpdate: is not call by switch or click");
        return;
      }

      // If item 1001 is enabled, the same-creator path runs whatever res is. Otherwise res
      // decides. Example: preCreatorId "a" and a model with id "b" give DIFF, preCreatorId becomes
      // "b", and onUseDiffMagic schedules with tag "b".
      if (!toolWrapper.isItemEnabled(1001)) {
        if (res == RESULT_DIFF_CREATOR) {
          MediaUtils.logInfo("MagicCreatorInfoHelper", "onMagicUpdate: onUseDiffMagic");
          onUseDiffMagic();
        } else if (res == RESULT_SAME_CREATOR) {
          MediaUtils.logInfo("MagicCreatorInfoHelper", "onMagicUpdate: onUseSameMagic");
          onUseSameMagic();
        } else {
          MediaUtils.logInfo("MagicCreatorInfoHelper", "onMagicUpdate: hide");
          hideInfo();
        }
      } else {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "onMagicUpdate: onUseSameMagic");
        onUseSameMagic();
      }

    } else {
      // A null behavior forgets all creator state and hides the label.
      MediaUtils.logInfo("MagicCreatorInfoHelper", "onMagicUpdate: before clearCreatorInfo");
      clearCreatorInfo();
      hideInfo();
    }
  }

  @Override
  public void onStateChanged(int panel, Object state) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper",
        "onItemClick: itemID = " + panel + " params != null? " + (state != null));
    // Only panel 2001 is handled, and its state must be a SSZMediaMagicEffectEntity. Only DIFF
    // preloads. The check still records the new id, so a later click update for the same model
    // yields SAME.
    if (panel == 2001) {
      if (state == null) {
        return;
      }

      SSZMediaMagicModel magicModel = ((SSZMediaMagicEffectEntity) state).getMediaMagicModel();
      MediaUtils.logInfo(
          "MagicCreatorInfoHelper", "onMagicItemClick: model != null? " + (magicModel != null));
      int res = checkCreatorChange(magicModel);
      if (res == RESULT_DIFF_CREATOR) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "onMagicItemClick: res == DIFF_CREATOR_ID");
        onPreLoadInfo();
      }
    }
  }

  public static boolean checkPreCreatorId(MagicCreatorInfoHelper helper, String id) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper",
        "checkPreCreatorID: id = " + id + " preCreatorID = " + helper.preCreatorId);
    // Returns false only when both ids are non-null and differ. Example: id "x" with preCreatorId
    // null returns true.
    if (id != null && helper.preCreatorId != null && !id.equals(helper.preCreatorId)) {
      return false;
    } else {
      return true;
    }
  }

  public final void hideInfo() {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper", "Hide info: contentView == null? " + (contentView == null));
    if (contentView == null) {
      return;
    }
    contentView.setVisibility(View.INVISIBLE);
  }

  public final void clearCreatorInfo() {
    MediaUtils.logInfo("MagicCreatorInfoHelper", "clearCreatorInfo");
    // lastCreatorName and lastCreatorId are only cleared in this class, never assigned.
    preCreatorId = null;
    lastCreatorName = null;
    lastCreatorId = null;
  }

  /** Compares the model's creator id with the previous one and remembers the new id. */
  public final int checkCreatorChange(SSZMediaMagicModel magicModel) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper", "isSameCreatoID: model != null? " + (magicModel != null));

    // A null model or an empty creator id clears all state and returns CLEARED. An empty
    // preCreatorId never matches, so the first id seen is DIFF.
    if (magicModel != null && !TextUtils.isEmpty(magicModel.getCreatorId())) {
      String id = magicModel.getCreatorId();
      if (!TextUtils.isEmpty(preCreatorId) && preCreatorId.equals(id)) {
        MediaUtils.logInfo(
            "MagicCreatorInfoHelper",
            "isSameCreatoID: same creator id, preCreatorID = " + preCreatorId + " id = " + id);
        return RESULT_SAME_CREATOR;
      }

      MediaUtils.logInfo(
          "MagicCreatorInfoHelper",
          "isSameCreatoID: diff creator id, preCreatorID = " + preCreatorId + " id = " + id);
      preCreatorId = id;
      return RESULT_DIFF_CREATOR;
    }

    MediaUtils.logInfo("MagicCreatorInfoHelper", "isSameCreatoID: clearCreatorInfo");
    clearCreatorInfo();
    return RESULT_CLEARED;
  }

  public final void onUseSameMagic() {
    MediaUtils.logInfo("MagicCreatorInfoHelper", "onUseSameMagic: preCreatorID = " + preCreatorId);
    if (TextUtils.isEmpty(preCreatorId)) {
      hideInfo();
      return;
    }

    // Requires setToolWrapper to have run, since taskManager is dereferenced below.
    sameCreatorTask.isSync = false;
    MediaUtils.logInfo("MagicCreatorInfoHelper", "onUseSameMagic: before doTasks");
    CreatorInfoLoader taskManager = this.taskManager;
    CreatorInfoLoader.LoadTask[] newTasks = {sameCreatorTask};
    CreatorInfoLoader.LoadTask[] pending = taskManager.tasks;
    // With no pending array, or an empty last slot, only the new task is run.
    if (pending == null) {
      taskManager.runTasks(newTasks);
    } else {
      int length = pending.length;
      int last = length - 1;
      if (pending[last] == null) {
        taskManager.runTasks(newTasks);
      } else {
        // Tasks are still queued: make the last one wait and append the new task behind it.
        pending[last].isSync = true;
        // Example: two pending tasks give a merged array of length 3, with sameCreatorTask at
        // index 2.
        CreatorInfoLoader.LoadTask[] merged = new CreatorInfoLoader.LoadTask[length + 1];
        System.arraycopy(pending, 0, merged, 0, length);
        System.arraycopy(newTasks, 0, merged, length, 1);
        taskManager.tasks = merged;
      }
    }
  }

  private void onUseDiffMagic() {
    MediaUtils.logInfo("MagicCreatorInfoHelper", "onUseDiffMagic: preCreatorID = " + preCreatorId);
    if (TextUtils.isEmpty(preCreatorId)) {
      hideInfo();
      return;
    }

    // loadTask goes first with isSync true, followed by sameCreatorTask with isSync false, both
    // tagged with the creator id.
    loadTask.isSync = true;
    sameCreatorTask.isSync = false;
    MediaUtils.logInfo("MagicCreatorInfoHelper", "onUseDiffMagic: before doTasks");
    taskManager.runTasksWithTag(preCreatorId, loadTask, sameCreatorTask);
  }

  private void onPreLoadInfo() {
    MediaUtils.logInfo("MagicCreatorInfoHelper", "onPreLoadInfo: preCreatorID = " + preCreatorId);
    // Unlike onUseDiffMagic, an empty id returns without hiding the view.
    if (TextUtils.isEmpty(preCreatorId)) {
      return;
    }

    // Same chaining as onUseDiffMagic, but switchTask follows loadTask instead of sameCreatorTask.
    loadTask.isSync = true;
    switchTask.isSync = false;
    MediaUtils.logInfo("MagicCreatorInfoHelper", "onPreLoadInfo: before doTasks");
    taskManager.runTasksWithTag(preCreatorId, loadTask, switchTask);
  }

  @Override
  public void onSelectionChanged(int panel, boolean toShow) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper",
        "onTogglePanel: panel = "
            + panel
            + " show = "
            + toShow
            + " preCreatorID = "
            + preCreatorId);
    // Only panel 1001 is handled. Showing it with a known creator re-runs the same-creator task;
    // hiding it, or having no creator id, hides the label.
    if (panel == 1001) {
      if (!toShow || TextUtils.isEmpty(preCreatorId)) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "onTogglePanel: hideUI");
        hideInfo();
      } else {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "onTogglePanel: onUseSameMagic");
        onUseSameMagic();
      }
    }
  }

  @Override
  public void onRegionAdapted(AdaptRegion adaptRegion) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper",
        "adjustLayout: adaptRegion != null " + (adaptRegion != null ? true : false));

    int paddingLeft = MediaUtils.dpToPx(context, 16);
    // The region's top margin is added to the fixed 17dp. Example: a margin of 50px at density 2
    // gives 50 + 34 = 84px top padding.
    int paddingTop = adaptRegion.getMarginTop() + MediaUtils.dpToPx(context, 17);
    contentView.setPadding(paddingLeft, paddingTop, 0, 0);
  }

  @Override
  public void onCustomEvent(int panel, Object params) {
    MediaUtils.logInfo(
        "MagicCreatorInfoHelper",
        "onPostMsg: panel = " + panel + " params == null? " + (params == null));
    if (panel == 1003) {
      if (params == null) {
        return;
      }

      // The params object is unboxed to int, so it must be an Integer.
      int panelWidth = (int) params;
      MediaUtils.logInfo("MagicCreatorInfoHelper", "setNameViewWidth: marginLeft = " + panelWidth);

      // Zero or negative restores the 120dp default. Otherwise 48dp is subtracted, for example
      // 400px at density 2 gives 400 - 96 = 304px.
      if (panelWidth <= 0) {
        nameView.setWidth(MediaUtils.dpToPx(context, DEFAULT_NAME_WIDTH));
      } else {
        nameView.setWidth(panelWidth - MediaUtils.dpToPx(context, 48));
      }
    }
  }
}
