package com.dalveren.sz.mediasdk.config;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the music list as the host's music request answers it: the rows of a tab and the
 * cursor for the next page.
 */
public class SSZMediaMusicListResponseModel implements Serializable {

    private List<SSZMediaMusicModel> musicList;
    private String tabId;
    private int limit;
    private int total;
    private boolean hasMore;
    private String pageContext;

    public List<SSZMediaMusicModel> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<SSZMediaMusicModel> musicList) {
        this.musicList = musicList;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }
}
