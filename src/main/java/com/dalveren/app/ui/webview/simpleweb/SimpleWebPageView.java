/*
 * Inflates the simple web page layout into this frame and binds its toolbar controls and WebView.
 * The constructor registers this view with its own notifier; onFinishInflate inflates the layout
 * once and then notifies that notifier, which calls onViewChanged to look up the buttons, web
 * view, error view and progress bar. onViewChanged wires the back, forward and refresh clicks to
 * WebView navigation, shows the toolbar, starts back and forward dimmed and disabled, and sets a
 * retry listener on the error view. SimpleWebBaseActivity calls onFinishInflate right after
 * constructing this view, so these fields are set before it configures webView.
 */
package com.dalveren.app.ui.webview.simpleweb;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleWebPageView extends SimpleWebBaseView
        implements HasViews,
                OnViewChangedListener {

    public boolean inflated;
    public final OnViewChangedNotifier viewHelper =
            new OnViewChangedNotifier();

    public SimpleWebPageView(Context context) {
        super(context);
        // Guards onFinishInflate so the layout is inflated at most once.
        this.inflated = false;
        // Swaps in this view's notifier just long enough to register this view as its listener,
        // then restores the previous one, so the registration lands on this view's own notifier.
        OnViewChangedNotifier previousViewHelper =
                OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches this view's own hierarchy; the cast is unchecked.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.forwardButton = (ImageButton) finder.internalFindViewById(R.id.forward_button);
        this.backButton = (ImageButton) finder.internalFindViewById(R.id.back_button);
        this.webView = (WebView) finder.internalFindViewById(R.id.webView);
        this.errorView = (WebPageErrorView) finder.internalFindViewById(R.id.error);
        this.progressBar = (ProgressBar) finder.internalFindViewById(R.id.progress);
        View refreshButton = finder.internalFindViewById(R.id.refresh_button);
        // Each click listener is attached only when its button exists in the layout.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(
                    new OnClickListener() {
                        public void onClick(View view) {
                            SimpleWebBaseView pageView = SimpleWebPageView.this;
                            // At either end of history the click does nothing.
                            if (pageView.webView.canGoBack()) {
                                pageView.webView.goBack();
                            }
                        }
                    });
        }
        if (this.forwardButton != null) {
            this.forwardButton.setOnClickListener(
                    new OnClickListener() {
                        public void onClick(View view) {
                            SimpleWebBaseView pageView = SimpleWebPageView.this;
                            if (pageView.webView.canGoForward()) {
                                pageView.webView.goForward();
                            }
                        }
                    });
        }
        if (refreshButton != null) {
            refreshButton.setOnClickListener(
                    new OnClickListener() {
                        public void onClick(View view) {
                            SimpleWebPageView.this.webView.reload();
                        }
                    });
        }
        // Unlike the click wiring above, toolbar, forwardButton, backButton and errorView are used
        // here without null checks, so the layout must contain them.
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        // Navigation buttons start dimmed and disabled
        this.forwardButton.setAlpha(0.5F);
        this.backButton.setAlpha(0.5F);
        this.backButton.setEnabled(false);
        this.forwardButton.setEnabled(false);
        this.errorView.setOnRetryClickListener(new RetryClickListener(this));
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // Adds the layout as children of this frame; the notify call right after it binds the
            // fields through onViewChanged.
            FrameLayout.inflate(getContext(), R.layout.simple_web_page_layout, this);
            this.viewHelper.notifyViewChanged(this);
        }
        // super runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }
}
