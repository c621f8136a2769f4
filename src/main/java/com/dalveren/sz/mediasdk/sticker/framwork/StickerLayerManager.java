package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerContainer;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stickers on the layer, one list per plugin (created by StickerManager.addSticker on the first
 * sticker of that plugin), and their removal.
 */
public class StickerLayerManager {

    /** Set while stickers are to get views; StickerManager.addSticker attaches views only then. */
    public interface LayerListener {
    }

    public final StickerManager manager;
    public final Map<StickerPlugin, List<StickerVm>> stickerMap = new LinkedHashMap<>();
    public LayerListener listener;

    public StickerLayerManager(StickerManager manager) {
        this.manager = manager;
    }

    /** The list of the plugin registered for this type; null when there is none yet. */
    public List<StickerVm> getStickers(int stickerType) {
        StickerPlugin plugin = manager.pluginRegistry.findPlugin(stickerType);
        return plugin == null ? null : stickerMap.get(plugin);
    }

    public int getStickerCount(int stickerType) {
        List<StickerVm> stickers = getStickers(stickerType);
        return stickers == null ? 0 : stickers.size();
    }

    public int getAllStickerCount() {
        int count = 0;
        for (List<StickerVm> stickers : stickerMap.values()) {
            if (stickers != null) {
                count += stickers.size();
            }
        }
        return count;
    }

    /**
     * Takes the sticker out of its list and drops its touch listeners; the operate view removes its
     * view, and reports it as deleted only when the user removed it (dropped on the delete area).
     */
    public boolean removeSticker(StickerVm vm, boolean byUser) {
        List<StickerVm> stickers = getStickers(vm.type);
        if (stickers == null || !stickers.remove(vm)) {
            return false;
        }
        View view = vm.getStickerView();
        if (view != null) {
            manager.touchListeners.remove(view);
            manager.touchListenerOrder.remove(view);
            if (manager.lastTouchedView == view) {
                manager.lastTouchedView = null;
            }
        }
        StickerContainer operateView = manager.stickerHost.getOperateView();
        if (byUser) {
            operateView.onRemoved(vm);
        }
        operateView.onViewChanged(view, vm, byUser);
        return true;
    }
}
