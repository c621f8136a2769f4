package com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera;

/** A page of the MMC camera panel; the panel tells it when it is shown or hidden. */
public interface MmcView {
    void onShow();

    void onHide();

    void setMmcViewCallback(MmcViewCallback mmcViewCallback);
}
