/*
 * Runs pre-processing for the template input chosen on the timeline and posts the outcome to the
 * album picker's main thread. It takes the template entity at the timeline index, decodes its
 * media, and runs child detection or face swap according to the rule's vendor types. An
 * out-of-range index, or neither type, yields no processing. The processed flag and a type code go
 * to TemplateResultRunnable.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;
import android.util.Log;

import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.videoengine.graphicprocess.ChildProcessor;
import com.dalveren.sz.videoengine.graphicprocess.SwapFaceProcessor;

import java.util.ArrayList;

public final class PreProcessTask implements Runnable {
    public final AlbumPickerFragment fragment;
    /**
     * Raw list whose elements are cast to SSZMediaTemplateEntity when read.
     */
    public final ArrayList entities;

    public PreProcessTask(AlbumPickerFragment albumPickerFragment, ArrayList entities) {
        this.fragment = albumPickerFragment;
        this.entities = entities;
    }

    @Override
    public final void run() {
        boolean processed;
        AlbumPickerFragment albumPickerFragment = this.fragment;
        ArrayList entityList = this.entities;
        int inputIndex = albumPickerFragment.getInputIndexFromTimeline();
        Log.i(AlbumPickerFragment.TAG, "pre process index = " + inputIndex);
        // 6: child detection, 5: face swap, 0: nothing processed
        int processType = 5;
        // A negative index, or one at or past the end, skips decoding; with an empty list every
        // index lands here.
        if (inputIndex < 0 || inputIndex >= entityList.size()) {
            processed = false;
            processType = 0;
        } else {
            SSZMediaTemplateEntity ssZMediaTemplateEntity = (SSZMediaTemplateEntity) entityList.get(inputIndex);
            SSZLocalMedia data = ssZMediaTemplateEntity.getData();
            String vendorTypes = ssZMediaTemplateEntity.getRule().getVendorTypes();
            Bitmap decodeBitmapDefault = BitmapUtils.decodeBitmapDefault(data.getPath());
            // Type 6 is tested before 5, so vendor types "5,6" run child detection only; contains
            // matches substrings, so "16" also counts as 6.
            if (vendorTypes.contains(String.valueOf(6))) {
                processed = ChildProcessor.detectChildInBitmap(decodeBitmapDefault, MagicResourcePaths.getFaceChildModelDir(), true);
                processType = 6;
            } else if (vendorTypes.contains(String.valueOf(5))) {
                processed = SwapFaceProcessor.processBitmap(decodeBitmapDefault, MagicResourcePaths.getFblendDir(albumPickerFragment.templateId), MagicResourcePaths.getFaceSwapModelDir(), true);
            } else {
                processed = false;
                processType = 0;
            }
        }
        albumPickerFragment.runOnMainThread(new TemplateResultRunnable(albumPickerFragment, processed, processType));
    }
}
