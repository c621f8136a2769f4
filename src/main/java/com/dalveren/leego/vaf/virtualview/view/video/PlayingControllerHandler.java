/*
 * Finds the RecyclerView that holds a group of video views and builds a PlayingController for it,
 * reporting playback changes back to itself. Its limit, visibility percentage and card root are
 * forwarded from overridable methods. getController assigns playingController before registering
 * the processors for event types 8, 9 and 3, which read that field later. Start events are
 * re-emitted as type 10, and pause, release and non-looping completion as type 11.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.EventManager;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

import java.util.List;

/**
 * 视频播放控制器处理类
 *
 */
public class PlayingControllerHandler implements StatusListener {
    private final List<NVideoImpl> videos;
    private final int parentLevel;
    public final VafContext context;
    public PlayingController playingController;


    public PlayingControllerHandler(List<NVideoImpl> videos, int parentLevel, VafContext vafContext) {
        this.videos = videos;
        this.parentLevel = parentLevel;
        this.context = vafContext;
    }

    /**
     * Each override calls back into this handler, so a subclass changes the controller's behaviour
     * just by overriding getPlayingLimit, getMinPercentage or getVideoRoot.
     */
    public PlayingController createPlayingController(RecyclerView recyclerView, StatusListener statusListener) {
        return new PlayingController(recyclerView, statusListener) {
            @Override
            public View getCardRoot(NVideoImpl videoView) {
                return getVideoRoot(videoView);
            }

            @Override
            public int getPlayingVideosLimit() {
                return getPlayingLimit();
            }

            @Override
            public int minPercentageIfVisible() {
                return getMinPercentage();
            }
        };
    }

    /**
     * 获取视频播放控制器
     */
    public PlayingController getController() {
        // Every successful call builds a fresh controller and registers the processors again.
        RecyclerView recyclerView = getParent();
        if (recyclerView != null) {
            playingController = createPlayingController(recyclerView, this);
            playingController.setVideos(videos);
            registerListeners();
            return playingController;
        }
        return null;
    }

    public RecyclerView getParent() {
        try {
            // Any failure returns null: a null or empty video list, a missing ancestor, or an
            // ancestor that is not a RecyclerView.
            ViewParent parent = videos.get(0).getParent();
            int level = parentLevel;
            // parentLevel 1 (or less) keeps the first video's direct parent. With 3, the loop runs
            // twice, walking up to the third ancestor.
            while (level-- > 1) {
                parent = parent.getParent();
            }
            return (RecyclerView) parent;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onComplete(VideoInfo videoInfo, VafContext vafContext, ViewBase item) {
        // A looping video never emits the completion event.
        if (!videoInfo.loop) {
            sendEvent(11, vafContext, item);
        }
    }

    @Override
    public void onPause(VideoInfo videoInfo, VafContext vafContext, ViewBase item) {
        sendEvent(11, vafContext, item);
    }

    @Override
    public void onRelease(VideoInfo videoInfo, VafContext vafContext, ViewBase item) {
        sendEvent(11, vafContext, item);
    }

    @Override
    public void onStart(VideoInfo videoInfo, VafContext vafContext, ViewBase item) {
        sendEvent(10, vafContext, item);
    }

    /**
     * These initializers run before the constructor body, each capturing this handler. The
     * processors dereference playingController only when an event arrives.
     */
    private final IEventProcessor homepageVisibleProcessor = new HomepageVisibleProcessor(this);
    private final IEventProcessor homepageInvisibleProcessor = new HomepageInvisibleProcessor(this);
    private final IEventProcessor pageFlipProcessor = new PageFlipProcessor(this);

    public void registerListeners() {
        EventManager eventManager = context.getEventManager();
        eventManager.register(8, homepageVisibleProcessor);
        eventManager.register(9, homepageInvisibleProcessor);
        eventManager.register(3, pageFlipProcessor);
    }

    public void sendEvent(int eventType, VafContext vafContext, ViewBase item) {
        EventManager em = vafContext.getEventManager();
        EventData eventData = EventData.obtainData(vafContext, item);
        em.emitEvent(eventType, eventData);
    }

    // 获取卡片最小展示百分比
    public int getMinPercentage() {
        // Default of 100 percent, with at most one video playing. Subclasses can override both.
        return 100;
    }

    // 获取视频可播放的最大数
    public int getPlayingLimit() {
        return 1;
    }

    public View getVideoRoot(NVideoImpl videoView) {
        return videoView;
    }
}
