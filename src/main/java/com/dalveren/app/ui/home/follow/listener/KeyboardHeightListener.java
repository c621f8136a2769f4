/*
 * Listens to every global layout pass of a view tree, measures how much of the window's bottom is
 * hidden, and reports each change as a keyboardOpen or keyboardClose event through the web bridge
 * of the given FollowTabConfig.
 */
package com.dalveren.app.ui.home.follow.listener;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.gson.JsonObject;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

// detect keyboard open or keyboard close
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Last measured hidden height; because it starts at 0, a first pass with nothing hidden sends
     * no event.
     */
    public int lastKeyboardHeight = 0;
    public ViewGroup rootView;
    public FollowTabConfig callback;

    public KeyboardHeightListener(ViewGroup rootView, FollowTabConfig callback) {
        this.rootView = rootView;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        // get visible window rect
        rootView.getWindowVisibleDisplayFrame(r);
        // root view height
        int rootViewHeight = rootView.getRootView().getHeight();
        //keyboard height
        int keyboardHeight = rootViewHeight - r.bottom;

        // Layout passes fire often, so an event goes out only when the hidden height differs from
        // the previous pass.
        if (keyboardHeight != lastKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight;
            // More than a third of the root height counts as a keyboard: with a root of 1800 and
            // r.bottom of 1000, 800 exceeds 600 and opens, while a 120 gap from a navigation bar
            // closes.
            if (keyboardHeight > rootViewHeight / 3) {
                // keyboard open
                FollowTabConfig config = callback;
                JsonObject params = new JsonObject();
                params.addProperty("keyboardHeight", keyboardHeight);
                params.addProperty("bottomBarHeight", config.tabViewHeight);
                config.webPageView.webBridge.internalBridge.sendMessage(BridgeMessage.forEvent("keyboardOpen", params));

            } else {
                // keyboard close
                callback.webPageView.webBridge.internalBridge.sendMessage(BridgeMessage.forEvent("keyboardClose", new JsonObject()));
            }
        }
    }
}
