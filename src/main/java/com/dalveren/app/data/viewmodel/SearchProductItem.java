package com.dalveren.app.data.viewmodel;

import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

/**
 * A row of the product search page: a searched keyword of the history, or a hot word group with
 * its keywords and their tracking data. extra tells what a tap on a keyword does (0 searches it,
 * 1 selects the hot word). Rows with the same keyword and extra are equal, so the history keeps
 * one of each.
 */
public class SearchProductItem {
    private String keyword;
    private String extra;
    private List<String> keywords;
    private List<HotWordData> keywordsTrackingData;

    public static SearchProductItem from(String keyword, int extra) {
        SearchProductItem item = new SearchProductItem();
        item.keyword = keyword;
        item.extra = String.valueOf(extra);
        return item;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public List<HotWordData> getKeywordsTrackingData() {
        return keywordsTrackingData;
    }

    public void setKeywordsTrackingData(List<HotWordData> keywordsTrackingData) {
        this.keywordsTrackingData = keywordsTrackingData;
    }

    /** extra as a number; 0 when it is not one. */
    public int getExtraAsInt() {
        if (TextUtils.isEmpty(extra)) {
            return 0;
        }
        try {
            return Integer.parseInt(extra);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchProductItem other = (SearchProductItem) o;
        return Objects.equals(keyword, other.keyword) && Objects.equals(extra, other.extra);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyword, extra);
    }
}
