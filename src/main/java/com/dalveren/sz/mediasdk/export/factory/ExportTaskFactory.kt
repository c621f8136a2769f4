/*
 * Chooses the compression step for a job: the editor-based EditPageExportTask when the export
 * toggle is on, the listed feature is not switched off, and the job's business id equals "1003";
 * otherwise CompressTask.
 */
package com.dalveren.sz.mediasdk.export.factory

import com.dalveren.sz.mediasdk.export.task.EditPageExportTask
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressStep
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTask
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity

object ExportTaskFactory {
    @JvmStatic
    fun create(jobId: String, data: List<MediaEditBottomBarEntity>): CompressStep {
        // All three checks must pass, and a failing earlier check stops the later ones from
        // running.
        return if (FeatureToggle2.isSspExportEnabled() &&
            !FeatureToggle2.isFeatureOff("4fe06360254170b35ba552339d038fcce83af01d68efe355ed63607d1db31e06") &&
            "1003" == StickerUtils.getBusinessId(jobId)
        ) {
            EditPageExportTask(jobId, data)
        } else {
            CompressTask(jobId, data)
        }
    }
}
