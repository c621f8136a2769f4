/*
 * Keeps a reference to the panel and serves as the item adapter's panel listener.
 */
package com.dalveren.sz.mediasdk.beauty;

public class BeautyStateAdapter implements BeautyPanelView.BeautyStateListener {
    public final BeautyPanelView panel;

    public BeautyStateAdapter(BeautyPanelView beautyPanelView) {
        this.panel = beautyPanelView;
    }
}
