package com.dalveren.addon.fileloader.proto;

import com.google.gson.JsonObject;

/**
 * Callback that receives a response as a raw Gson JsonObject.
 */
public interface FileLoaderCallback {
   void onResponse(JsonObject response);
}
