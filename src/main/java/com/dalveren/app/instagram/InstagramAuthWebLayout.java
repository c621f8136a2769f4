/*
 * Instagram web layout built in code. The constructor registers it as a listener on its own
 * notifier; onFinishInflate inflates the layout once and fires that notifier. onViewChanged then
 * finds the WebView, enables JavaScript and installs an InstagramWebViewClient that uses the
 * injected client.
 */
package com.dalveren.app.instagram;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.dalveren.ar.R;
import com.dalveren.social.instagram.auth.InstagramWebViewClient;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InstagramAuthWebLayout extends InstagramWebLayout implements HasViews, OnViewChangedListener {

    public boolean isInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public InstagramAuthWebLayout(Context context) {
        super(context);
        // super(context) has already injected client by this point, and onViewChanged later passes
        // it to the web view client.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // isInflated makes repeat calls skip inflation, so a manual call plus a later one does not
        // add a second copy of the layout.
        if (!isInflated) {
            isInflated = true;
            inflate(getContext(), R.layout.twitter_auth_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = (WebView)hasViews.internalFindViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // getContext() must be an Activity, or this cast throws ClassCastException.
        webView.setWebViewClient(new InstagramWebViewClient((Activity)getContext(), client));
    }
}
