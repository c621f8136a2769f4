package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.config.SSZRecommendedMagicConfig;

/**
 * Posted on the EventBus when a magic is recommended for the camera page; MagicPanelHelper keeps
 * it as the recommended magic. A null config recommends nothing.
 */
public class MagicRecommendEvent {

    public final SSZRecommendedMagicConfig config;

    public MagicRecommendEvent(SSZRecommendedMagicConfig config) {
        this.config = config;
    }
}
