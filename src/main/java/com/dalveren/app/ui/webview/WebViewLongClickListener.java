/*
 * Handles long clicks for a TouchWebView: it turns off the view's default haptic, can swallow a
 * single long click, and otherwise marks the view as long-pressing and plays its own feedback.
 */
package com.dalveren.app.ui.webview;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class WebViewLongClickListener implements View.OnLongClickListener {

    public final TouchWebView webView;

    public WebViewLongClickListener(TouchWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!webView.listener.isLongClickEnabled()) {
            return false;
        }

        webView.setHapticFeedbackEnabled(false);

        // This one-shot flag is cleared here, and returning true consumes the click.
        if (webView.consumeNextLongClick) {
            webView.consumeNextLongClick = false;
            return true;
        } else {
            webView.isLongPressing = true;
            // Haptic feedback is disabled on the view above, so the view setting is ignored here.
            webView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            // Returning false lets the WebView's own long-click handling go ahead.
            return false;
        }
    }
}
