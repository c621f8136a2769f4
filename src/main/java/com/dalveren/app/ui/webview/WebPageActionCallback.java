package com.dalveren.app.ui.webview;

import com.dalveren.app.ui.common.ActionPopup;

/**
 * The callback of an action popup that a web page asked for: the tapped item is answered to the
 * page's bridge call ({@link #message}) through the page ({@link #parent}).
 */
public class WebPageActionCallback implements ActionPopup.ActionPopupCallback {
    public final WebPageView parent;
    /** The bridge call that asked for the popup (a {@link com.dalveren.app.web.WebBridgeMessage}). */
    public final Object message;

    public WebPageActionCallback(WebPageView parent, Object message) {
        this.parent = parent;
        this.message = message;
    }
}
