/*
 * React Native module registered as GAToast that shows a toast from a JSON string. showToast
 * parses the string into a ToastRequest, shows it through the injected provider, and resolves the
 * promise with a JSON ToastResult. Every failure path also resolves, with the error result, so the
 * promise is never rejected.
 */
package com.dalveren.addon.toast.bridge.react;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.addon.toast.ToastProvider;
import com.dalveren.addon.toast.impl.ToastProviderImpl;
import com.dalveren.addon.toast.proto.ToastRequest;
import com.dalveren.addon.toast.proto.ToastResult;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.addon.common.JsonUtils;

@ReactModule(name = RNToastModule.NAME)
public class RNToastModule extends ReactContextBaseJavaModule
{

    /**
     * Must be a ToastProviderImpl: showToast casts to it, and a failing cast is caught and
     * reported as an error result.
     */
    private final ToastProvider mToastProvider;

    public static final String NAME = "GAToast";

    public RNToastModule(ReactApplicationContext reactContext, ToastProvider mToastProvider)
    {
        super(reactContext);
        this.mToastProvider = mToastProvider;
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    @ReactMethod
    public void showToast(String params, final Promise promise)
    {
        // Falls back to the application context when no activity is current.
        Context activity = getCurrentActivity();
        if (activity == null) {
            activity = getReactApplicationContext().getApplicationContext();
        }

        if (activity != null && !(params==null) && !params.isEmpty())
        {
            try
            {
                Object parsed = JsonUtils.gson.fromJson(params, ToastRequest.class);
                // For a class type wrap returns that same class, so this is a checked cast. A JSON
                // literal null parses to null, and the getMessage call below then throws into the
                // catch.
                final ToastRequest request = (ToastRequest) com.google.gson.internal.Primitives.wrap(ToastRequest.class).cast(parsed);

                // An empty or null message skips the toast and reaches the error result below.
                if (!TextUtils.isEmpty(request.getMessage())){

                    ((ToastProviderImpl) mToastProvider).showToast(activity, request);

                    ToastResult result = ToastResult.success();
                    promise.resolve(JsonConfig.gson.toJson(result));
                    return;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        ToastResult result = ToastResult.error();
        promise.resolve(JsonConfig.gson.toJson(result));
    }
}
