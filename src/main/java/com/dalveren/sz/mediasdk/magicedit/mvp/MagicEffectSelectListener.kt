/*
 * Forwards select view events from MagicEffectSelectView to the host UI's presenter. Clearing
 * calls startPlayback, and applying calls setEffectEntity only when the apply came from a click.
 * The other two callbacks do nothing, and everything is skipped once the host has dropped its
 * presenter.
 */
package com.dalveren.sz.mediasdk.magicedit.mvp

import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class MagicEffectSelectListener(
    val host: MagicEffectEditBaseUI
) : MagicEffectSelectView.MagicEffectSelectCallback {

    override fun clearAppliedMagic() {
        MediaUtils.logDebug(TAG, "Magic clearAppliedMagic")
        host.presenter?.startPlayback()
    }

    override fun applyMagic(
        entity: SSZMediaMagicEffectEntity?,
        callByClick: Boolean,
        callBySwitch: Boolean
    ) {
        MediaUtils.logDebug(
            TAG,
            "applyMagic, callByClick: $callByClick, callBySwitch: $callBySwitch, magicType: ${entity?.magicMode}, magicPath: ${entity?.magicPath}"
        )
        // Applies not triggered by a click are only logged, so the repository and player keep
        // their current effect.
        if (callByClick) {
            host.presenter?.setEffectEntity(entity)
        }
    }

    override fun onMagicCleared(magicEntity: SSZMediaMagicEffectEntity) {
    }

    override fun onMagicSelected(entity: SSZMediaMagicEffectEntity) {
    }

    companion object {
        /**
         * The tag is the same as the UI class's tag, so both classes log under one name.
         */
        private const val TAG = "MagicEffectEditBaseUI"
    }
}
