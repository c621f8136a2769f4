/*
 * Launches the multiple-edit draft screen for a result when run. It passes the global config, its
 * job id, the draft's user id and directory, the draft box model and the compose entity as Intent
 * extras, with request code 105.
 */
package com.dalveren.sz.mediasdk.draftbox

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.draftbox.data.database.SSZMediaDraft
import com.dalveren.sz.mediasdk.draftbox.ui.SSZDraftMultipleEditActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class DraftMultipleEditStarter(
    val activity: Activity,
    val entity: Any?,
    val globalConfig: SSZMediaGlobalConfig,
    val draftBoxModel: SSZMediaDraftBoxModel,
    val draft: SSZMediaDraft
): Runnable {

    override fun run() {
        // The cast throws if entity is null or is not an SSZEditPageComposeEntity, so callers must
        // pass that type even though the parameter accepts Any?.
        val composeEntity = entity as SSZEditPageComposeEntity
        val preSubPageName = globalConfig.generalConfig.fromPage
        val draftBoxDir = draft.draftDirectory

        val intent = Intent(activity, SSZDraftMultipleEditActivity::class.java)
        val bundle = Bundle().apply {
            putParcelable("global_config", globalConfig)
            putString("jobId", globalConfig.jobId)
            putString("userId", draftBoxModel.userId)
            putString("draft_box_dir", draftBoxDir)
            putParcelable("draft_box_model", draftBoxModel)
            putSerializable("draft_box_entity", composeEntity)
        }
        intent.putExtras(bundle)
        intent.putExtra("pre_sub_page_name", preSubPageName)
        // Request code 105 matches DraftBoxStarter, so the caller's onActivityResult receives
        // results from both screens under one code.
        activity.startActivityForResult(intent, 105)
        MediaUtils.logInfo("SSZDraftMultipleEditActivity", "SSZDraftMultipleEditActivity start")
    }


}
