package com.dalveren.app.web.protocol;

/**
 * A page's request to show a place on the map (the MAP route): its coordinates, the marker title,
 * the shop name (may start with "@") and the page title.
 */
public class ShowMapMessage {
    private double latitude;
    private double longitude;
    private String title;
    private String shopname;
    private String pageTitle;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getShopname() {
        return shopname;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
