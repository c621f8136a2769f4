/*
 * Contract for a search prefill: its type, its extra JSON fields and its full JSON form.
 */
package com.dalveren.app.ui.home.native_home.model.search.prefills;

import com.google.gson.JsonObject;

public interface SearchPrefill2 {

    JsonObject getExtras();

    String getType();

    JsonObject toJson();
}
