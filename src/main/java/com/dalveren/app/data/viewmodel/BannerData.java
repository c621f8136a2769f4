package com.dalveren.app.data.viewmodel;

/**
 * One banner of the activity pages: its image, and the page it opens (a page with a navbar
 * setting, or a plain page with a title).
 */
public class BannerData {
    private String bannerImage;
    private String pageUrl;
    private String pageTitle;
    private String pageUrlNav;
    private String navbarMsg;
    private String pageConfig;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageUrlNav() {
        return pageUrlNav;
    }

    public String getNavbarMsg() {
        return navbarMsg;
    }

    public String getPageConfig() {
        return pageConfig;
    }
}
