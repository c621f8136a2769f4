/*
 * Plays up to four videos, picked from a list given by setVideos, and stops the rest. It listens
 * to scrolling on a RecyclerView and on its nearest enclosing RecyclerView. Each scroll event
 * stops every ineligible video at once and queues a start check 500 ms later. That check starts
 * eligible videos only if no scroll happened in the meantime. A video is eligible when Wi-Fi has
 * been reported, autoplay is on and its card root is at least 75% visible. Every list query sets
 * this object as each video's status listener, and it relays the events to the outer listener on
 * the main thread. applyRules begins this work and release ends it.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.impression.util.ImpressionViews;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

public class PlayingController extends RecyclerView.OnScrollListener implements StatusListener {
    /**
     * Null until setVideos is called, which must happen before applyRules or any scroll event.
     */
    private List<NVideoImpl> videos;
    /**
     * Starts false, so nothing is started until the receiver reports a Wi-Fi network.
     */
    private boolean networkAvailable = false;
    private final RecyclerView parent;
    private final RecyclerView outerLevelRecyclerView;
    private final Handler handler;
    private final NetReceiver netReceiver;
    private final StatusListener statusListener;
    private long lastScrollEvent = 0;
    /**
     * Debounce example: scrolls at 0 ms and 300 ms queue checks for 500 ms and 800 ms. The first
     * sees 500 - 300 = 200 < 500 and skips; the second sees 500 and starts videos.
     */
    private final Runnable startCheck = () -> {
        if (System.currentTimeMillis() - lastScrollEvent >= 500) {
            for (NVideoImpl video : getVideosToStart()) {
                video.start();
            }
        }
    };

    public PlayingController(RecyclerView parent, StatusListener statusListener) {
        this.parent = parent;
        // Looked up once at construction, so a later change of ancestors is not seen.
        this.outerLevelRecyclerView = getOuterLevelRecyclerView();
        handler = new Handler(Looper.getMainLooper());
        netReceiver = new NetReceiver();
        this.statusListener = statusListener;
    }

    private void addListener2OuterLeverRecyclerView() {
        if (outerLevelRecyclerView != null) {
            outerLevelRecyclerView.addOnScrollListener(this);
        }
    }

    private void addScrollEventListeners() {
        // Removing first keeps repeated applyRules calls from adding this listener twice.
        removeScrollEventListeners();
        parent.addOnScrollListener(this);
        addListener2OuterLeverRecyclerView();
    }

    private void delay2Start() {
        handler.postDelayed(startCheck, 500);
    }

    private List<NVideoImpl> getAllNVideoChildren() {
        return videos;
    }

    private RecyclerView getOuterLevelRecyclerView() {
        ViewParent parent = this.parent.getParent();
        // Walks up the ancestors to the first RecyclerView; the result is null when there is none.
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        return (RecyclerView) parent;
    }

    private List<NVideoImpl> getVideosToStart() {
        List<NVideoImpl> list = new ArrayList<>();
        // Null for the other list makes findOutVideos fill a throwaway list.
        findOutVideos(list, null);
        return list;
    }

    private List<NVideoImpl> getVideosToStop() {
        List<NVideoImpl> list = new ArrayList<>();
        findOutVideos(null, list);
        return list;
    }

    private void pauseAllVideos() {
        for (NVideoImpl video : getAllNVideoChildrenAndUpdateListener()) {
            video.stop();
        }
    }

    private void refreshPlaying() {
        for (NVideoImpl video : getVideosToStop()) {
            video.stop();
        }
        // Stops happen right away, but starts wait for the debounced check.
        delay2Start();
    }

    private void registerNetwork() {
        getContext().registerReceiver(
                netReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        );
    }

    private void removeOuterLevelListener() {
        if (outerLevelRecyclerView != null) {
            outerLevelRecyclerView.removeOnScrollListener(this);
        }
    }

    private void removeScrollEventListeners() {
        parent.removeOnScrollListener(this);
        removeOuterLevelListener();
    }

    private void setStatusListener(List<NVideoImpl> videos2) {
        for (NVideoImpl item : videos2) {
            item.setStatusListener(this);
        }
    }

    private void unregisterNetwork() {
        // Exceptions are swallowed, for example when the receiver was never registered, so release
        // may run before applyRules or twice.
        try {
            getContext().unregisterReceiver(netReceiver);
        } catch (Exception e) {
        }
    }

    public void applyRules() {
        if (parent != null) {
            addScrollEventListeners();
            registerNetwork();
            refreshPlaying();
        }
    }

    public boolean canBeAutoPlayed(NVideoImpl video) {
        return video.canBeAutoPlayed();
    }

    public void findOutVideos(List<NVideoImpl> videos2Start, List<NVideoImpl> videos2Stop) {
        if (videos2Start == null) {
            videos2Start = new ArrayList<>();
        }
        if (videos2Stop == null) {
            videos2Stop = new ArrayList<>();
        }

        int max = getPlayingVideosLimit();
        boolean networkAvailable = isNetworkAvailable();
        List<NVideoImpl> childrenAndUpdateListener = getAllNVideoChildrenAndUpdateListener();

        for (int i = 0; i < childrenAndUpdateListener.size(); i++) {
            NVideoImpl video = childrenAndUpdateListener.get(i);
            // max drops only when a video is chosen, so candidates follow list order. Example: six
            // eligible videos start the first four and stop the other two; with no network, all of
            // them go to the stop list.
            if (networkAvailable && canBeAutoPlayed(video) && isAvailableForPlaying(video) && max > 0) {
                videos2Start.add(video);
                max--;
            } else {
                videos2Stop.add(video);
            }
        }
    }

    public List<NVideoImpl> getAllNVideoChildrenAndUpdateListener() {
        List<NVideoImpl> children = getAllNVideoChildren();
        setStatusListener(children);
        return children;
    }

    public View getCardRoot(NVideoImpl video) {
        try {
            // The card root is the third ancestor; any null in the chain or a non-View result
            // yields null, and then the video counts as not visible.
            return (View) video.getParent().getParent().getParent();
        } catch (Exception e) {
            return null;
        }
    }

    public Context getContext() {
        return parent.getContext().getApplicationContext();
    }

    public boolean isAvailableForPlaying(NVideoImpl videoView) {
        View card = getCardRoot(videoView);
        if (card != null) {
            return ImpressionViews.isVisibleAtLeastPercent(card, minPercentageIfVisible());
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    @Override
    public void onComplete(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        // Relays are posted to the main looper and need a non-null outer listener.
        handler.post(() -> statusListener.onComplete(videoInfo, context, viewBase));
    }

    @Override
    public void onPause(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        handler.post(() -> statusListener.onPause(videoInfo, context, viewBase));
    }

    @Override
    public void onRelease(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        handler.post(() -> statusListener.onRelease(videoInfo, context, viewBase));
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        lastScrollEvent = System.currentTimeMillis();
        // Both scroll callbacks stamp the time before refreshing, which pushes back any pending
        // start.
        refreshPlaying();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int deltaX, int deltaY) {
        lastScrollEvent = System.currentTimeMillis();
        refreshPlaying();
    }

    @Override
    public void onStart(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        // Only onStart is delayed by 250 ms, so a pause or release reported sooner after a start
        // reaches the outer listener before that start.
        handler.postDelayed(() -> statusListener.onStart(videoInfo, context, viewBase), 250);
    }

    public void release() {
        if (parent != null) {
            removeScrollEventListeners();
            handler.removeCallbacks(startCheck);
            unregisterNetwork();
            // Every video's player is destroyed, which also sends onRelease for those that
            // reported a start.
            for (NVideoImpl video : getAllNVideoChildrenAndUpdateListener()) {
                video.destroyVideoPlayer();
            }
        }
    }

    public void setVideos(List<NVideoImpl> list) {
        this.videos = list;
    }

    public int getPlayingVideosLimit() {
        return 4;
    }

    public int minPercentageIfVisible() {
        return 75;
    }

    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI, so only Wi-Fi counts as available; any
            // other network, or none, stops every video.
            if (networkInfo != null && networkInfo.getType() == 1) {
                networkAvailable = true;
                refreshPlaying();
            } else {
                networkAvailable = false;
                pauseAllVideos();
            }
        }
    }
}
