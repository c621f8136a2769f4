/*
 * Keeps the camera tool panel and three of its tool icons in step with the active magic effect.
 * setMagicEffect stores the effect in magicEffect, which onTemplateSelected later reads to decide
 * whether to hide the panel, and onPlayStart shows the panel again. Every icon lookup goes through
 * findIconView, so without a toolWrapper the icon updates do nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.tool

import android.view.View
import com.dalveren.sz.mediasdk.MediaSdkConfig
import com.dalveren.sz.mediasdk.magic.MediaMagicBehavior
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.tool.bean.RecordFinishState
import com.dalveren.sz.mediasdk.ui.view.tool.icon.BaseToolView
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView

class CameraToolIconStateComponent(val panel: SSZMediaToolPanel) : AbstractToolView() {

    override fun onTemplateSelected(state: RecordFinishState?) {
        magicEffect?.mEffectEntity?.let { effectEntity ->
            if (MediaSdkConfig.hidesCameraButton(effectEntity)) {
                // INVISIBLE keeps the panel's layout space, so nearby views do not shift; only
                // onPlayStart makes it visible again.
                panel.visibility = View.INVISIBLE
            }
        }
    }

    override fun onPlayStart() {
        panel.visibility = View.VISIBLE
    }

    /**
     * A null effect, or one without a camera config, takes every else branch and re-enables all
     * three icons.
     */
    override fun setMagicEffect(effect: MediaMagicBehavior?) {
        magicEffect = effect

        MediaUtils.logDebug("CameraToolIconStateComponent", "onMagicUpdate, magic: ${effect?.mEffectEntity?.let { entity ->
            "${entity.uuid} - ${entity.name}, config: ${entity.magicConfig}"
        }}")

        // A button state of 2 means the magic effect disables that tool icon
        if (effect?.mEffectEntity?.magicConfig?.cameraConfig?.timerBtnState == 2) {
            // Icon index 4 follows timerBtnState; the tab index moves to it here, while the else
            // branch leaves the tab index unchanged.
            findIconView(4)?.let {
                it.isEnabled = false
                it.isSelected = false
                toolWrapper?.setTabIndex(4)
                it.setDisableClickListener(IconDisabledToastListenerThree)
            }
        } else {
            findIconView(4)?.let {
                it.isEnabled = true
                it.setDisableClickListener(null)
            }
        }

        // Unlike the other two branches, this one leaves the icon's selected state as it is.
        if (effect?.mEffectEntity?.magicConfig?.cameraConfig?.pauseBtnState == 2) {
            findIconView(8)?.let {
                it.isEnabled = false
                toolWrapper?.setTabIndex(8)
                it.setDisableClickListener(IconDisabledToastListener)
            }
        } else {
            findIconView(8)?.let {
                it.isEnabled = true
                it.setDisableClickListener(null)
            }
        }

        if (effect?.mEffectEntity?.magicConfig?.cameraConfig?.speedBtnState == 2) {
            findIconView(5)?.let {
                it.isEnabled = false
                it.isSelected = false
                // Only the speed branch also clears the wrapper's loading state before moving the
                // tab index.
                toolWrapper?.setLoading(false)
                toolWrapper?.setTabIndex(5)
                it.setDisableClickListener(IconDisabledToastListenerTwo)
            }
        } else {
            findIconView(5)?.let {
                it.isEnabled = true
                it.setDisableClickListener(null)
            }
        }
    }

    /**
     * Returns null when there is no toolWrapper, or when it has no icon at index i for the type
     * code resolved from its mediaType.
     */
    fun findIconView(i: Int): BaseToolView? {
        return toolWrapper?.let { it.getIcon(resolveTypeCode(it.mediaType), i) }
    }

}
