/*
 * Sends a success reply {"status":1,"accessToken":token} through the module's callback as it
 * stands when run. If no callback is set at that moment, nothing is sent.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;

public class AccessTokenRunnable implements Runnable {
    public final WebModule module;
    public final String accessToken;

    public AccessTokenRunnable(WebModule module, String accessToken) {
        this.module = module;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        if (module.callback != null) {
            JsonObject fail = new JsonObject();
            fail.addProperty("status", 1);
            fail.addProperty("accessToken", accessToken);
            module.callback.succeed(fail);
        }
    }
}
