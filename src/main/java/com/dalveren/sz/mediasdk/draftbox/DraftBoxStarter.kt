/*
 * Launches the draft box screen for a result when run. It packs the edit parameters, the global
 * config, the draft's user id and directory, and the draft box model into an Intent, then starts
 * SSZMediaDraftBoxActivity with request code 105.
 */
package com.dalveren.sz.mediasdk.draftbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft
import com.dalveren.sz.mediasdk.draftbox.ui.SSZMediaDraftBoxActivity
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams

class DraftBoxStarter(
    val activity: Activity,
    val params: EditMediaParams,
    val globalConfig: SSZMediaGlobalConfig,
    val draftBoxModel: SSZMediaDraftBoxModel,
    val draft: SSZMediaDraft
): Runnable {

    override fun run() {
        val preSubPageName = globalConfig.generalConfig.fromPage
        val draftBoxDir = draft.draftDirectory

        val intent = Intent(activity, SSZMediaDraftBoxActivity::class.java)
        val bundle = Bundle().apply {
            // The draft box screen reads its input back under these keys, so renaming any key here
            // means renaming it on the receiving side too.
            putSerializable("pick_story", params)
            putParcelable("media_sdk_param", globalConfig)
            putString("userId", draftBoxModel.userId)
            putString("draft_box_dir", draftBoxDir)
            putParcelable("draft_box_model", draftBoxModel)
        }
        intent.putExtras(bundle)
        intent.putExtra("pre_sub_page_name", preSubPageName)
        // The result returns to this activity's onActivityResult under 105, the same request code
        // that DraftMultipleEditStarter uses.
        activity.startActivityForResult(intent, 105)
        MediaUtils.logInfo("SSZMediaDraftBoxActivity", "SSZMediaDraftBoxActivity start")
    }


}
