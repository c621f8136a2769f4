/*
 * Sends {"status":code,"accessToken":text} as a success reply through the module's callback at run
 * time. AccessTokenModule uses it with status 2 and "User Cancel", or status 1 and exception text,
 * so the field can hold a message, not a token.
 */
package com.dalveren.app.web.bridge.modules;

import com.google.gson.JsonObject;

public class TokenStatusRunnable implements Runnable {
    public final BaseAccessModule module;
    public final int code;
    public final String accessToken;

    public TokenStatusRunnable(BaseAccessModule module, int code, String accessToken) {
        this.module = module;
        this.code = code;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        if (module.callback != null) {
            JsonObject success = new JsonObject();
            success.addProperty("status", code);
            success.addProperty("accessToken", accessToken);
            module.callback.succeed(success);
        }
    }
}
