package com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera;

/** Callback from the MMC camera panel to the panel container that hosts it. */
public interface MmcCameraCallback {
}
