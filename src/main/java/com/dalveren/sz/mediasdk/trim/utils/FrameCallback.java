package com.dalveren.sz.mediasdk.trim.utils;

/* Receives each extracted thumbnail frame with its index in the strip. */
public interface FrameCallback<F, I> {
    void onFrame(F frame, I index);
}
