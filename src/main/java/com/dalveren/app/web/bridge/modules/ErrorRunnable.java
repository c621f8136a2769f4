/*
 * Sends a failure reply {"result":"","error":code,"errorMessage":message} through the module's
 * callback as read at run time. ImageModule2 uses code 2 for a user cancel and -1 for an
 * exception. Nothing is sent without a callback.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;

public class ErrorRunnable implements Runnable {

    public final BaseResultModule module;
    public final String errorMessage;
    public final int errorCode;

    public ErrorRunnable(BaseResultModule module, int errorCode, String errorMessage) {
        this.module = module;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if (module.callback != null) {
            JsonObject errorJson = new JsonObject();
            errorJson.addProperty("result", "");
            errorJson.addProperty("error", errorCode);
            errorJson.addProperty("errorMessage", errorMessage);
            module.callback.fail(errorJson);
        }
    }
}
