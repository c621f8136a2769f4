package com.dalveren.app.ui.webview.simpleweb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.ui.webview.WebPageErrorView;
import com.dalveren.app.ui.webview.WebViewFileChooser;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

/**
 * A plain web page with back, forward and refresh buttons, a progress bar and an error view with
 * retry; no app bridge. The views are bound by {@link SimpleWebPageView}.
 */
public class SimpleWebBaseView extends FrameLayout {

    public ImageButton forwardButton;
    public ImageButton backButton;
    public WebView webView;
    public WebPageErrorView errorView;
    public ProgressBar progressBar;
    public WebPageModel webPageModel;
    /** Answers the page's file input; made when the page asks for a file. */
    public WebViewFileChooser fileChooser;

    public Activity activity;
    public Navigator navigator;

    public SimpleWebBaseView(Context context) {
        super(context);
        if (!isInEditMode()) {
            ((WebPageComponent) ((ValueProvider<?>) context).get()).injectSimpleWebBaseView(this);
        }
    }

    /** Back and forward are enabled (and shown undimmed) only where the history allows. */
    public void updateNavigationButtons() {
        boolean canGoBack = webView.canGoBack();
        boolean canGoForward = webView.canGoForward();
        backButton.setEnabled(canGoBack);
        backButton.setAlpha(canGoBack ? 1F : 0.5F);
        forwardButton.setEnabled(canGoForward);
        forwardButton.setAlpha(canGoForward ? 1F : 0.5F);
    }

    /** Shows the progress bar while the page loads, the error view when it fails. */
    public class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            updateNavigationButtons();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.GONE);
            errorView.showErrorState();
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /** Moves the progress bar with the page's loading and opens the picker for file inputs. */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            fileChooser = new WebViewFileChooser(activity);
            fileChooser.openFileChooser(filePathCallback, fileChooserParams.getAcceptTypes());
            return true;
        }
    }

    /** Retry after an error: the error view goes and the page is loaded again. */
    public static class RetryClickListener implements View.OnClickListener {
        public final SimpleWebBaseView pageView;

        public RetryClickListener(SimpleWebBaseView pageView) {
            this.pageView = pageView;
        }

        @Override
        public void onClick(View v) {
            pageView.errorView.setVisibility(View.GONE);
            pageView.webView.setVisibility(View.VISIBLE);
            if (pageView.webPageModel != null) {
                pageView.webView.loadUrl(pageView.webPageModel.getUrl());
            } else {
                pageView.webView.reload();
            }
        }
    }
}
