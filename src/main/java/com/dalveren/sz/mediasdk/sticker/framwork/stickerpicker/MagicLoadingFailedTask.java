/*
 * Shows a short magic-loading-failed toast for a sticker editor dialog fragment, as a Runnable
 * that can be posted to run later.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.content.Context;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class MagicLoadingFailedTask implements Runnable {
    public final StickerEditorDialogFragment owner;

    public MagicLoadingFailedTask(StickerEditorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The fragment may be detached when this runs, so getContext can return null; the toast is
        // then skipped.
        Context context= owner.getContext();
        if(context!=null) {
            Toast.makeText(context, (AppKitTools.getString( R.string.media_sdk_magic_loading_failed)), Toast.LENGTH_SHORT).show();
        }
    }
}
