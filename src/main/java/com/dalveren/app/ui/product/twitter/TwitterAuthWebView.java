/*
 * A view that inflates its own layout into itself once, then binds and configures the web view
 * inside it. The constructor registers the view as a listener on its private notifier.
 * onFinishInflate inflates the layout and fires that notifier, which calls onViewChanged to look
 * up webView and set its clients.
 */
package com.dalveren.app.ui.product.twitter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalveren.app.web.PermissionAwareChromeClient;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TwitterAuthWebView extends TwitterAuthView implements HasViews, OnViewChangedListener {
    public boolean inflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public TwitterAuthWebView(Context context) {
        super(context);
        // Makes its own notifier current just long enough to register this view, so the listener
        // does not attach to whatever notifier the page has current, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Guard so the layout is inflated and onViewChanged runs only once, even if
        // onFinishInflate is called more than once.
        if (!this.inflated_) {
            this.inflated_ = true;
            LinearLayout.inflate(getContext(), R.layout.twitter_auth_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // The layout must contain R.id.webView; if it does not, the lookup returns null and the
        // next line throws NullPointerException.
        this.webView = (WebView) holder.internalFindViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new TwitterAuthView.TwitterWebViewClient());
        this.webView.setWebChromeClient(new PermissionAwareChromeClient());
    }
}
