/*
 * Network-change listener that onCreate attaches to the fragment's NetworkChangeReceiver; it holds
 * the fragment reference, while the receiver itself is registered in onResume and unregistered in
 * onPause.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkChangeReceiver;

// NetworkChangeListener, created in onCreate()
public final class NetworkChangeCallback implements NetworkChangeReceiver.NetworkChangeListener {
    public final StickerEditorDialogFragment fragment;

    public NetworkChangeCallback(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

}
