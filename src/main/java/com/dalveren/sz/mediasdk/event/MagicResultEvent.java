package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;

/**
 * Posted on the EventBus when the magic preparation of a job ends: code 0 carries the ready
 * magicModel to apply; any other code (1 when the magic panel is closed with back) carries none.
 */
public class MagicResultEvent {

    public final int code;
    public SSZMediaMagicModel magicModel;

    public MagicResultEvent(int code) {
        this.code = code;
    }
}
