package com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera;

/** Callback a page of the MMC camera panel reports to; each page casts it to its own type. */
public interface MmcViewCallback {
}
