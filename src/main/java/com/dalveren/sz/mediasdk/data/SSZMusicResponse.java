package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;

/**
 * One page of a music tab as MusicHelper hands it to its callback: the tab, the page cursor and
 * the rows turned into MusicInfo.
 */
public class SSZMusicResponse {

    public static class Page {
        public int limit;
        public String pageContext;
        public boolean hasMore;
        public int total;

        @Override
        public String toString() {
            return "Page{limit=" + limit + ", pageContext=" + pageContext + ", hasMore=" + hasMore + ", total=" + total + "}";
        }
    }

    public static class MusicItem {
        public Page page;
        public String tabId;
        public ArrayList<MusicInfo> list = new ArrayList<>();

        @Override
        public String toString() {
            return "MusicItem{tabId=" + tabId + ", page=" + page + ", size=" + (list == null ? 0 : list.size()) + "}";
        }
    }
}
