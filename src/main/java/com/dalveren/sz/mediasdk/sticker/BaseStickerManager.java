/*
 * Base for sticker managers. It owns a StickerManager engine and forwards sticker add, remove and
 * lookup to it. It also exposes the engine's layers and active touch listener to gesture code such
 * as StickerScaleListener and StickerTouchListener. Each instance registers itself in a list
 * shared through contextData, so every manager built on the same map can be found there.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerLayerManager;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerManager;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerHierarchyComparator;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.DeleteTouchHandler;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseStickerManager {
    public final StickerManager engine;
    public final StickerHost stickerHost;
    /**
     * Map shared between managers; under the key "contextAllStickerInstance" it holds the list of
     * every manager constructed with it.
     */
    public final Map<Object, Object> contextData;

    public BaseStickerManager(Context context, StickerHost stickerHost, Map<Object, Object> contextData) {
        this.contextData = contextData;
        this.stickerHost = stickerHost;
        this.engine = new StickerManager(context, this);

        String allSticker = "contextAllStickerInstance";
        Object o1 = contextData.get(allSticker);
        List<BaseStickerManager> listAllStickerManager;
        // The first manager built on a map creates the list; later managers cast and append to the
        // existing one, so that key must only ever hold this list.
        if(o1 == null){
            listAllStickerManager = new ArrayList<>();
            contextData.put(allSticker,listAllStickerManager);
        } else {
            listAllStickerManager = (List<BaseStickerManager>)o1;
        }

        listAllStickerManager.add(this);
    }

    public <T extends StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void registerPlugin(T plugin) {
        engine.pluginRegistry.plugins.put(plugin.getType(), plugin);
    }

    // region sticker operation

    public void addSticker(StickerVm sticker) {
        // Failures in the engine are logged and swallowed, so callers get no signal that the
        // sticker was not added.
        try {
            engine.addSticker(sticker);
        } catch (Exception e) {
            MediaUtils.logError("mediasdk sticker", "#addSticker", e);
        }
    }

    public boolean removeSticker(StickerVm sticker) {
        try {
            return engine.removeSticker(sticker);
        } catch (Exception e) {
            MediaUtils.logError("mediasdk sticker", "#removeSticker", e);
        }

        // Reached only when the engine threw; a normal false from the engine is returned above.
        return false;
    }

    public List<StickerVm> getAllStickers() {
        StickerLayerManager layerManager = engine.layers;
        List<StickerVm> stickers;
        // Null when the layer manager has no map; an empty map gives an empty list instead.
        if (layerManager.stickerMap == null) {
            stickers = null;
        } else {
            // merge the stickers of every type, then sort them by hierarchy
            stickers = new ArrayList<>();
            for (Map.Entry<?, ?> entry : layerManager.stickerMap.entrySet()) {
                if (entry.getValue() != null) {
                    stickers.addAll((Collection<StickerVm>) entry.getValue());
                }
            }
            // StickerScaleListener scans this sorted list from its end to find the top visible
            // sticker.
            Collections.sort(stickers, new StickerHierarchyComparator(layerManager));
        }
        return stickers;
    }

    public StickerVm findSticker(StickerVm dto) {
        // Only the list for the argument's own type is searched, and equals decides the match, so
        // the stored instance is returned, not the argument; null when none matches.
        List<StickerVm> stickers = engine.layers.getStickers(dto.type);

        if (stickers != null) {
            for (StickerVm vm : stickers) {
                if (vm.equals(dto)) {
                    return vm;
                }
            }
        }

        return null;
    }

    public DeleteTouchHandler getTouchHandler() {
        // Both this and getActiveView return null when no sticker's touch listener is active.
        MultiTouchListener multiTouchListener = engine.getActiveTouchListener();
        if (multiTouchListener != null) {
            return multiTouchListener.deleteButtonHelper;
        }

        return null;
    }

    public int getStickerCount(int stickerType) {
        return engine.layers.getStickerCount(stickerType);
    }

    public View getActiveView() {
        MultiTouchListener multiTouchListener = engine.getActiveTouchListener();
        if (multiTouchListener != null) {
            return multiTouchListener.stickerView;
        }

        return null;
    }

}
