/*
 * Replies {"status":0} through succeed on the module's current callback. Nothing is sent when the
 * callback is null.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;

public class SuccessRunnable implements Runnable {

    public final WebModule module;

    public SuccessRunnable(WebModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        if (module.callback != null) {
            JsonObject success = new JsonObject();
            success.addProperty("status", 0);
            module.callback.succeed(success);
        }
    }
}
