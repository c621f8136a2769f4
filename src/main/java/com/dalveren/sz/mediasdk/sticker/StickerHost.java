/*
 * Interface the sticker framework uses to reach its owning screen. Its abstract methods supply the
 * executor, request model, containers and operate view, and receive selection, plugin and edit
 * events. Its default methods forward to StickerHelper, whose hooks are empty, so they have an
 * effect only when a host overrides them.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerRequestModel;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerAdapter;

import java.io.Serializable;
import java.util.HashSet;
import java.util.concurrent.Executor;

/**
 * Callbacks through which the sticker framework reaches the screen that owns the stickers. The
 * optional hooks default to StickerHelper's.
 */
public interface StickerHost {
    Executor getExecutor();

    default void initView(Context context) {
        // Forwards to the empty StickerHelper.onInit, so nothing is built unless the host
        // overrides this.
        StickerHelper.onInit(this, context);
    }

    StickerRequestModel getRequestModel();

    /**
     * The limit on all stickers together that StickerManager.canAddSticker checks.
     */
    default int getLayer() {
        // Defaults to 1000 through StickerHelper.getMaxStickerCount.
        return StickerHelper.getMaxStickerCount(this);
    }

    StickerContainer getOperateView();

    ViewGroup getContainerView();

    default void setupRecycler(RecyclerView containerView, StickerAdapter adapter, HashSet<String> selectedId) {
        StickerHelper.setupPicker(this, containerView, adapter, selectedId);
    }

    void bindSticker(StickerVm sticker);

    void onPluginChanged(StickerPlugin<?, ?, ?> plugin, StickerVm sticker);

    void onPluginUpdated(StickerPlugin<?, ?, ?> plugin, StickerVm sticker);
    
    default void onDownloadStart(String stickerId) {
        // The three download callbacks map one to one onto StickerHelper's download hooks, which
        // are empty.
        StickerHelper.onDownloadStart(this, stickerId);
    }
    
    default void onDownloadComplete(String stickerId) {
        StickerHelper.onDownloadComplete(this, stickerId);
    }
    
    default void onDownloadFailed(String stickerId) {
        StickerHelper.onDownloadFailed(this, stickerId);
    }

    void onStickerEvent(String tag, int code);

    void onEnterEdit();

    void onExitEdit();

    default void clearSelection() {
        StickerHelper.onClear(this);
    }

    void dismissPicker();

    void hideOperate();

    default void refreshView() {
        StickerHelper.onRefresh(this);
    }

    default void onAttached() {
        StickerHelper.onAttach(this);
    }

    void setSelected(boolean selected, StickerVm sticker);

    default void showGuide(Context context, int onceCount) {
        // Passes onceCount as the time argument of StickerHelper.onLoad.
        StickerHelper.onLoad(this, context, onceCount);
    }

    default void reset() {
        // Maps to StickerHelper.onStop, not to a dedicated reset hook.
        StickerHelper.onStop(this);
    }

    default void openPicker(Context context, int mediaType, Serializable event) {
        // mediaType is passed as the code argument of StickerHelper.onEvent.
        StickerHelper.onEvent(this, context, mediaType, event);
    }

    void trackEvent(String eventName, int customMediaType);

    default void release() {
        // Maps to StickerHelper.onDestroy, which is empty.
        StickerHelper.onDestroy(this);
    }
}
