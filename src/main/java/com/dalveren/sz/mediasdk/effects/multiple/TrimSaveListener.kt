/*
 * Handles the trim top bar for the multiple-effect activity. Confirming resumes playback and
 * compares the current effect-id string with the last saved one. It records the save only when
 * something changed, then finishes with saveAndFinish(true) and posts a resource-change event.
 * Closing delegates to exitPage.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import org.greenrobot.eventbus.EventBus

class TrimSaveListener(val activity: SSZMultipleEffectActivity) : MediaTrimTopView.Callback2 {

    override fun onConfirm() {
        MediaUtils.logInfo("SSZMultipleEffectActivity", "finish : click save btn")
        activity.player?.play()
        // The !! requires lastSavedTransitionEffectList to be set before confirm is clicked,
        // otherwise this line throws.
        val lastEffectParamsString = activity.viewModel.lastSavedTransitionEffectList!!
        val currentEffectParamsString: String = TransitionEffectUtils.buildEffectIdString(
            activity.viewModel.mSelectEffectsList, activity.viewModel.mTrimVideoParams)
        // When nothing was operated and the strings match, saveEffect is skipped; both branches
        // still finish the activity and post the event.
        if (!activity.viewModel.hasOperated() && !(lastEffectParamsString.isEmpty() && currentEffectParamsString.isNotEmpty())
                    && lastEffectParamsString == currentEffectParamsString) {
            activity.saveAndFinish(true)
            EventBus.getDefault().post(com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent())
            return
        }
        activity.effectTrack?.saveEffect(currentEffectParamsString)
        activity.saveAndFinish(true)
        EventBus.getDefault().post(com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent())
    }

    override fun close() {
        activity.exitPage()
    }
}
