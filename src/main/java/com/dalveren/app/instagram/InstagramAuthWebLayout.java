package com.dalveren.app.instagram;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.dalveren.ar.R;
import com.dalveren.social.instagram.auth.InstagramWebViewClient;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.b;
import org.androidannotations.api.view.c;

public final class InstagramAuthWebLayout extends InstagramWebLayout implements a, b {

    public boolean isInflated = false;
    public final c viewNotifier = new c();

    @Override
    public <T extends View> T j(int id) {
        return findViewById(id);
    }

    public InstagramAuthWebLayout(Context context) {
        super(context);
        c previousNotifier = c.b;
        c.b = viewNotifier;
        c.b(this);
        c.b = previousNotifier;
    }

    /**
     * The isInflated guard inflates the layout only once; later calls just forward to the
     * superclass.
     */
    @Override
    public void onFinishInflate() {
        if (!isInflated) {
            isInflated = true;
            inflate(getContext(), R.layout.twitter_auth_layout, this);
            viewNotifier.a(this);
        }
        super.onFinishInflate();
    }

    /**
     * Runs after inflation. client is already set by the superclass constructor, and getContext()
     * must be an Activity or the cast throws ClassCastException.
     */
    @Override
    public void t(a hasViews) {
        webView = (WebView)hasViews.j(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InstagramWebViewClient((Activity)getContext(), client));
    }
}
