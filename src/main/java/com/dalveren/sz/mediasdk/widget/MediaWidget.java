package com.dalveren.sz.mediasdk.widget;

/** Listener types of the media SDK widgets. */
public final class MediaWidget {
    private MediaWidget() {
    }

    /** Told when a widget's content scrolls; a listener overrides only what it needs. */
    public interface WidgetListener {
        default void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        }
    }
}
