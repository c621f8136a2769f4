package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView;
import com.dalveren.app.ui.video.VideoPlayerView;

/**
 * Told by VideoPlayerView.prepare when the prepared video is ready. A page that is no longer the
 * one on screen by then is paused, so a video swiped away while it loaded does not play unseen.
 */
public class VideoLoadCallback {
    public final BaseMediaPageView page;

    public VideoLoadCallback(BaseMediaPageView page) {
        this.page = page;
    }

    public void onVideoReady(VideoPlayerView playerView, long videoId) {
        if (!page.isPageShown()) {
            playerView.pause();
        }
    }
}
