/*
 * Base class for native handlers that a web page calls through bus events. The constructor takes
 * the page component from the context and injects this module into it. webView and activity are
 * public and must be set before events are handled. eventListener keeps only events aimed at this
 * module's web view. For each one it stores a BridgeCallback for the event's response id and
 * passes the payload to the subclass's onBridgeCalled, which replies through that callback.
 */
package com.dalveren.app.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.react.protocol.BridgeResult;
import com.dalveren.app.ui.webview.WebPageComponent;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.WebBridgeEvent;

public abstract class BaseBridgeModule {

    /**
     * Set once by the constructor; reset() leaves it in place, unlike the other references.
     */
    public WebPageComponent component;
    public BridgeCallback callback;
    public WebPageView webView;
    public Activity activity;

    public UiEventBus uiEventBus;

    public BaseBridgeModule(Context context) {
        // The context must implement ValueProvider<WebPageComponent>; otherwise construction fails
        // with ClassCastException.
        this.component = ((ValueProvider<WebPageComponent>) context).get();
        component.injectBaseBridgeModule(this);
    }

    /**
     * After this call eventListener ignores every event, because its match needs a non-null
     * webView.
     */
    public void reset() {
        webView = null;
        activity = null;
        callback = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract void onDestroy();

    public abstract void onBridgeCalled(Object message);

    public abstract String getHandlerName();

    public EventListener2 eventListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // An event matches when targetId is the decimal string of this web view's hashCode,
            // e.g. hashCode 48213 matches targetId "48213".
            boolean isEventForWebView = (event instanceof WebBridgeEvent) && webView != null && String.valueOf(webView.hashCode()).equals(((WebBridgeEvent) event).targetId);
            if (isEventForWebView) {
                try {
                    // Replaced on every matching event, so later replies, including tasks posted
                    // to the UI thread, go to the most recent call's response id.
                    callback = new BridgeCallback(((WebBridgeEvent) event).responseId, webView);
                    onBridgeCalled(event.data);
                } catch (Exception e) {
                    Logger2.d(e);
                    // Any exception from a subclass handler is reported to the page as a
                    // BridgeResult failure with code -1 and the exception message.
                    callback.fail(BridgeResult.Companion.fail(-1, e.getMessage()).toJson());
                }
            }
        }
    };
}
