package com.dalveren.app.web.protocol;

import com.google.gson.JsonObject;

/**
 * A page's request to open a web page: its url, the navigation bar, tabs, tab button and back
 * button pop-up (each a JSON string), its config, page type and preload key, and whether it is
 * presented as a modal.
 */
public class NavigateMessage {
    private String url;
    private String navbarStr;
    private JsonObject config;
    private String tabsStr;
    private String tabRightButtonStr;
    private String popUpForBackButtonStr;
    private String preloadKey;
    private int pageType;
    private boolean presentModal;

    public String getUrl() {
        return url;
    }

    public String getNavbarStr() {
        return navbarStr;
    }

    public JsonObject getConfig() {
        return config;
    }

    public String getTabsStr() {
        return tabsStr;
    }

    public String getTabRightButtonStr() {
        return tabRightButtonStr;
    }

    public String getPopUpForBackButtonStr() {
        return popUpForBackButtonStr;
    }

    public String getPreloadKey() {
        return preloadKey;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isPresentModal() {
        return presentModal;
    }
}
