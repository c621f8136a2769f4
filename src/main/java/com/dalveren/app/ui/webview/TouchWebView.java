package com.dalveren.app.ui.webview;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view that follows long presses ({@link WebViewLongClickListener}): whether the page takes
 * them, whether it is being long-pressed, and a one-shot swallow of the next one.
 */
public class TouchWebView extends WebView {

    /** Decides whether long presses reach the page. */
    public interface LongClickPolicy {
        boolean isLongClickEnabled();
    }

    public LongClickPolicy listener = new LongClickPolicy() {
        @Override
        public boolean isLongClickEnabled() {
            return true;
        }
    };
    public boolean consumeNextLongClick;
    public boolean isLongPressing;

    public TouchWebView(Context context) {
        super(context);
        setOnLongClickListener(new WebViewLongClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isLongPressing = false;
        }
        return super.onTouchEvent(event);
    }
}
