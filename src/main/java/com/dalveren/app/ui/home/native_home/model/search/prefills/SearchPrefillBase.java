package com.dalveren.app.ui.home.native_home.model.search.prefills;

import com.google.gson.JsonObject;

public abstract class SearchPrefillBase implements SearchPrefill2 {

    public abstract void attachTo(JsonObject jsonObject);

    public abstract String getDisplayText();

    /**
     * Builds the search info object. attachTo runs last, so a subclass can add fields or
     * overwrite any default set here.
     */
    @Override
    public JsonObject toJson() {
        JsonObject placeHolder = new JsonObject();
        placeHolder.addProperty("text", getDisplayText());
        // The placeholder's "text" and "active" both hold the keyword, and getDisplayText is called
        // twice.
        placeHolder.addProperty("active", getDisplayText());
        JsonObject searchInfo = new JsonObject();
        searchInfo.addProperty("preSearchType", "GLOBAL");
        searchInfo.addProperty("timestamp", Long.valueOf(System.currentTimeMillis()));
        Boolean valueOf = Boolean.valueOf(true);
        searchInfo.addProperty("dre", valueOf);
        searchInfo.addProperty("searchType", 0);
        searchInfo.addProperty("mode", "DIRECT");
        searchInfo.addProperty("trendingSearch", valueOf);
        searchInfo.add("placeholder", placeHolder);
        attachTo(searchInfo);
        return searchInfo;
    }
}
