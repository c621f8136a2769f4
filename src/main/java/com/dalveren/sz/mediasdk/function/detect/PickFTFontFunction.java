/*
 * Downloadable font resource 1003. When a download completes, it registers the CosmopolitanScript
 * font from the cached folder into font picker slot 3. Retries are capped at one, and a missing
 * font file forces a fresh download.
 */
package com.dalveren.sz.mediasdk.function.detect;

import java.io.File;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;

public final class PickFTFontFunction extends ResourceFunction {

    public final String tag = "SSZPickFTFontFunction";

    @Override
    public void onCompleted(int errorCode) {
        // errorCode is only logged; loadFont is called with the font path for every outcome.
        MediaUtils.logInfo(tag, "function onCompleted  errCode:" + errorCode);
        FontPickerHelper.INSTANCE.loadFont(3, getFontPath());
    }

    @Override
    public void reset() {
        // Logs the message, then resets retryCount to 0 and re-enables the picker.
        MediaUtils.logInfo(tag, "Unregister font: 1003");
        retryCount = 0;
        FontPickerHelper.INSTANCE.setEnabled(true);
    }

    @Override
    public ResourceItem createResource() {
        return new ResourceItem(105, 1003);
    }

    @Override
    public int getResourceId() {
        return 1003;
    }

    @Override
    public int getMaxRetryCount() {
        return 1;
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
        // The file name contains spaces; it is joined to the cached folder with the platform
        // separator.
        return getResource().getCachedPath() + File.separator + "Fenotype - CosmopolitanScript-Regular.otf";
    }

}
