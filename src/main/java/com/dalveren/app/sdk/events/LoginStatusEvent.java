/*
 * Immutable login-state event that keeps its inputs as public fields and also builds, once in the
 * constructor, a JSON copy keyed isLoggedIn, loginMethod, isNewLogin and isSwitchAccount.
 */
package com.dalveren.app.sdk.events;

import com.google.gson.JsonObject;

public final class LoginStatusEvent {

    public final boolean loggedIn;
    public final Integer loginMethod;
    public final Boolean newLogin;
    public final Boolean switchAccount;
    public final JsonObject json;

    public LoginStatusEvent(boolean loggedIn, Integer loginMethod, Boolean newLogin, Boolean switchAccount) {
        this.loggedIn = loggedIn;
        this.loginMethod = loginMethod;
        this.newLogin = newLogin;
        this.switchAccount = switchAccount;

        // Only isLoggedIn is always present; each nullable input adds its key only when non-null,
        // so a logout with three nulls yields just {"isLoggedIn":false}.
        JsonObject json = new JsonObject();
        json.addProperty("isLoggedIn", loggedIn);
        if (loginMethod != null) {
            json.addProperty("loginMethod", loginMethod);
        }
        if (newLogin != null) {
            json.addProperty("isNewLogin", newLogin);
        }
        if (switchAccount != null) {
            json.addProperty("isSwitchAccount", switchAccount);
        }
        this.json = json;
    }
}
