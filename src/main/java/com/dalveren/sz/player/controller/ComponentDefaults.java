/*
 * Static helpers that components delegate lifecycle, play state, attach, detach, view lookup and
 * layout checks to. As written the void methods do nothing, getComponentView returns null and
 * isComponentAttached returns false.
 */
package com.dalveren.sz.player.controller;

import android.view.View;

import androidx.lifecycle.Lifecycle;

/**
 * Utility methods for components.
 */
public final class ComponentDefaults {


    public static void dispatchLifecycleEvent(final PlayerComponent component, Lifecycle.Event event) {
    }

    public static void setComponentPlayState(final PlayerComponent component, int playState) {
    }

    public static void attachComponent(final PlayerComponent component) {
    }

    public static void detachComponent(final PlayerComponent component) {
    }

    public static View getComponentView(final PlayerComponent component) {
        return null;
    }

    public static boolean isComponentAttached(final PlayerComponent component) {
        return false;
    }


}
