/*
 * Coordinates sticker editing: it turns picker choices into sticker view models, enforces per-type
 * and total limits, attaches each sticker's view with a configured touch listener, and keeps the
 * stacking order. The constructor wires the plugin registry, a main-thread handler, the picker
 * data model, container touch handling, the shared StickerContext and the StickerLayerManager.
 * Adding a sticker records it in the layer manager's per-plugin list, attaches and wires its view,
 * then posts a StickerLayoutTask to place it 100 ms later. The touch-listener maps and
 * lastTouchedView track which sticker's gestures are active.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.BaseStickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerScaleListener;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.common.GestureDispatcher;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginRegistry;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerEditorDialogFragment;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerPickerDataModel;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerPickerDataSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StickerManager implements StickerEditorDialogFragment.StickerPickListener {

  public final Context context;
  public final StickerHost stickerHost;
  public final StickerPickerDataSource editor;
  public final StickerContext host;
  public final StickerLayerManager layers;
  public final StickerPluginRegistry pluginRegistry;
  /**
   * Keyed by sticker view and filled in addSticker alongside touchListenerOrder.
   */
  public HashMap<View, MultiTouchListener> touchListeners;
  public final Handler handler;
  /**
   * Built access-ordered (third argument true), so every get or put moves that entry to the end
   * and the last value is the most recently used listener; getActiveTouchListener relies on this.
   */
  public LinkedHashMap<View, MultiTouchListener> touchListenerOrder;
  /**
   * Set to the view of the most recently added sticker.
   */
  public View lastTouchedView;

  public StickerManager(Context context, BaseStickerManager stickerManager) {
    this.pluginRegistry = new StickerPluginRegistry();
    this.touchListeners = new HashMap<>();
    // Tasks posted here run on the UI thread, where the layout task changes view position, scale
    // and visibility.
    this.handler = new Handler(Looper.getMainLooper());
    this.touchListenerOrder = new LinkedHashMap<>(16, 0.75F, true);
    this.lastTouchedView = null;
    this.context = context;
    this.stickerHost = stickerManager.stickerHost;
    this.editor = new StickerPickerDataModel(this.stickerHost, this);
    ImageStickerPlugin plugin = new ImageStickerPlugin<>();
    // This constructor registers only the Image plugin. canAddSticker gives false for a type
    // without a plugin.
    this.pluginRegistry.plugins.put(StickerType.Image.code, plugin);

    ViewGroup container = stickerHost.getContainerView();
    // Touches on the whole container go through a GestureDispatcher to a scale listener built on
    // the BaseStickerManager.
    GestureDispatcher gestureDispatcher = new GestureDispatcher(new StickerScaleListener(stickerManager));
    container.setOnTouchListener(new com.dalveren.sz.mediasdk.sticker.StickerTouchListener(gestureDispatcher,stickerManager));
    // host and layers are built last and take this manager; the layer listener is set at once,
    // since addSticker only attaches views when it is non-null.
    this.host = new StickerContext(this);
    this.layers = new StickerLayerManager(this);
    this.layers.listener = new StickerLayerManager.LayerListener() {
    };
  }

  @Override
  public void onStickerPicked(StickerIcon icon, int width, int height, int eventType) {
    MediaUtils.logInfo("StickerManager", "#onStickerChoose " + icon.stickerType);
    StickerType stickerType = icon.stickerType;
    int stickerTypeCode = stickerType.code;
    String stickerImageUrl = icon.stickIconUrl;
    String stickerImageId = icon.imageId;
    // StickerType.Image 类型的时候
    if (stickerType.equals(StickerType.Image)) {
      // 添加sticker
      if (!this.addStickerFromDto(
          new ImageStickerCreateDto(stickerTypeCode, stickerImageUrl, stickerImageId, width, height))) {

        Toast.makeText(this.context, AppKitTools.getString(R.string.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
      }
      // Image reports onDownloadComplete and Gif reports onDownloadStart for the image id, whether
      // or not the sticker was added.
      stickerHost.onDownloadComplete(stickerImageId);

    } else if (stickerType.equals(StickerType.Gif)) {
      if (!this.addStickerFromDto(
          new ImageStickerCreateDto(stickerTypeCode, stickerImageUrl, stickerImageId, width, height))) {

        Toast.makeText(this.context, AppKitTools.getString(R.string.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
      }
      stickerHost.onDownloadStart(stickerImageId);

    } else if (stickerType.equals(StickerType.Comment)) {
      // Posted to the main handler instead of run at once, so the limit check and plugin change
      // happen after this callback returns.
      AppThreads.getInstance().mainHandler.post(new StickerRestoreTask(this, stickerTypeCode));
      stickerHost.onExitEdit();

    } else if (stickerType.equals(StickerType.Voucher)) {
      if (this.canAddSticker(stickerTypeCode)) {

        // No sticker is created here; the host's guide is shown instead.
        this.stickerHost.showGuide(this.context, 1);

      } else {
        // Reached when canAddSticker is false; the first existing Voucher sticker is sent to the
        // picker instead, or the limit toast is shown when none exists.
        List<StickerVm> vouchers = this.layers.getStickers(stickerTypeCode);
        if (vouchers == null || vouchers.isEmpty()) {
          Toast.makeText(this.context, AppKitTools.getString(R.string.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
        } else {
          this.stickerHost.openPicker(this.context, 1, (Serializable) vouchers.get(0));
        }
      }
      // Selection is cleared in both voucher outcomes.
      this.stickerHost.clearSelection();
    } else if (stickerType.equals(StickerType.Mention)) {
      if (this.canAddSticker(stickerTypeCode)) {

        stickerHost.initView(this.context);
      } else {
        Toast.makeText(this.context, AppKitTools.getString(R.string.feeds_sticker_limit_tips), Toast.LENGTH_SHORT).show();
      }
      stickerHost.refreshView();
    } else if(stickerType.equals(StickerType.GifEntrance)) {
      stickerHost.release();
    }
    stickerHost.onStickerEvent(icon.imageId, eventType);
  }

  /**
   * Returns false when no plugin is registered for dto.type or when addSticker refuses the
   * sticker. The created vm's type is overwritten with the plugin's type, so the plugin decides
   * the type used for limits and lookups.
   */
  public boolean addStickerFromDto(BaseStickerCreateDto dto) {
    StickerPlugin plugin = this.pluginRegistry.findPlugin(dto.type);
    StickerVm stickerVm;
    if (plugin == null) {
      stickerVm = null;
    } else {
      stickerVm = (StickerVm) plugin.getController().createSticker(this.host, dto);
      stickerVm.setType(plugin.getType());
    }

    return stickerVm == null ? false : this.addSticker(stickerVm);
  }

  /**
   * A vm with type 0 is rejected with IllegalArgumentException, so callers must set a type first.
   * When the limits allow it, the vm is stored in its plugin's list, which is created on first
   * use. Returns true whenever the vm was stored, even if the plugin made no component and no view
   * was attached.
   */
  public boolean addSticker(StickerVm vm) {
    if (vm.type == 0) {
      MediaUtils.logInfo("StickerManager", "#addSticker but StickerVm no type");
      throw new IllegalArgumentException("#addSticker but StickerVm no type:" + vm);
    } else {
      if (this.canAddSticker(vm.type)) {
        MediaUtils.logInfo("StickerManager", "#addSticker " + vm);
        // A fix_scale of 0 counts as unset and is filled from the container width by getFixScale2.
        if (vm.getFix_scale() == 0.0F) {
          vm.setFix_scale(this.getFixScale2(1.0F));
        }

        StickerPlugin plugin = this.pluginRegistry.findPlugin(vm.type);
        List<StickerVm> list = this.layers.stickerMap.get(plugin);
        if (list == null) {

          list = new ArrayList<>();
          this.layers.stickerMap.put(plugin, list);
        }

        list.add(vm);
        // Attach the sticker view once a layer listener is registered
        if (this.layers.listener != null) {
          MediaUtils.logInfo("StickerManager", "#onAdd layer:" + this.stickerHost.getOperateView() + ",StickerManager:" + this + ",stickerVm:" + vm);
          BaseStickerPluginComponent component = (BaseStickerPluginComponent) plugin.createComponent(this.host);
          if (component != null) {
            component.view = component.createView();
            this.stickerHost.getOperateView().attachView(component.view);
            this.stickerHost.getOperateView().onPositionChanged(vm, this.layers.getAllStickerCount());
            View view = component.view;
            this.stickerHost.onDownloadFailed(plugin.getName());
            // Only views without an id get a generated one, so every attached sticker view has an
            // id.
            if (view.getId() == View.NO_ID) {
              view.setId(View.generateViewId());
            }

            StickerTouchListener touchListener = new StickerTouchListener(this,
                this.stickerHost.getOperateView().getSourceView(), this.stickerHost.getOperateView().getDeleteView(),
                this.stickerHost.getOperateView().getContainer(), true, vm);
            this.touchListeners.put(view, touchListener);
            StickerPlugin touchPlugin = this.pluginRegistry.findPlugin(vm.type);
            this.stickerHost.getOperateView().getCenterLocation();
            touchListener.flipEnabled = touchPlugin.supportsFlip();
            touchListener.stickerView = view;
            // Buyer stickers may scale up to 6x; other types keep the listener's default maximum.
            if (touchListener.vm.type == StickerType.Buyer.code) {
              touchListener.maxScale = 6.0F;
            }
            touchListener.defaultScale = touchPlugin.getDefaultScale();
            touchListener.mirrorEnabled = touchPlugin.supportsMirror();
            touchListener.resizeEnabled = touchPlugin.supportsResize();
            // A plugin without resize support also turns resize off on the shared operate view,
            // not just on this listener.
            if (!touchPlugin.supportsResize()) {
              this.stickerHost.getOperateView().disableResize();
            }

            touchListener.allowRotation = touchPlugin.supportsRotation();
            // The put also makes this listener the most recent entry of the access-ordered map.
            this.touchListenerOrder.put(view, touchListener);
            // One StickerEventCallback acts as both touch callback and removal listener, while the
            // StickerShapeListener writes gesture results back into vm.
            StickerEventCallback eventCallback = new StickerEventCallback(this,vm);
            touchListener.touchCallback = eventCallback;
            touchListener.onRemoveViewListener = eventCallback;
            touchListener.stickerHost = new StickerShapeListener(this, vm, touchPlugin);
            view.setOnTouchListener(touchListener);
            this.lastTouchedView = view;
            // Kept hidden until StickerLayoutTask positions the view and sets its visibility 100
            // ms later.
            view.setVisibility(View.INVISIBLE);
            this.handler.postDelayed(new StickerLayoutTask(this, vm, view), 100L);
            // The vm is already in stickerMap here, so its own current tranZ takes part in the
            // category maximum.
            this.updateHierarchyZ(vm, view);
            vm.bindComponent(component);
          }

        }

        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * True only if the per-type count is below the plugin's max count and the total is below the
   * host limit. For example, max 3 with 3 present gives false. An unregistered type gives false.
   */
  public boolean canAddSticker(int stickerType) {
    StickerPlugin typePlugin = this.pluginRegistry.plugins.get(stickerType);
    if (typePlugin == null) {
      MediaUtils.logInfo("StickerManager", "#canAddSticker no plugin for type:" + StickerType.toString(stickerType));
      return false;
    }
    int currentStickerCount = this.layers.getStickerCount(stickerType);
    int currentStickerMaxCountLimit = typePlugin.getMaxCount();
    // The total is checked against stickerHost.getLayer(), one limit shared by all types.
    int allStickerCount = this.layers.getAllStickerCount();
    boolean flag = currentStickerCount < currentStickerMaxCountLimit
        && allStickerCount < this.stickerHost.getLayer();
    if (!flag) {
      MediaUtils
          .logInfo("StickerManager", "#canAddSticker stickerType:" + StickerType.toString(stickerType) + " False " +
              ",currentStickerCount" + currentStickerCount + ",currentStickerMaxCountLimit"
                  + currentStickerMaxCountLimit + ",allStickerCount" + allStickerCount
                  + ",mAllStickerLimitMaxCount" + this.stickerHost.getLayer());
    }

    MediaUtils.logInfo("StickerManager", " canAdd Sticker = " + flag);
    return flag;
  }

  public StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> getPlugin(
      int stickerType) {
    return this.pluginRegistry.plugins.get(stickerType);
  }

  /**
   * Scales f by 375 over the container's measured width; for example, 1.0 in a 750-wide container
   * gives 0.5. An exception while reading the container is logged and f is returned unchanged. A
   * width of 0 gives Infinity (NaN when f is 0) rather than an exception.
   */
  public float getFixScale2(float f) {
    float fixScale = f;
    try {
      fixScale = fixScale * 375.0F / stickerHost.getOperateView().getContainer().getMeasuredWidth();
    } catch (Exception exception) {
      MediaUtils.logError("StickerManager", "#getFixScale():" + exception.getMessage(), null);
    }
    return fixScale;
  }

  /**
   * Returns null before any sticker is added. Otherwise it prefers the listener for
   * lastTouchedView; if that view has no entry, it falls back to the most recently accessed entry,
   * or null when the map is empty.
   */
  public MultiTouchListener getActiveTouchListener() {
    if (this.lastTouchedView == null) {
      return null;
    }
    MultiTouchListener touchListener = touchListenerOrder.get(this.lastTouchedView);
    if (touchListener == null) {
      LinkedList activeViews = new LinkedList<>(touchListenerOrder.values());
      if (activeViews.size() > 0) {
        touchListener = (MultiTouchListener) activeViews.getLast();
      }
    }
    return touchListener;
  }

  /**
   * The first stored vm equal to the argument is passed to the argument's restoreTransient before
   * removal. The result is whatever layers.removeSticker returns when called with false.
   */
  public boolean removeSticker(StickerVm vm) {
    List<StickerVm> list = this.layers.getStickers(vm.type);
    if (list != null) {

      for (StickerVm listVm : list) {
        if (listVm.equals(vm)) {
          vm.restoreTransient(listVm);
          break;
        }
      }
    }

    MediaUtils.logInfo("StickerManager", "remove sticker");

    return this.layers.removeSticker(vm, false);
  }

  public void showEditorDialog(FragmentManager fragmentManager) {
    // The cast requires editor to be the StickerPickerDataModel built in the constructor.
    StickerPickerDataModel dataModel = (StickerPickerDataModel) this.editor;
    StickerHost pickerHost = dataModel.stickerRepository.stickerHost;
    StickerEditorDialogFragment fragment = new StickerEditorDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("list_mode", false);
    fragment.setArguments(bundle);
    fragment.listener = this;
    fragment.stickerConfig = pickerHost;
    fragment.iconStore = dataModel;
    fragment.stickerIcons = dataModel.stickerIcons;
    // showNow adds the fragment synchronously, so it is present before this method returns.
    fragment.showNow(fragmentManager, "StickerEditorDialogFragment");
    MediaUtils.logInfo("StickerEditorDialogFragment", "show");
  }

  /**
   * Puts the sticker above every sticker whose plugin has the same hierarchy: z = plugin hierarchy
   * + highest tranZ in that category + 0.1. Example: hierarchy 2.0 with existing tranZ 2.1 and 2.2
   * gives 2.0 + 2.2 + 0.1 = 4.3. The maximum starts at 0, so negative tranZ values never lower it.
   */
  public final void updateHierarchyZ(StickerVm vm, View view) {
    StickerPlugin plugin = this.pluginRegistry.findPlugin(vm.type);
    if (plugin != null) {
      float targetBaseZ = plugin.getHierarchy();
      int type = vm.type;
      StickerPlugin sp = this.layers.manager.getPlugin(type);
      float maxZOfCategory = 0.0F;
      if (sp != null) {
        for (Map.Entry entry : this.layers.stickerMap.entrySet()) {
          if (sp.getHierarchy()
              == ((StickerPlugin) entry.getKey()).getHierarchy()) {

            for (StickerVm v : (List<StickerVm>) entry.getValue()) {

              maxZOfCategory = Math.max(maxZOfCategory, v.tranZ);
            }
          }
        }
      }

      float z = targetBaseZ + maxZOfCategory + 0.1F;
      vm.setTranZ(z);
      // The vm keeps z on every API level; the view's translationZ is set only on API 21 and
      // above.
      if (Build.VERSION.SDK_INT >= 21) {

        view.setTranslationZ(z);
      }
    }
  }

}
