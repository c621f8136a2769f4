package com.dalveren.sz.mediasdk.magic;

// No-op defaults for MagicEffectSelectView.MagicPanelListener
public final class MagicEffectCallbacks {

    public static void onMagicEntityChanged(MagicEffectSelectView.MagicPanelListener listener, SSZMediaMagicEffectEntity entity) {}

    /**
     * Both capability defaults return false whatever the listener and entity; the other defaults
     * do nothing.
     */
    public static boolean canApplyMagic(MagicEffectSelectView.MagicPanelListener listener, SSZMediaMagicEffectEntity entity) {
        return false;
    }

    public static boolean canApplyMagicAt(MagicEffectSelectView.MagicPanelListener listener, SSZMediaMagicEffectEntity entity, int position) {
        return false;
    }

    public static void onCenterToast(MagicEffectSelectView.MagicPanelListener listener, String content, boolean isMagicTriggerAction) {}

    public static void onPanelToggled(MagicEffectSelectView.MagicPanelListener listener, boolean visible) {}
}
