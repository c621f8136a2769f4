/*
 * Static no-op defaults for the MagicEffectSelectCallback hooks: the void methods ignore their
 * arguments, and both permission checks return false, so a caller relying on these defaults is
 * never allowed to apply an effect.
 */
package com.dalveren.sz.mediasdk.magic;

// No-op defaults for MagicEffectSelectView.MagicEffectSelectCallback
public final class MagicEffectCallbacks {

    public static void onMagicEntityChanged(MagicEffectSelectView.MagicEffectSelectCallback listener, SSZMediaMagicEffectEntity entity) {}

    public static boolean canApplyMagic(MagicEffectSelectView.MagicEffectSelectCallback listener, SSZMediaMagicEffectEntity entity) {
        return false;
    }

    /**
     * The position changes nothing; the answer is false for every entity.
     */
    public static boolean canApplyMagicAt(MagicEffectSelectView.MagicEffectSelectCallback listener, SSZMediaMagicEffectEntity entity, int position) {
        return false;
    }

    public static void onCenterToast(MagicEffectSelectView.MagicEffectSelectCallback listener, String content, boolean isMagicTriggerAction) {}

    public static void onPanelToggled(MagicEffectSelectView.MagicEffectSelectCallback listener, boolean visible) {}
}
