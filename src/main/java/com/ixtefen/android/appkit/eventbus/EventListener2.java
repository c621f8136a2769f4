package com.ixtefen.android.appkit.eventbus;

/**
 * An EventListener; the name most listeners are declared with.
 */
public interface EventListener2 extends EventListener {
}
