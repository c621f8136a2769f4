/*
 * Hosts the social accounts screen. initComponent builds the screen's component and injects the
 * activity. onCreateContent inflates the layout and registers a Facebook login callback.
 * onActivityResult routes login results to the Twitter, YouTube and Facebook handlers, and a
 * Facebook success hands a new token request to the layout's presenter.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.network.request.SetFacebookTokenRequest;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.NoticeHelper;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterAuthManager;
import com.dalveren.addon.youtubeaccount.YoutubeAccountAddon;

import java.util.Objects;

/**
 * Implements ValueProvider so that get() hands out the component; it returns null until
 * initComponent has run.
 */
public class SocialAccountsActivity extends BaseActivity2 implements ValueProvider {

    public SocialAccountComponent component;
    public SocialAccountsLayout layout;
    /**
     * Set in onCreateContent, which must run before any Facebook login result reaches
     * onActivityResult.
     */
    public CallbackManager callbackManager;

    public InstagramClient instagramClient;

    /**
     * Twitter and YouTube clients are filled in by the component's injection and receive every
     * activity result.
     */
    public TwitterAuthManager twitterAuthManager;

    public YoutubeAccountAddon youtubeAccountAddon;

    @Override
    public Object get() {
        return component;
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.titleRes = R.string.sp_label_social_account;
        builder.style = 0;
    }

    @Override
    public void initComponent(UserComponent userComponent) {
        // Fails fast with a NullPointerException when no user component is given, before anything
        // is wired.
        Objects.requireNonNull(userComponent);
        ActivityHolder activityHolder = new ActivityHolder(this);
        MediaHelper.checkBuilderRequirement(activityHolder, ActivityHolder.class);
        MediaHelper.checkBuilderRequirement(userComponent, UserComponent.class);
        // The component is stored before injection; injection fills the clients and helpers that
        // onActivityResult later relies on.
        component = new SocialAccountComponentImpl(activityHolder, userComponent);
        component.injectSocialAccountsActivity(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Twitter and YouTube handlers, whatever its request code.
        twitterAuthManager.handleActivityResult(requestCode, data);
        youtubeAccountAddon.client.onActivityResult(this, requestCode, resultCode, data);

        // Only the Facebook login request code is passed on to the callback manager.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateContent(final Bundle savedInstanceState) {
        SocialAccountsView view_ = new SocialAccountsView(this);
        // Called by hand so the view inflates its XML layout and fires onViewChanged before it
        // becomes the content view. That callback wires the presenter and starts the initial
        // loads.
        view_.onFinishInflate();
        layout = view_;
        setContentView(layout);

        // Registering this manager with the login manager lets the login results forwarded from
        // onActivityResult reach the callback below.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The current token from FacebookManager is sent in a new SetFacebookTokenRequest,
                // which is kept on the presenter. Progress is shown while the Facebook user id is
                // reloaded.
                FacebookManager facebookManager = FacebookManager.getInstance();
                String token = facebookManager.getAccessToken();
                SocialAccountsPresenter presenter = layout.presenter;
                SetFacebookTokenRequest request = new SetFacebookTokenRequest();
                request.send(token);
                presenter.facebookRequest = request;
                presenter.data.showProgress();
                layout.presenter.loadFacebookUserId();
            }

            @Override
            public void onCancel() {
                // A cancelled login is only logged; the screen stays as it was.
                Logger2.info("user cancel");
            }

            @Override
            public void onError(FacebookException e) {
                // Errors show a localized message and start no retry.
                NoticeHelper.showMessage(AppKitTools.getString(R.string.sp_label_facebook_login_error));
            }
        });
    }
}
