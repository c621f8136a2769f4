/*
 * Shows a short network-error toast for a sticker editor dialog fragment, as a Runnable that can
 * be posted to run later.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.Context;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class ToastNetworkErrorTask implements Runnable {

    public final StickerEditorDialogFragment owner;

    public ToastNetworkErrorTask(StickerEditorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the fragment is no longer attached, getContext returns null and no toast is shown.
        Context context = owner.getContext();
        if (context != null) {
            Toast.makeText(context,  ((AppKitTools.getString( R.string.media_sdk_toast_network_error))), Toast.LENGTH_SHORT).show();
        }
    }
}
