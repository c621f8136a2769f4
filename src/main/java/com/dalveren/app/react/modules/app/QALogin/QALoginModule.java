/*
 * Exposes a React Native module registered as "QALogin". Its one bridge method builds a new
 * UsernameLoginRequest and calls requestByUsername with the given credentials, the fixed string
 * "seed_login" and a null last argument. It returns nothing to JavaScript.
 */
package com.dalveren.app.react.modules.app.QALogin;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.network.request.login.UsernameLoginRequest;

@ReactModule(name = QALoginModule.NAME)
public class QALoginModule extends ReactContextBaseJavaModule {
    public static final String NAME = "QALogin";

    public QALoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void login(String username, String password) {
        UsernameLoginRequest instance = new UsernameLoginRequest();
        instance.requestByUsername(username, password, "seed_login", null);
    }
}
