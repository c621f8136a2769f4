package com.dalveren.sz.mediasdk.magicedit.biz.onevideo

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEditView2
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBasePresenter
import com.dalveren.sz.mediasdk.magicedit.track.MagicEffectTrack
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity

/**
 * Confirm hands the chosen effect (or null, which clears it) back under "magic_entity", as the
 * single edit page's applyMagicEffect reads it for request 106.
 */
class MagicEffectEditOneVideoPresenter(
    activity: BaseActivity,
    view: MagicEditView2?,
    repository: MagicEffectEditBase,
    track: MagicEffectTrack
) : MagicEffectEditBasePresenter(activity, view, repository, track) {

    override fun confirmEdit() {
        MediaUtils.logInfo(TAG, "confirmEdit, magic: ${repository.effectEntity?.uuid}")
        track.reportMagicConfirm()
        val data = Intent()
        // Read back with getParcelableExtra, so it goes in as a Parcelable.
        data.putExtra("magic_entity", repository.effectEntity as Parcelable?)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }

    companion object {
        private const val TAG = "MagicEffectEditOneVideoPresenter"
    }
}
