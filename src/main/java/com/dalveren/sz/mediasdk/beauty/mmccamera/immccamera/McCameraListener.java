package com.dalveren.sz.mediasdk.beauty.mmccamera.immccamera;

/** Listener a beauty item forwards its value changes to. */
public interface McCameraListener {
}
