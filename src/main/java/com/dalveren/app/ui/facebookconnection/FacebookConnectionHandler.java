package com.dalveren.app.ui.facebookconnection;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.util.EventBus;

/**
 * Connects the user's Facebook account: start logs in through Facebook (the result comes back
 * through the page's onActivityResult, handed to handleActivityResult), and the callback hears
 * the access token, a cancel or an error.
 */
public class FacebookConnectionHandler {

    /** An error code for a failed Facebook login or a login that gave no token. */
    public static final int ERROR_LOGIN = 1;

    /** Told how the connection goes; each step a caller does not act on does nothing. */
    public interface FacebookConnectionCallback {
        default void onStart() {
        }

        default void showProgress() {
        }

        default void hideProgress() {
        }

        default void onCancel() {
        }

        void onError(int errorCode);

        void onSuccess(String token);
    }

    public final LifecycleDispatcher lifecycleDispatcher;
    public final EventBus dataEventBus;
    public final FacebookConnectionCallback callback;
    public final CallbackManager callbackManager = CallbackManager.Factory.create();
    /** The page unregisters this when it goes away: it drops the Facebook login callback. */
    public final EventHandler eventHandler = new EventHandler() {
        @Override
        public void register() {
        }

        @Override
        public void unregister() {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    };

    public FacebookConnectionHandler(LifecycleDispatcher lifecycleDispatcher, EventBus dataEventBus,
                                     FacebookConnectionCallback callback) {
        this.lifecycleDispatcher = lifecycleDispatcher;
        this.dataEventBus = dataEventBus;
        this.callback = callback;
    }

    /** Starts the Facebook login from activity; a previous Facebook session is logged out first. */
    public void start(Activity activity) {
        callback.onStart();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                callback.hideProgress();
                String token = FacebookManager.getInstance().getAccessToken();
                if (token == null) {
                    callback.onError(ERROR_LOGIN);
                } else {
                    callback.onSuccess(token);
                }
            }

            @Override
            public void onCancel() {
                callback.hideProgress();
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.hideProgress();
                callback.onError(ERROR_LOGIN);
            }
        });
        callback.showProgress();
        FacebookManager.getInstance().login(activity);
    }

    /** Hands a page's activity result to the Facebook login under way. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
