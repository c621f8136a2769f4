package com.dalveren.app.ui.home.handler;

import android.app.Activity;
import android.content.Intent;

/**
 * One piece of the home screen's behaviour. HomeActivity passes its lifecycle to each handler
 * through CompositeHomeHandler; every call does nothing unless a handler overrides it.
 */
public abstract class BaseHomeHandler {

    /**
     * Home is resumed: a handler that listens to the UI bus registers here.
     */
    public void onResume() {
        register();
    }

    /**
     * Home is paused: the listener registered in onResume is detached.
     */
    public void onPause() {
        unregister();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Home is destroyed: the handler releases what it holds.
     */
    public void onDestroy() {
    }

    public void register() {
    }

    public void unregister() {
    }
}
