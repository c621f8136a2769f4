package com.dalveren.app.react.modules.app.bundle;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.react.protocol.BundleLoadRequest;
import com.dalveren.app.web.WebRegister;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

import org.androidannotations.api.BackgroundExecutor;

import java.util.Collections;
import java.util.List;

/**
 * Lets a page load more bundles into the running React context: loadBundles takes
 * {"bundles": ["name", ...]} and answers with the request once they are loaded, or with an error
 * when they fail or take longer than 15 seconds. The wait runs off the main thread.
 */
@ReactModule(name = BundleManagerModule.NAME)
public class BundleManagerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "GABundleManager";

    public BundleManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void loadBundles(String params, Promise promise) {
        BundleLoadRequest request = WebRegister.GSON.fromJson(params, BundleLoadRequest.class);
        List<String> bundleNames = request == null || request.getBundles() == null
                ? Collections.<String>emptyList() : request.getBundles();
        BackgroundExecutor.execute(new BundleLoadTask(this, bundleNames, new PromiseResolver(promise), request), 0L);
    }
}
