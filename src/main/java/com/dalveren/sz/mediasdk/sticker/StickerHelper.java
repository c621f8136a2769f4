/*
 * Static hooks that StickerHost's default methods forward to. Every void hook here has an empty
 * body, so those defaults do nothing, while getMaxStickerCount returns a fixed limit.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerAdapter;

import java.io.Serializable;
import java.util.HashSet;

public final class StickerHelper {
    /**
     * The host argument is unused by every hook here.
     */
    public static void onInit(StickerHost host, Context context) {}

    public static void onLoad(StickerHost host, Context context, int time) {}

    public static void onPause(StickerHost host) {}

    public static void onStop(StickerHost host) {}

    public static void onDestroy(StickerHost host) {}

    public static void onEvent(StickerHost host, Context context, int code, Serializable event) {}

    public static void setupPicker(StickerHost host, RecyclerView containerView, StickerAdapter adapter, HashSet<String> selectedId) {}

    public static void onDownloadStart(StickerHost host, String stickerId) {}

    public static void onDownloadComplete(StickerHost host, String stickerId) {}

    public static void onDownloadFailed(StickerHost host, String stickerId) {}

    public static void onAttach(StickerHost host) {}

    public static void onResume(StickerHost host) {  }

    public static void onRefresh(StickerHost host) {  }

    public static void onClear(StickerHost host) {  }

    public static void onUpdate(StickerHost host, String tag, int state) {  }

    public static void onShow(StickerHost host, String tag, int count) {}

    public static void onHide(StickerHost host) {}

    /**
     * Fixed at 1000 for any host; StickerHost.getLayer returns this by default, so it is the total
     * cap unless a host overrides getLayer.
     */
    public static int getMaxStickerCount(StickerHost host) {
        return 1000;
    }

}
