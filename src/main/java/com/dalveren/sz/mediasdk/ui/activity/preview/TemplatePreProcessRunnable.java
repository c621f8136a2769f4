/*
 * Prepares the template's input media with a vendor-specific processor, then reports the outcome
 * on the UI thread. It asks the activity which entity is the input, decodes that entity's image,
 * and picks a processor from the rule's vendor types. The success flag and vendor type it picks go
 * to TemplateProcessResultRunnable, which uses them to choose the cleanup.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.videoengine.graphicprocess.ChildProcessor;
import com.dalveren.sz.videoengine.graphicprocess.SwapFaceProcessor;

import java.util.ArrayList;

public final class TemplatePreProcessRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;
    public final ArrayList entities;

    public TemplatePreProcessRunnable(SSZMediaTemplateFullscreenPreviewActivity activity, ArrayList entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public final void run() {
        boolean success;
        int vendorType;
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        ArrayList<SSZMediaTemplateEntity> entities = this.entities;
        int findInputIndex = activity.findInputIndex();
        Log.i(SSZMediaTemplateFullscreenPreviewActivity.TAG, "pre process index = " + findInputIndex);
        // An index that does not address an entity, such as -1 or one equal to the list size,
        // gives failure with vendor type 0. No processor runs, so the result runnable releases
        // nothing.
        if (findInputIndex < 0 || findInputIndex >= entities.size()) {
            success = false;
            vendorType = 0;
        } else {
            SSZMediaTemplateEntity entity = entities.get(findInputIndex);
            SSZLocalMedia data = entity.getData();
            String vendorTypes = entity.getRule().getVendorTypes();
            Bitmap bitmap = BitmapUtils.decodeBitmapDefault(data.getPath());
            // The check is a substring match tried before 5, so 6 wins when both appear. For
            // example, "5,6" selects the child processor with type 6.
            if (vendorTypes.contains(String.valueOf(6))) {
                success = ChildProcessor.detectChildInBitmap(bitmap, MagicResourcePaths.getFaceChildModelDir(), true);
                vendorType = 6;
            } else if (vendorTypes.contains(String.valueOf(5))) {
                // The face-swap processor receives a blend folder derived from the template id as
                // well as the shared swap model folder.
                success = SwapFaceProcessor.processBitmap(bitmap, MagicResourcePaths.getFblendDir(activity.templateId), MagicResourcePaths.getFaceSwapModelDir(), true);
                vendorType = 5;
            } else {
                // Vendor types that contain neither digit are treated as failure with type 0, so
                // the result side shows the failure toast and releases nothing.
                vendorType = 0;
                success = false;
            }
        }
        // This is posted on every path, so the result runnable always runs and closes the compress
        // dialog.
        activity.runOnUiThread(new TemplateProcessResultRunnable(activity, success, vendorType));
    }
}
