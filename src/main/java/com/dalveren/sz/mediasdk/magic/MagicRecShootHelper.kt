/*
 * Shows a one-off tooltip above the camera button that promotes the recommended magic in
 * recommendedConfig, but only when the magic currently applied has the same id. Two paths lead to
 * tryShowShootTip. Applying a default magic posts a show attempt 3 seconds later on the shared
 * handler. A magic picked by click sets pendingShowTips, and the attempt runs when panel 1001 is
 * hidden. tryShowShootTip cancels any pending attempt and runs its checks, then builds the tip,
 * reports exposure and saves the shown id and text. hideShootTip cancels the pending attempt and
 * dismisses the tip; onStop and onShow both call it.
 */
package com.dalveren.sz.mediasdk.magic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.thread.AppThreads
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.config.SSZRecommendedMagicConfig
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView
import com.dalveren.sz.mediasdk.util.track.MagicShootPopTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.widget.tips.TipBuilder

/**
 * 在拍摄按钮上方显示推荐魔法的拍摄提示
 */
class MagicRecShootHelper(
    container: ViewGroup
) : AbstractToolView() {
    @JvmField
    val context: Context = container.context
    /**
     * Used only for the exposure report.
     */
    @JvmField
    var sourcePage: String? = null
    /**
     * When null, the tip is still shown but no exposure event is reported.
     */
    @JvmField
    var globalConfig: SSZMediaGlobalConfig? = null

    /**
     * The tip is anchored to this button, and no tip is shown while the button is not visible on
     * screen.
     */
    @JvmField
    val cameraButton: View = container.findViewById(R.id.camera_button)
    /**
     * Non-null only while a tip is on screen, so hideShootTip dismisses each tip at most once.
     */
    @JvmField
    var shootTipView: TipBuilder.TipView? = null

    // 标记是否需要展示拍摄提示
    @JvmField
    var pendingShowTips = false

    /**
     * Cleared once its tip is shown, so each assigned config yields at most one tip until the
     * caller sets a new one.
     */
    @JvmField
    var recommendedConfig: SSZRecommendedMagicConfig? = null

    /**
     * Non-null only while a delayed show attempt is queued on the shared handler; tryShowShootTip
     * and hideShootTip both remove and clear it.
     */
    @JvmField
    var delayedShowTask: Runnable? = null

    override fun setMagicEffect(magicEffect: MediaMagicBehavior?) {
        this.magicEffect = magicEffect
        if (magicEffect != null && magicEffect.mEffectEntity?.isDefaultMagic() == true) {
            MediaUtils.logInfo(TAG, "onMagicUpdate default magic, should delay show shoot tips")
            // Only one attempt is queued at a time, so repeated default-magic updates inside the 3
            // seconds do not restart the delay.
            if (delayedShowTask == null) {
                val task = object : Runnable {
                    override fun run() {
                        // magicEffect is read when the task runs, not when it is posted, so a
                        // newer magic set during the delay is the one checked.
                        tryShowShootTip(this@MagicRecShootHelper.magicEffect?.mEffectEntity)
                    }
                }
                delayedShowTask = task
                AppThreads.getInstance().handler.postDelayed(task, 3 * 1000L)
            }
            // Returning here means a default magic never sets pendingShowTips.
            return
        }

        if (magicEffect != null) {
            MediaUtils.logInfo(
                TAG,
                "onMagicUpdate, isCallByClick: ${magicEffect.mCallByClick}, isCallBySwitch: ${magicEffect.mCallBySwitch}"
            )
            // Only click-driven selections defer the tip; mCallBySwitch is only logged.
            if (magicEffect.mCallByClick) {
                pendingShowTips = true
            }
        }
    }

    override fun setToolWrapper(toolWrapper: ToolDelegate?) {

    }

    override fun onSelectionChanged(panel: Int, show: Boolean) {
        MediaUtils.logDebug("MagicRecShootHelper", "onTogglePane, panel: $panel, show: $show, pendingShowTips: $pendingShowTips")
        // The flag is reset before the attempt, so later panel toggles do not retry, even if a
        // check in tryShowShootTip fails.
        if (pendingShowTips && panel == 1001 && !show) {
            pendingShowTips = false
            tryShowShootTip(magicEffect?.mEffectEntity)
        }
    }

    override fun onStop() {
        hideShootTip("onStop")
    }

    override fun onShow() {
        hideShootTip("onTouchDown")
    }

    fun tryShowShootTip(magicEntity: SSZMediaMagicEffectEntity?) {
        if (magicEntity == null) {
            return
        }

        // The pending attempt is cancelled even if a check below returns early.
        val task = delayedShowTask
        if (task != null) {
            delayedShowTask = null
            AppThreads.getInstance().handler.removeCallbacks(task)
        }

        val config = recommendedConfig ?: return
        if (!cameraButton.isShown) {
            MediaUtils.logInfo(TAG, "tryShowShootTip, don't show, because cameraButton is NOT shown")
            return
        }
        // The id match comes before the empty checks, so a null config id only gets through if
        // getUuid() also returns null.
        if (config.magicId != magicEntity.getUuid()) {
            return
        }

        val magicId: String? = config.magicId
        if (magicId.isNullOrEmpty()) {
            return
        }

        val popContent: String? = config.popContent
        if (popContent.isNullOrEmpty()) {
            return
        }

        // 如果跟上一次展示 magic 相同，那么不显示 tips
        // 获取上次启动魔法id和魔法配置的内容
        val lastMagicId: String? = context.getSharedPreferences("sp_media_sdk", 0)
            .getString("last_rec_shoot_magic_id", "")
        // If both stored values match, the tip is skipped. For example, the same id with new pop
        // text shows the tip again.
        val lastMagicPopContent: String? = context.getSharedPreferences("sp_media_sdk", 0)
            .getString("last_rec_shoot_magic_pop_content", "")

        MediaUtils.logInfo(TAG, "tryShowShootTip, lastMagicId: $lastMagicId, lastMagicPopContent: $lastMagicPopContent")
        MediaUtils.logInfo(TAG, "tryShowShootTip, newMagicId: ${config.magicId}, newMagicPopContent: ${config.popContent}")
        if (lastMagicId == config.magicId && lastMagicPopContent == config.popContent) {
            return
        }

        MediaUtils.logInfo(TAG, "showShootTip, text: ${config.popContent}")
        // Cleared before the tip is built, so a second call with the same config returns early at
        // the null check.
        recommendedConfig = null

        // The horizontal margins come from 8dp; the left side takes 2dp off, so left is 6dp and
        // the other three sides are 8dp, all in pixels.
        val hOffset = MediaUtils.dpToPx(context, 8)
        shootTipView = TipBuilder.create(cameraButton).apply {
            // With auto-hide off and zero duration, the tip stays until tapped or until
            // hideShootTip dismisses it.
            tipView.setAutoHide(false)
            tipView.setDuration(0L)
            tipView.setClickToHide(true) // 点击时隐藏
            tipView.setCorner(MediaUtils.dpToPx(context, 8)) // 圆角
            tipView.setArrowWidth(MediaUtils.dpToPx(context, 6)) // 箭头宽高
            tipView.setArrowHeight(MediaUtils.dpToPx(context, 6))
            tipView.setWithShadow(false)
            tipView.marginLeft = hOffset - MediaUtils.dpToPx(context, 2)
            tipView.marginTop = hOffset
            tipView.marginBottom = hOffset
            tipView.marginRight = hOffset
            setPadding(MediaUtils.dpToPx(context, 16), 0, MediaUtils.dpToPx(context, 16), 0) // 距离边框间距
            tipView.setPosition(TipBuilder.TipPosition.TOP)
            tipView.setAlign(TipBuilder.TipAlign.CENTER)
            tipView.setText(config.popContent)
            tipView.setColor(AppKitTools.getColor(R.color.black_65))
            tipView.setSingleLine(true)
        }.show()

        // 上报 tips 展示事件，仅当有配置 magicId 和 popContent 时才有曝光事件
        val globalConfig = globalConfig
        if (globalConfig != null) {
            val mediaTrackReporter = MediaTrackReporter.SingletonHolder.INSTANCE
            val popShowTracker = MagicShootPopTracker(
                mediaTrackReporter,
                TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(globalConfig.jobId)),
                "video_create_page",
                TrackPageUtils.getPrePageTag(globalConfig.jobId, sourcePage),
                globalConfig.jobId,
                config.magicId
            )
            SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType)
            // The exposure event is sent only when the reporter's track type supports V2.
            if (SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType)) {
                popShowTracker.invoke()
            }
        }

        // 存储
        MediaUtils.putSharedString(context, "last_rec_shoot_magic_id", config.magicId ?: "")
        MediaUtils.putSharedString(
            context,
            "last_rec_shoot_magic_pop_content",
            config.popContent ?: ""
        )
    }

    fun hideShootTip(from: String) {
        val task = delayedShowTask
        if (task != null) {
            delayedShowTask = null
            AppThreads.getInstance().handler.removeCallbacks(task)
        }

        // The field is cleared before dismiss, so a nested hide call finds null and does nothing.
        if (shootTipView != null) {
            MediaUtils.logInfo(TAG, "hideShootTip, from: $from")
            val tip = shootTipView
            shootTipView = null
            tip!!.dismiss()
        }
    }

    companion object {
        private const val TAG = "MagicRecShootHelper"
    }
}
