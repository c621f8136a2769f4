/*
 * While the music list scrolls, image requests for the panel's context are paused; when scrolling
 * goes idle they resume and the panel reports the items now visible. Both dragging and settling
 * count as scrolling, so only the idle state resumes loading.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;

public class MusicLibScrollListener extends RecyclerView.OnScrollListener {

    public final MusicLibPanelView musicLibPanelView;

    public MusicLibScrollListener(MusicLibPanelView musicLibPanelView) {
        this.musicLibPanelView = musicLibPanelView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            SSZMediaImageLoader.getRequestManager(musicLibPanelView.getContext()).resumeRequests();
            musicLibPanelView.reportVisibleMusicItems();
        }else{
            SSZMediaImageLoader.getRequestManager(musicLibPanelView.getContext()).pauseRequests();
        }
    }
}
