/*
 * Decides whether the multiple-video feature applies to a job. It combines two feature-toggle
 * results, the SSP toggle and the job's multiple-video config, and logs all four values.
 */
package com.dalveren.sz.mediasdk.util

import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaMultipleVideoConfig
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

object BusinessFeaturesUtils {
    @JvmStatic
    fun isMultipleVideoEnabled(jobId: String?): Boolean {
        val isMultipleVideosOn = FeatureToggle2.isFeatureOff("d3e449c3ac637eb43e0683be682d715176f929c1574921e789e3e22e89751220")
        val job = SSZMediaManager.getInstance().getJob(jobId)
        // A null or unknown jobId, or a job without a multiple-video config, falls back to a
        // default SSZMediaMultipleVideoConfig, and that config's isSupportMultipleVideo then
        // decides.
        val multipleVideoConfig =
            if (job?.globalConfig != null && job.globalConfig?.multipleVideoConfig != null) {
                job.globalConfig.multipleVideoConfig!!
            } else {
                SSZMediaMultipleVideoConfig()
            }
        val isSupportMultipleVideo = multipleVideoConfig.isSupportMultipleVideo
        val isSSPOn = FeatureToggle2.isSspEnabled()
        val isSSPExportOn = FeatureToggle2.isFeatureOff("4fe06360254170b35ba552339d038fcce83af01d68efe355ed63607d1db31e06")

        MediaUtils.logInfo("SSZBusinessFeaturesUtils", "isMultipleVideosOn : " + isMultipleVideosOn + ", isSupportMultipleVideo : " + isSupportMultipleVideo + ", isSSPOn : " + isSSPOn + ", isSSPExportOn : " + isSSPExportOn)
        // Returns true only when all four values are true.
        return isMultipleVideosOn && isSupportMultipleVideo && isSSPOn && isSSPExportOn
    }
}
