/*
 * Declares what a web page host offers: showing errors, switching tabs, loading a styled page into
 * a tab, going back, reloading and refreshing, and updating the title, URL, config and tab names.
 */
package com.dalveren.app.ui.common;

import com.google.gson.JsonObject;

import java.util.List;

public interface WebPageCallback {

    void showError(String errorMessage);

    void selectTab(int index);

    void loadPage(String url, int index, int tabColor, String tabTitle, int fontColor, int navColor, String leftIcon, String leftAction);

    boolean canGoBack();

    void onBack();

    void onReload();

    void onRefresh();

    void setTitle(String title);

    void setUrl(String url);

    void applyConfig(JsonObject config);

    void setTabNames(int index, List<String> names);
}
