package com.dalveren.app.web.protocol;

/**
 * The payload of the third-party registration routes (FACEBOOK_, GOOGLE_, APPLE_, LINE_REGISTRATION):
 * the sign-in result of the provider and the flow the registration was started from.
 */
public class ThirdPartyAuthData<T> {
    private T authData;
    private String fromSource;

    public T getAuthData() {
        return authData;
    }

    public void setAuthData(T authData) {
        this.authData = authData;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
