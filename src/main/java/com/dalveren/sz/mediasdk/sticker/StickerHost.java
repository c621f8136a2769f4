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
 * Callbacks through which the sticker framework reaches the screen that owns the stickers.
 */
public interface StickerHost {
    Executor getExecutor();

    void initView(Context context);

    StickerRequestModel getRequestModel();

    int getLayer();

    /**
     * StickerScaleListener toggles this view's operate overlay and reads its delete view during
     * gestures, so it must be non-null while stickers are shown.
     */
    StickerContainer getOperateView();

    /**
     * StickerScaleListener calls setClipChildren(false) on this view.
     */
    ViewGroup getContainerView();

    void setupRecycler(RecyclerView containerView, StickerAdapter adapter, HashSet<String> selectedId);

    void bindSticker(StickerVm sticker);

    void onPluginChanged(StickerPlugin<?, ?, ?> plugin, StickerVm sticker);

    void onPluginUpdated(StickerPlugin<?, ?, ?> plugin, StickerVm sticker);
    
    void onDownloadStart(String stickerId);
    
    void onDownloadComplete(String stickerId);
    
    void onDownloadFailed(String stickerId);

    void onStickerEvent(String tag, int code);

    void onEnterEdit();

    void onExitEdit();

    void clearSelection();

    void dismissPicker();

    void hideOperate();

    void refreshView();

    /**
     * Called with true at scale begin and false at scale end; on scale end the sticker may be
     * null.
     */
    void setSelected(boolean selected, StickerVm sticker);

    void showGuide(Context context, int onceCount);

    void reset();

    void openPicker(Context context, int mediaType, Serializable event);

    void trackEvent(String eventName, int customMediaType);

    void release();
}
