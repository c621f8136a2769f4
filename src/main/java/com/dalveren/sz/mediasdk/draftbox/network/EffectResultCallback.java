/*
 * Reply handler type that EffectRequest builds from itself, its request sequence number and the
 * draft's effect list.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply handler that EffectRequest passes to getTransitionEffects.
 */
public class EffectResultCallback implements LoadCallback<List<SSZTransitionEffectModel>> {
    public EffectResultCallback(EffectRequest request, int requestSequence, ArrayList draftBoxResources) {
    }
}
