/*
 * Callback invoked with the effect entity the user has just selected.
 */
package com.dalveren.sz.mediasdk.vioceeffect;

public interface VoiceEffectSelectListener {

    void onEffectSelected(SSZMediaVoiceEffectEntity effectEntity);
}
