/*
 * Undoes the most recently added effect. It pops the last entry of mSelectEffectsList and moves
 * the timeline and player to a progress taken from that effect. It then refreshes the mask and the
 * undo button and reports the cancellation, clipping the effect's time span to the trim range when
 * one is set.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import android.view.View
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class UndoEffectClickListener(val activity: SSZMultipleEffectActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        MediaUtils.logInfo("SSZMultipleEffectActivity", "click undo btn")
        // 1. 拿结果
        val lastIndex = activity.viewModel.mSelectEffectsList.size - 1
        // An empty effect list makes undo a no-op.
        if (lastIndex < 0) {
            return
        }
        val lastEffectInfo = activity.viewModel.mSelectEffectsList[lastIndex]
        // 2. 设置视频播放进度
        var position: Long? = activity.player?.getCurrentPosition()
        position = lastEffectInfo.videoStartMillTime
        // Progress is clamped to the play window: with startPosition 1000, endPosition 5000 and an
        // effect starting at 6000, progress becomes 1000.
        if (position >= activity.viewModel.startPosition && position <= activity.viewModel.endPosition) {
            activity.viewModel.mVideoProgress = position
        } else {
            activity.viewModel.mVideoProgress = activity.viewModel.startPosition
        }
        // 3. 从结果列表中移除最后一个特效
        var infoEntity = lastEffectInfo
        activity.viewModel.mSelectEffectsList.remove(infoEntity)
        // 更新视频特效的有效区间
        activity.updateMask()
        // 更新undo按钮显示状态
        activity.updateUndoVisibility()
        // The snapshot flag is reset only when progress falls back to startPosition.
        if (activity.viewModel.mSnapshotComponent != null && activity.viewModel.mVideoProgress == activity.viewModel.startPosition) {
            activity.viewModel.mSnapshotComponent!!.resetFlag()
        }
        // 同步时间轴和播放器进度
        val progress: Long = activity.viewModel.mVideoProgress
        activity.binding.effectFrameView.setProgress(progress)
        activity.player?.seekWithDelay(progress, true)
        activity.player?.play()
        // 取消特效并上报撤销埋点
        infoEntity.effectEntity?.transitionEffectModel?.let {
            val startTime = infoEntity.startMillTime
            val endTime = infoEntity.endMillTime

            // 计算特效落在剪切区间内的起止时间和时长
            var effectStartTime = startTime
            var effectEndTime = endTime
            var inTrimRange = false
            var duration = -1L
            // Overlap example: an effect at 2000–7000 with trim 3000–6000 gives start 3000, end
            // 6000 and duration 3000. An effect wholly outside the trim gets duration 0 and counts
            // as in range only if it starts exactly at chooseRightTime.
            if (activity.viewModel.mTrimVideoParams != null) {
                val chooseLeftTime = activity.viewModel.mTrimVideoParams!!.chooseLeftTime
                val chooseRightTime = activity.viewModel.mTrimVideoParams!!.chooseRightTime
                if (chooseLeftTime < chooseRightTime) {
                    if (endTime > chooseLeftTime && startTime < chooseRightTime) {
                        effectStartTime = Math.max(startTime, chooseLeftTime)
                        effectEndTime = Math.min(endTime, chooseRightTime)
                        duration = effectEndTime - effectStartTime
                        inTrimRange = true
                    } else {
                        if (startTime == chooseRightTime) {
                            inTrimRange = true
                            effectEndTime = chooseRightTime
                        }
                        duration = 0
                    }
                }
            }
            // A duration still at -1 means there were no trim params or the trim window was empty,
            // so the full effect length is used.
            if (duration == -1L) {
                duration = endTime - startTime
                inTrimRange = true
            }
            activity.effectTrack?.cancelAddEffect(it.effectId, effectStartTime, it.effectTime, duration)
            // && binds before ||, so the cancel effectInfo is sent for any positive overlap, or
            // for a zero span that is marked in range.
            if (duration > 0 || duration == 0L && inTrimRange) {
                activity.effectTrack?.effectInfo(it.effectId, effectStartTime, effectEndTime, "cancel",
                    activity.viewModel.lastSelectEffectPos)
            }
        }
    }
}
