package com.dalveren.sz.mediasdk.magicedit.biz.multivideo

import android.app.Activity
import android.content.Intent
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEditView2
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBasePresenter
import com.dalveren.sz.mediasdk.magicedit.track.MagicEffectTrack
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity

/**
 * Confirm writes the chosen effect into the job's compose entity and returns "has_edit", on which
 * the multi-video edit page rebuilds its effects (request 106).
 */
class MagicEffectEditMultiVideoPresenter(
    activity: BaseActivity,
    view: MagicEditView2?,
    repository: MagicEffectEditBase,
    track: MagicEffectTrack
) : MagicEffectEditBasePresenter(activity, view, repository, track) {

    override fun confirmEdit() {
        MediaUtils.logInfo(TAG, "confirmEdit, magic: ${repository.effectEntity?.uuid}")
        track.reportMagicConfirm()
        EditPageDataHolder.getInstance().getComposeEntity(repository.getEditPath())?.magicEffectEntity =
            repository.effectEntity
        val data = Intent()
        data.putExtra("has_edit", true)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    companion object {
        private const val TAG = "MagicEffectEditMultiVideoPresenter"
    }
}
