package com.dalveren.app.ui.home.native_home.model.search.prefills;

import com.google.gson.JsonObject;

public abstract class SearchPrefillBase implements SearchPrefill {

    public abstract void appendExtras(JsonObject jsonObject);

    public abstract String getKeyword();

    /**
     * Builds the search info object. appendExtras runs last, so a subclass can add fields or
     * overwrite any default set here.
     */
    @Override
    public JsonObject toJson() {
        JsonObject placeHolder = new JsonObject();
        placeHolder.addProperty("text", getKeyword());
        // The placeholder's "text" and "active" both hold the keyword, and getKeyword is called
        // twice.
        placeHolder.addProperty("active", getKeyword());
        JsonObject searchInfo = new JsonObject();
        searchInfo.addProperty("preSearchType", "GLOBAL");
        searchInfo.addProperty("timestamp", Long.valueOf(System.currentTimeMillis()));
        Boolean valueOf = Boolean.valueOf(true);
        searchInfo.addProperty("dre", valueOf);
        searchInfo.addProperty("searchType", 0);
        searchInfo.addProperty("mode", "DIRECT");
        searchInfo.addProperty("trendingSearch", valueOf);
        searchInfo.add("placeholder", placeHolder);
        appendExtras(searchInfo);
        return searchInfo;
    }
}
