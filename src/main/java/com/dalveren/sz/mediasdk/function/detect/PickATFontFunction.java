/*
 * Downloadable font resource 1004. When a download completes, it registers Aveny-TPRO-Regular.ttf
 * from the cached folder into font picker slot 4. Retries are capped at one, and a missing font
 * file forces a fresh download.
 */
package com.dalveren.sz.mediasdk.function.detect;

import java.io.File;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;

public final class PickATFontFunction extends ResourceFunction {

    public final String tag = "SSZPickATFontFunction";

    @Override
    public boolean isReady() {
        return super.isReady();
    }

    @Override
    public void onCompleted(int errorCode) {
        // errorCode is only logged; loadFont is called with the font path for every outcome.
        MediaUtils.logInfo(tag, "function onCompleted  errCode:" + errorCode);
        FontPickerHelper.INSTANCE.loadFont(4, getFontPath());
    }

    @Override
    public int getMaxRetryCount() {
        return 1;
    }

    @Override
    public void reset() {
        // Resets retryCount to 0 and re-enables the picker.
        retryCount = 0;
        MediaUtils.logInfo(tag, "Unregister font: 1004");
        FontPickerHelper.INSTANCE.setEnabled(true);
    }

    @Override
    public ResourceItem createResource() {
        return new ResourceItem(105, 1004);
    }

    @Override
    public int getResourceId() {
        return 1004;
    }

    @Override
    public boolean checkNewVersion() {
        boolean need = super.checkNewVersion();
        // When the base check finds no update but the font file is absent, the whole cached folder
        // is deleted and a new download is requested.
        if (!need) {
            File file = new File(getFontPath());
            if (!file.exists()) {
                MediaUtils.deleteFile(new File(getResource().getCachedPath()));
                need = true;
            }
        }
        return need;
    }

    public final String getFontPath() {
        // Example: a cached path of /cache/f gives /cache/f/Aveny-TPRO-Regular.ttf.
        return getResource().getCachedPath() + File.separator + "Aveny-TPRO-Regular.ttf";
    }

}
