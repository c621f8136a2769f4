package com.dalveren.app.ui.product.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * The Twitter sign-in page: shows the authorize URL in a web view. When the page is sent on to the
 * callback URL (it carries oauth_token and oauth_verifier), the activity finishes with that URL as
 * its "result", which TwitterAuthManager.handleActivityResult reads.
 */
public class TwitterAuthView extends LinearLayout {
    public WebView webView;

    public TwitterAuthView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    public static class TwitterWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.contains("oauth_verifier=") && view.getContext() instanceof Activity) {
                Activity activity = (Activity) view.getContext();
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra("result", url));
                activity.finish();
                return true;
            }
            return false;
        }
    }
}
