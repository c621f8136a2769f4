/*
 * Bridges Facebook account status and linking to React Native. getFacebookStatus answers at once
 * with a JSON DataResponse whose flag is whether a current access token exists. linkToFacebook
 * stores a PromiseResolver in a shared field and starts the connection flow on the current
 * activity. The flow's result comes back through onActivityResult to the handler, and its callback
 * resolves the stored resolver once and clears it. Only one link request is tracked at a time, so
 * a second call replaces the first resolver.
 */
package com.dalveren.app.react.modules.app.thirdpartyaccount;

import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.util.EventBus;
import com.dalveren.ar.R;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.navigator.Jsonable;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

public class ThirdPartyAccountModule extends ReactBaseActivityResultModule<ThirdPartyAccountHelper> {

    private static final String NAME = "ThirdPartyAccountModule";
    private static final String TAG = "ThirdPartyAccountModule";

    /**
     * Holds the promise of the link request in progress. Each callback resolves it and then sets
     * it to null, so a late or repeated callback does nothing.
     */
    private PromiseResolver<DataResponse<Jsonable>> mPromiseResolver;

    public LifecycleDispatcher mLifeCycleManager;

    public EventBus mDataEventBus;

    private FacebookConnectionHandler mFbConnectAccountHandler = new FacebookConnectionHandler(
            mLifeCycleManager, mDataEventBus,
            new FacebookConnectionHandler.FacebookConnectionCallback() {
                @Override
                public void onError(int errorCode) {
                    // Logs out of Facebook on any error, even when no request is pending; the
                    // toast shows only when a request was waiting.
                    FacebookManager.getInstance().logout();

                    if (mPromiseResolver != null) {
                        mPromiseResolver.resolve(DataResponse.error("BindAccountError"));
                        mPromiseResolver = null;
                        ToastManager.instance.showToastRes(R.string.sp_facebook_bind_error);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancellation reaches JavaScript with the same error code as a failure, so
                    // callers cannot tell the two apart from the code alone.
                    if (mPromiseResolver != null) {
                        mPromiseResolver.resolve(DataResponse.error("BindAccountError"));
                        mPromiseResolver = null;
                    }
                }

                @Override
                public void onSuccess(String s) {
                    if (mPromiseResolver != null) {
                        mPromiseResolver.resolve(DataResponse.success());
                        mPromiseResolver = null;
                    }
                }

                @Override
                public void onStart() {

                }

            });

    public ThirdPartyAccountModule(Context context) {
        super((ReactApplicationContext) context);
    }

    @ReactMethod
    public void getFacebookStatus(int requestCode, String param, Promise promise) {
        try {
            DataResponse response = DataResponse.success(
                    new GetFacebookStatusResponse(AccessToken.getCurrentAccessToken() != null));

            // Errors are resolved rather than rejected, so JavaScript receives a JSON string and
            // must check the DataResponse itself.
            promise.resolve(JsonConfig.gson.toJson(response));
        } catch (Exception e) {
            DataResponse response = DataResponse.error(e.getMessage());
            promise.resolve(JsonConfig.gson.toJson(response));
        }
    }

    @ReactMethod
    public void linkToFacebook(int requestCode, String param, Promise promise) {
        PromiseResolver resolver = new PromiseResolver(promise);
        try {
            // Set before start, so a callback that fires during start already finds the resolver.
            mPromiseResolver = resolver;
            mFbConnectAccountHandler.start(getCurrentActivity());
        } catch (Exception e) {
            resolver.resolve(DataResponse.error(e.getMessage()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded unfiltered to the connection handler.
        mFbConnectAccountHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public ThirdPartyAccountHelper initHelper(ActivityHolder activityHolder) {
        return new ThirdPartyAccountHelper();
    }

    @Override
    public String getName() {
        return NAME;
    }
}
