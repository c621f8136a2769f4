/*
 * Exposes a React Native module that resolves an image URL from a JSON options string by passing
 * its imgId, biz and suffix to MmsPlayerLibrary.fetchUrl. The promise is resolved on every path
 * and never rejected: with the URL on success, and on any exception with a JSON string whose ok is
 * false and url is empty.
 */
package com.dalveren.sz.endpoint.endpointservice.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.JsonObject;
import com.dalveren.sz.endpoint.MmsPlayerLibrary;

import org.json.JSONObject;

public class MMCRNImgUrlManager extends ReactContextBaseJavaModule {

    private static final String TAG = "MMCRNImgUrlManager";

    public MMCRNImgUrlManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name.
        return "MMCRNImgUrlManager";
    }

    @ReactMethod
    public void getImgUrl(String options, Promise promise) {
        try {
            JSONObject options_obj = new JSONObject(options);
            // Missing keys fall back to biz -1 and to empty imgId and suffix instead of failing.
            int bizid = options_obj.optInt("biz", -1);
            String url = MmsPlayerLibrary.fetchUrl(
                    options_obj.optString("imgId", ""),
                    bizid, options_obj.optString("suffix", ""));
            promise.resolve(url);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject object = new JsonObject();
            object.addProperty("ok", false);
            object.addProperty("url", "");
            promise.resolve(object.toString());
        }
    }
}
