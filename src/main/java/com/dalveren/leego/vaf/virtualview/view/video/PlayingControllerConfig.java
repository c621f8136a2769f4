/*
 * Keeps process-wide registries, keyed by control name, that group video views and build one
 * playing-controller handler per name. Views are added or removed with bind and unbind. When
 * videosAdded2ViewTree runs for a name that has no cached handler, it builds a handler from that
 * name's bound videos. If the handler finds an enclosing RecyclerView, it is cached and its rules
 * are first applied 100 ms later.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import android.os.Handler;
import android.text.TextUtils;

import com.dalveren.leego.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放控制配置
 *
 */
public class PlayingControllerConfig {

    private static final String module_shopee_video = "shopee_video";
    private static final String module_highlight_video = "dd_highlight_video";

    /**
     * Both maps are static and unsynchronized, so entries live for the whole process and callers
     * share them.
     */
    private static final Map<String, PlayingControllerHandler> configs = new HashMap<>();
    private static final Map<String, List<NVideoImpl>> videos = new HashMap<>();

    /**
     * 视频绑定
     *
     * @param view         - 视频
     * @param playCtrlName - 视频自动播放控制名称
     */
    public static void bind(NVideoImpl view, String playCtrlName) {
        List<NVideoImpl> list = videos.get(playCtrlName);
        if (list == null) {
            list = new ArrayList<>();
            videos.put(playCtrlName, list);
        }
        // Duplicates are not checked: binding the same view twice stores it twice, and unbind
        // removes only the first occurrence.
        list.add(view);
    }

    /**
     * 视频解除绑定
     *
     * @param view         - 视频
     * @param playCtrlName - 视频自动播放控制名称
     */
    public static void unbind(NVideoImpl view, String playCtrlName) {
        List<NVideoImpl> list = videos.get(playCtrlName);
        if (list != null) {
            list.remove(view);
        }
    }

    /**
     * 当视频添加到View树后
     *
     * @param playCtrlName - 视频自动播放控制名称
     */
    public static void videosAdded2ViewTree(String playCtrlName, int parentLevel, VafContext vafContext) {
        if (TextUtils.isEmpty(playCtrlName)) {
            return;
        }

        // A handler is cached only after it yields a controller, so a name whose RecyclerView was
        // not found is retried on the next call.
        PlayingControllerHandler handler = configs.get(playCtrlName);
        if (handler == null) {
            handler = createPlayingControllerHandler(playCtrlName, parentLevel, videos.get(playCtrlName), vafContext);
            PlayingController controller = handler.getController();
            if (controller != null) {
                configs.put(playCtrlName, handler);
                // new Handler() posts to the calling thread's Looper, so the call must come from a
                // thread that has one. The delay lets layout settle before rules run.
                new Handler().postDelayed(() -> controller.applyRules(), 100);
            }
        }
    }

    private static PlayingControllerHandler createPlayingControllerHandler(String playCtrlName, int parentLevel, List<NVideoImpl> videos, VafContext vafContext) {
        if (TextUtils.isEmpty(playCtrlName)) {
            return new PlayingControllerHandlerEmpty(videos, parentLevel, vafContext);
        }
        // The two module names get dedicated subclasses. Every other name falls back to the Empty
        // handler.
        switch (playCtrlName) {
            case module_shopee_video:
                return new PlayingControllerHandlerShopeeVideo(videos, parentLevel, vafContext);
            case module_highlight_video:
                return new PlayingControllerHandlerDDHighlightVideo(videos, parentLevel, vafContext);
        }
        return new PlayingControllerHandlerEmpty(videos, parentLevel, vafContext);
    }

}
