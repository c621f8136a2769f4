/*
 * Replies with only {"status":-1}. It goes through succeed, not fail, so the page receives it as
 * an ordinary response. Nothing is sent without a callback.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;

public class FailureRunnable implements Runnable {

    public final BaseAccessModule module;

    public FailureRunnable(BaseAccessModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        if (module.callback != null) {
            JsonObject fail = new JsonObject();
            fail.addProperty("status", -1);
            module.callback.succeed(fail);
        }
    }
}
