package com.ixtefen.android.appkit.eventbus;

/**
 * Groups a screen's EventBus listeners: register/unregister add and remove the network-bus
 * ones, registerUI/unregisterUI the UI-bus ones.
 */
public interface EventHandler {
    void register();

    void unregister();

    default void registerUI() {
    }

    default void unregisterUI() {
    }
}
