/*
 * Callback that receives a status code, an error message and a JSON body, and is identified by a
 * tag.
 */
package com.dalveren.navigator.interfaces;

import com.google.gson.JsonObject;

public interface ResultListener2<Param> {
    void onResult(int status, String errorMessage, JsonObject body);

    String getTag();
}
