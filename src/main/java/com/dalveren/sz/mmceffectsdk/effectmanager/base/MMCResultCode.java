package com.dalveren.sz.mmceffectsdk.effectmanager.base;

/**
 * States of the effect engine's resource download, as the int codes the download manager reports.
 */
public enum MMCResultCode {
    MMC_SAVE_DOWN_SUCC(0),
    MMC_SAVE_DOWNLOADING(1),
    MMC_SAVE_DOWNLOAD_ERROR(2);

    private final int resultCode;

    MMCResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
