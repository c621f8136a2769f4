package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;

import java.util.List;

/**
 * Set on a job by the SDK's user to supply video effects: the transition effects panel
 * (EffectLoader) asks it for the list of one magic type.
 */
public interface EffectsProvider {

    void loadEffects(int magicType, LoadCallback<List<SSZTransitionEffectModel>> callback);
}
