/*
 * Sends a success reply {"result":result} through the module's callback as read when run. Nothing
 * is sent if no callback is set at that moment.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;

public class ResultRunnable implements Runnable {
    public final BaseResultModule module;
    public final String result;
    public final int code;

    public ResultRunnable(BaseResultModule module, String result, int code) {
        this.module = module;
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        if (module.callback != null) {
            JsonObject success = new JsonObject();
            success.addProperty("result", result);
            module.callback.succeed(success);
        }
    }
}
