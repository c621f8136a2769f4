/*
 * A ScrollView whose requestChildFocus ignores focus moving to a WebView and handles all other
 * focus changes the standard way; the constructors just pass their arguments up.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * ScrollView that does not scroll to a WebView child when the WebView takes focus.
 */
public class WebSafeScrollView extends ScrollView {

    @Override
    public void requestChildFocus(View child, View focused) {
        if (focused instanceof WebView) {
            // Returning before super means neither the scroll nor the rest of the default focus
            // handling runs for this request.
            return;
        }
        super.requestChildFocus(child, focused);
    }

    protected WebSafeScrollView() {
        super(null);
    }

    public WebSafeScrollView(Context context) {
        super(context);
    }

    public WebSafeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
