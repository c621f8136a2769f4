/*
 * Runs a trim page for several media items on top of SSZBasePlayerActivity, wiring a looping
 * player and the trim view to SSZTrimmerPageViewModel through the base class hooks. Seeks from the
 * trim handles, asset changes and frame touches come from the timeline trim manager and reach the
 * player and view model through nested listener classes. Each of these classes reads the activity
 * through a WeakReference and does nothing once it is gone. When the player reports its size, the
 * view model gets the render size and editor timeline, then builds thumbnails. Next writes the
 * trimmed list back to EditPageDataHolder and posts SSZMultipleTrimEvent; close and back share
 * closePage.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.SubPageViewModelFactory
import com.dalveren.sz.mediasdk.editpage.base.SSZBasePlayerActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.trim.listener.AssetChangeListener
import com.dalveren.sz.mediasdk.trim.listener.SeekListener
import com.dalveren.sz.mediasdk.trim.timelinetrim.project.asset.SSZAsset
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.player.business.ResumeStrategy
import com.dalveren.sz.player.business.listeners.PlayerListener
import com.dalveren.sz.player.component.PlayIconView
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class SSZMultipleTrimmerActivity : SSZBasePlayerActivity() {

    companion object {
        private const val TAG = "SSZMultipleTrimmerActivity"
    }

    override fun getTrackingId(): String = "trimmer_edit_page"

    private val logTag = TAG

    /**
     * Null until bindViews runs; createPlayerConfig dereferences it with !!, so bindViews must
     * come first.
     */
    private var trimView: SSZMultipleTrimView? = null

    override fun bindViews() {
        setContentView(R.layout.media_sdk_activity_multiple_video_trim)
        trimView = findViewById(R.id.trim_view)
    }

    private var playerComponent: PlayIconView? = null

    /**
     * Created on first access; globalConfig!! throws if the base config is still null at that
     * moment.
     */
    val viewModel: SSZTrimmerPageViewModel by lazy {
        ViewModelProvider(
            this, SubPageViewModelFactory(
                getPreSubPageNameOrEmpty(),
                globalConfig!!
            )
        )[SSZTrimmerPageViewModel::class.java]
    }

    /**
     * Null only when the intent has no extras; a missing key yields 0 from Bundle.getInt, which
     * onKeyDown treats as a back-handling source.
     */
    val fromSource: Int? by lazy {
        intent.extras?.getInt("int_from_source")
    }

    /**
     * Builds the player around the trim view's video container, with the view model's snapshot
     * component and a fresh play icon as components, and the data sources converted from
     * tmpMediaList.
     */
    override fun createPlayerConfig(): SSZBusinessPlayerConfig? {
        playerComponent = PlayIconView(this)
        playerComponent?.setControlEventListener(ControlEventListener(this))
        val componentList = arrayListOf(viewModel.snapshotComponent, playerComponent!!)
        val builder = SSZBusinessPlayerConfig.Builder()
            .setLifecycle(lifecycle)
            .apply { loopMode = true }
            .apply { tag = PlayerUtils.getPlayerTagFromIntent(intent) }
            .apply { restoreStrategy = ResumeStrategy.reloadAndSeek }
            .setContainerView(trimView!!.videoContainerView as View)
            .setDataSources(MultiDataConverter.buildMediaDataList(viewModel.tmpMediaList))
            .setComponentList(componentList)
            .apply { hiddenCrossPlatformSticker = false }

        return builder.build()
    }

    override fun setupViews() {
        viewModel.init(dataAdapter)
        viewModel.setUpTimeLineTrimManager(
            this,
            TrimSeekListener(this),
            TrimAssetListener(this),
            TrimFrameTouchListener(this)
        )
        // Falls back to 0 both when the key is missing and when there are no extras.
        viewModel.trackFromSource = intent.extras?.getInt("track_from_source", 0) ?: 0
        viewModel.trackTrimPageView()
    }

    override fun onAfterPlayerSetup() {
        trimView?.trimTopViewCallback = TrimTopCallback(this)

        player?.let {
            it.businessListener = PlayerEventListener(this)
        }
    }

    override fun onPreparePlayer() {
        viewModel.player = player
    }

    class PlayerEventListener(instance: SSZMultipleTrimmerActivity) : PlayerListener {
        private val outerRef by lazy { WeakReference(instance) }

        override fun onProgress(progress: Long, duration: Long) {
            val instance = outerRef.get() ?: return
            instance.viewModel.handleProgressUpdate(progress, duration)
        }

        override fun onPositionChanged(width: Int, height: Int, rotation: Int) {
            val instance = outerRef.get() ?: return
            MediaUtils.logInfo(
                "YPB",
                " handleOnSizeChange mult size width = $width height = $height"
            )
            instance.viewModel.setUpRenderSize(width, height)
            // The command result is cast with as?, so anything other than an SSPEditorTimeline
            // passes null to setUpTimeLine.
            instance.viewModel.setUpTimeLine(instance.player?.executeCommand(102) as? SSPEditorTimeline)
            // Runs after the render size and timeline are set, and before the default thumbnail is
            // generated.
            instance.viewModel.genMap()
            instance.viewModel.genDefaultThumb()
        }

        override fun onLifecycleEvent(event: Lifecycle.Event?) {

        }

        override fun onStop() {
        }

        override fun onEnd() {
        }

        override fun onVideoSizeChanged(width: Int, height: Int, rotation: Int) {

        }
    }

    class TrimFrameTouchListener(instance: SSZMultipleTrimmerActivity) :
        com.dalveren.sz.mediasdk.trim.listener.TrimTouchListener {
        private val outerRefTouch by lazy { WeakReference(instance) }

        /**
         * Any touch on the frame strip pauses playback if it is running; it never resumes it.
         */
        override fun onTouchEvent(ev: MotionEvent) {
            val instance = outerRefTouch.get() ?: return
            instance.player?.let {
                if (it.isPlaying) {
                    it.pause()
                }
            }
        }

    }

    class TrimSeekListener(instance: SSZMultipleTrimmerActivity) : SeekListener {
        private val outerRef by lazy { WeakReference(instance) }
        override fun onSeek(
            timeSec: Double,
            isStartHandler: Boolean,
            isEndHandler: Boolean,
            isFling: Boolean,
            isActionUp: Boolean
        ) {

            // The handle flags decide two things: whether to seek, and whether the view model
            // counts the frames as scrolling.
            val instance = outerRef.get() ?: return
            // seek will be executed when trimming operation
            if (isStartHandler || isEndHandler) {
                instance.player?.let {
                    // Seconds become milliseconds, for example 1.25 s gives 1250. The flag is
                    // false only while the start handle is being dragged, and true for the end
                    // handle, a fling or a release.
                    it.seekWithDelay((timeSec * 1000).toLong(), isEndHandler || isFling || isActionUp)
                }
            }
            // A release or a fling always ends scrolling; otherwise scrolling is true only for a
            // start-handle drag without the end handle.
            if (isActionUp || isFling) {
                instance.viewModel.isFrameScrolling = false
            } else {
                instance.viewModel.isFrameScrolling = isStartHandler && !isEndHandler
            }
        }
    }

    class TrimAssetListener(instance: SSZMultipleTrimmerActivity) : AssetChangeListener {
        private val outerRef by lazy { WeakReference(instance) }
        override fun onAssetChanged(
            asset: SSZAsset,
            operateAssetIndex: Int,
            isFinish: Boolean,
            isStartHandle: Boolean,
            isEndHandle: Boolean
        ) {
            // Only the asset, its index and the finish flag are forwarded; the handle flags are
            // not used.
            outerRef.get()?.viewModel?.handleOnTrim(asset, operateAssetIndex, isFinish)
        }
    }

    class TrimTopCallback(instance: SSZMultipleTrimmerActivity) :
        TrimTopViewCallback {
        private val outerRef by lazy { WeakReference(instance) }

        override fun onCloseClick() {
            outerRef.get()?.closePage()
        }

        /**
         * Disables the top buttons first so that repeated taps cannot save twice; onResume turns
         * them back on.
         */
        override fun onNextClick() {
            outerRef.get()?.let { instance ->
                instance.trimView?.topView?.let {
                    MediaUtils.logInfo(it.TAG, "change ButtonClickEnabled = false")
                    it.buttonClickEnabled = false
                }
                instance.viewModel.reportOnSave(instance.fromSource)
                val intent = Intent()
                // has_edit tells the caller whether any trim was made, using the same check as
                // closePage.
                intent.putExtra("has_edit", instance.viewModel.checkHasTrimAction())
                instance.setResult(Activity.RESULT_OK, intent)
                // finish() does not stop this method, so the data holder writes and the event
                // below still run after it.
                instance.finish()
                // write the trimmed media back into the job's compose entity
                val dataHolder = EditPageDataHolder.getInstance()
                // If no compose entity exists for jobId, the trimmed media are not stored
                // anywhere.
                dataHolder.composeEntities[instance.viewModel.jobId]?.medias =
                    instance.viewModel.tmpMediaList
                // The duet entity is replaced only when the view model holds one.
                instance.viewModel.tmpDuetEntity?.let { draftEntity ->
                    MediaUtils.logInfo(
                        instance.logTag,
                        " "
                    )
                    EditPageDataHolder.getInstance()
                        .composeEntities[instance.viewModel.jobId]?.mediaDuetEntity = draftEntity
                }
                EventBus.getDefault().post(SSZMultipleTrimEvent(true))
            }

        }
    }

    override fun onNotchRegionChanged(notchInfo: NotchInfo) {
        // Computes the top margin that clears the notch, using a 78 dp region.
        val adaptRegion = PlayerUtils.computeAdaptRegion(
            this, MediaUtils.dpToPx(this, 78), notchInfo, true
        )
        trimView?.let {
            val marginTop = adaptRegion.marginTop
            // Requires topView to be non-null and laid out inside a LinearLayout, or the cast
            // throws.
            val layoutParams = it.topView?.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = marginTop
            it.topView?.layoutParams = layoutParams
        }
    }

    /**
     * Reports the back click and the discard, then asks for confirmation only when trims exist;
     * otherwise it leaves at once.
     */
    private fun closePage() {
        MediaUtils.logInfo(logTag, "closePage fromSource = $fromSource")

        viewModel.reportBackButtonClick()
        val hasAction = viewModel.checkHasTrimAction()
        viewModel.reportDiscard(fromSource, hasAction)

        if (hasAction) {
            DialogHelper().showBackConfirm(this, AbandonDialogListener(this))
        } else {
            finish()
        }
    }

    class ControlEventListener(instance: SSZMultipleTrimmerActivity) :
        PlayIconView.ControlEventListener {
        private val outerRef by lazy { WeakReference(instance) }

        /**
         * Returns true to swallow play/pause taps while the frames are still scrolling and a fling
         * has not finished; returns false once the activity is gone.
         */
        override fun onInterceptTap(): Boolean {
            val instance = outerRef.get() ?: return false
            return instance.viewModel.isFrameScrolling && !instance.viewModel.isFrameViewFlingFinished()
        }

        override fun onSeek(view: PlayIconView, progress: Long) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // An OK result for request 105 is passed on as this page's own result, and the page
            // closes; any other result is only logged.
            resultCode == Activity.RESULT_OK && requestCode == 105 -> {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        MediaUtils.logInfo(
            logTag,
            " trimmer onActivityResult requestCode = $requestCode resultCode = $resultCode"
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and routed through closePage only for sources 0, 2 and 4; a null or any
        // other source takes the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when {
                (fromSource == 0) -> {
                    closePage()
                    return true
                }
                (fromSource == 2) -> {
                    closePage()
                    return true
                }
                (fromSource == 4) -> {
                    closePage()
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the top buttons after onNextClick disabled them, for example when returning
        // from another screen.
        trimView?.topView?.let {
            MediaUtils.logInfo(it.TAG, "change ButtonClickEnabled = true")
            it.buttonClickEnabled = true
        }
    }

    override fun tryRelease(isPlayFinish: Boolean): Boolean {
        // Always releases the view model and reports success, whatever isPlayFinish is.
        viewModel.destroy()
        return true
    }
}
