/*
 * Bridges the magic effect select view to MagicPanelHelper and its tool wrapper: each callback
 * either forwards to the helper for toasts, panel visibility and the icon, or calls toolWrapper
 * when it is non-null. Applying an effect passes a MediaMagicBehavior to applyMagicState, clearing
 * passes null, and the icon follows the entity's image url or is set empty. Applies caused by a
 * click or a switch on a type 5 entity that has a trigger toast also show that toast in the
 * center.
 */
package com.dalveren.sz.mediasdk.magic;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class MagicPanelCallback implements MagicEffectSelectView.MagicEffectSelectCallback {

    public final MagicPanelHelper panelHelper;

    public MagicPanelCallback(MagicPanelHelper magicPanelHelper) {
        this.panelHelper = magicPanelHelper;
    }

    @Override
    public void showCenterToast(String content, boolean isMagicTriggerAction) {
        MediaUtils.logInfo("MagicPanelHelper",
                "showCenterToast: content = " + content + " isMagicTriggerAction = " + isMagicTriggerAction);
        panelHelper.showCenterToast(content, isMagicTriggerAction);
    }

    @Override
    public void clearAppliedMagic() {
        MediaUtils.logDebug("MagicPanelHelper", "clear applied magic: mToolWrapper != null? " + (panelHelper.toolWrapper != null));
        if (panelHelper.toolWrapper != null) {
            // A null state clears the applied effect.
            panelHelper.toolWrapper.applyMagicState(null);
        }
        // The icon is reset even when there is no wrapper.
        panelHelper.updateMagicIcon("");
    }

    @Override
    public void setPanelVisible(boolean visible) {
        MediaUtils.logDebug("MagicPanelHelper", "togglePanel: isShow = " + visible);
        if (visible) {
            panelHelper.showContent();
        } else {
            panelHelper.hideContent();
        }
    }

    @Override
    public void onMagicSelected(SSZMediaMagicEffectEntity entity) {
        MediaUtils.logDebug("MagicPanelHelper", "magicClick: mToolWrapper != null? "  + (panelHelper.toolWrapper != null));
        // Selection is sent as event 2001 only when the wrapper exists; otherwise it is dropped.
        if (panelHelper.toolWrapper != null) {
            // 2001: magic click event
            panelHelper.toolWrapper.onEvent(2001, entity);
        }
    }

    @Override
    public boolean interceptSelect(SSZMediaMagicEffectEntity entity, int position) {
        // Without an effect control no entity is intercepted.
        if (panelHelper.toolWrapper != null && panelHelper.toolWrapper.primaryView != null) {
            // The answer is whatever the wrapper's isEffectApplied reports for this entity.
            return  panelHelper.toolWrapper.isEffectApplied(entity);
        }

        return false;
    }

    @Override
    public void onLocalMediaSelected(SSZMediaMagicEffectEntity entity) {
        MediaUtils.logDebug("MagicPanelHelper",
                "applyMagicFromGallery: mToolWrapper != null? " + (panelHelper.toolWrapper != null));
        if (panelHelper.toolWrapper != null) {
            // Gallery applies are marked as called by click and not by switch.
            panelHelper.toolWrapper.applyMagicState(new MediaMagicBehavior(entity, true, false));
        }
    }

    @Override
    public void onMagicWithMusic(SSZMediaMagicEffectEntity entity) {
        MediaUtils.logDebug("MagicPanelHelper", "magicWithMusic: mToolWrapper != null? " + (panelHelper.toolWrapper != null));
        if (panelHelper.toolWrapper != null) {
            if (panelHelper.toolWrapper.primaryView != null) {
                // Runs only when both the wrapper and its primaryView exist.
                panelHelper.toolWrapper.isSelected(entity);
            }
        }
    }

    @Override
    public void applyMagic(SSZMediaMagicEffectEntity entity, boolean callByClick, boolean callBySwitch) {
        if (entity != null) {
            MediaUtils.logDebug("MagicPanelHelper",
                    "apply magic :" + entity + " callByClick = " + callByClick + " callBySwitch = " + callBySwitch + " mToolWrapper != null? " + (panelHelper.toolWrapper != null));
            // The icon changes only for a non-null entity; a null entity still goes on to
            // applyMagicState below.
            panelHelper.updateMagicIcon(entity.getImageUrl());
        } else {
            MediaUtils.logDebug("MagicPanelHelper",
                    "apply magic : entity is null, callByClick = " + callByClick + " callBySwitch = " + callBySwitch + " mToolWrapper != null? " + (panelHelper.toolWrapper != null));
        }

        if (panelHelper.toolWrapper != null) {
            panelHelper.toolWrapper.applyMagicState(new MediaMagicBehavior(entity, callByClick, callBySwitch));
        }

        // Trigger feedback follows only click or switch applies, not other calls.
        if (callByClick || callBySwitch) {
            if (entity != null) {
                // Example: a type 5 entity with a non-empty trigger toast shows it centered with
                // isMagicTriggerAction true; a type 4 entity with the same toast shows nothing.
                if (!TextUtils.isEmpty(entity.getTriggerToast()) && entity.getMagicType() == 5) {
                    panelHelper.showCenterToast(entity.getTriggerToast(), true);
                }
                // The trigger gif url is only logged here.
                if (!TextUtils.isEmpty(entity.getTriggerGifUrl())) {
                    MediaUtils.logInfo("TriggerGifUrl", "TriggerGifUrl: " + entity.getTriggerGifUrl());
                }
            }
        }
    }

    @Override
    public boolean interceptDeselect(SSZMediaMagicEffectEntity entity) {
        // Deselection is never intercepted.
        return false;
    }
}
