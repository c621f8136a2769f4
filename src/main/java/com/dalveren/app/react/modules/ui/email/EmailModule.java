package com.dalveren.app.react.modules.ui.email;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.ReactHost;
import com.dalveren.app.react.modules.base.ReactBaseLifecycleModule;

/**
 * Registered under the same string that getName returns, which is the name the JS side uses to
 * reach this module.
 */
@ReactModule(name = "GAEmailComposer")
public class EmailModule extends ReactBaseLifecycleModule<EmailHelper> {

    public static final String NAME = "GAEmailComposer";

    public EmailModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void composeEmail(int tag, String data, Promise promise) {
        // Runs on the UI thread. Only a host whose React tag matches acts on the call; any other
        // host gets the status result at once, as EmailHelper.sendStatus gives it.
        UiThreadUtil.runOnUiThread(() -> {
            if (isMatchingReactTag(tag)) {
                getHelper().compose(promise, data);
            } else {
                promise.resolve("{\"status\":1}");
            }
        });
    }

    @Override
    public EmailHelper initHelper(ReactHost reactContext) {
        return new EmailHelper(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
