/*
 * Concrete social accounts layout built in the AndroidAnnotations view pattern. The constructor
 * registers the view with its own change notifier. onFinishInflate inflates the XML layout once
 * and fires that notifier. onViewChanged then binds the presenter and starts every initial load.
 * The flag keeps inflation and those loads from running twice.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.network.request.GetShopInfoRequest;
import com.dalveren.ar.R;

public final class SocialAccountsView
        extends SocialAccountsLayout
        implements org.androidannotations.api.view.HasViews,
        org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Lets onFinishInflate act once; a second call neither inflates again nor re-runs
     * onViewChanged.
     */
    public boolean alreadyInflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SocialAccountsView(final Context context) {
        super(context);
        // The static current notifier is swapped for this view's own just long enough to register
        // this view as a listener, then restored. The registration thus lands only on
        // onViewChangedNotifier.
        final org.androidannotations.api.view.OnViewChangedNotifier oldNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Unchecked cast: the caller's expected type must match the view with that id, or a
        // ClassCastException follows at the call site.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            // Inflates the XML layout into this view; the notification right after relies on those
            // child views existing.
            FrameLayout.inflate(getContext(), R.layout.social_accounts_setting_layout, this);
            onViewChangedNotifier.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, even when inflation is skipped.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews hasViews) {
        // The presenter is bound to the activity scope's lifecycle before its view is set.
        getScope().register(getPresenter());
        SocialAccountsPresenter presenter = getPresenter();
        presenter.data = this;
        // onStop registers the presenter's bus and Instagram auth listeners.
        presenter.onStop();

        SocialAccountsPresenter userInfoPresenter = getPresenter();
        // User and shop ids come from the presenter's user info, and shop info is also requested
        // separately for the same shop id.
        userInfoPresenter.getGetShopAndUserInfoInteractor().execute(userInfoPresenter.getUserInfo().getUserId(), userInfoPresenter.getUserInfo().getShopId(), null);
        new GetShopInfoRequest().send(userInfoPresenter.getUserInfo().getShopId());

        SocialAccountsPresenter linkagePresenter = getPresenter();
        // Progress is shown before the integration link list load starts.
        linkagePresenter.data.showProgress();
        linkagePresenter.getGetIntegrationLinkListInteractor().execute();

        // Facebook and Instagram state load next, then the YouTube account is fetched with a
        // callback bound to this presenter.
        getPresenter().loadFacebookUserId();
        getPresenter().syncInstagramAccount();

        SocialAccountsPresenter youtubePresenter = getPresenter();
        youtubePresenter.getYoutubeAccountAddon().client.fetchAccount(new YoutubeAccountInfoCallback(youtubePresenter));

        // Listeners are registered last, after every load has been started.
        getPresenter().registerListeners();
    }
}
