/*
 * Hosts the edit page's bottom panels in one FrameLayout and switches between them with 300 ms
 * vertical slides. The sticker edit view and a touch-blocking view are added at construction. The
 * bgm cut, voice effect and text edit panels are created on first use, while the music and volume
 * panels are assigned from outside. Panel listeners call back into this class, which forwards
 * edits to panelCallback and sends menu visibility, playback and reporting to viewModel.
 * animatePanelOut can chain into a next panel, whose slide-in waits until that panel has a
 * measured height.
 */
package com.dalveren.sz.mediasdk.editpage.panel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.panel.music.MusicItemListener
import com.dalveren.sz.mediasdk.editpage.panel.music.MusicPanelView2
import com.dalveren.sz.mediasdk.editpage.panel.music.MusicSeekListener
import com.dalveren.sz.mediasdk.editpage.panel.music.VolumePanelView
import com.dalveren.sz.mediasdk.editpage.panel.sticker.StickerEditView
import com.dalveren.sz.mediasdk.editpage.panel.sticker.StickerPanelListener
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import com.dalveren.sz.mediasdk.vioceeffect.SSZMediaVoiceEffectEntity
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectSelectListener
import com.dalveren.sz.mediasdk.vioceeffect.VoiceEffectView
import com.dalveren.sz.mediasdk.widget.SSZDisableMultiFingerView
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo

class SSZEditPanelContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), MusicItemListener, StickerPanelListener, MusicSeekListener {
    /**
     * Assigning a non-null model copies its job id, business id and sub-page name into the sticker
     * view's model and observes visibleState with the hosting context as lifecycle owner, so that
     * context must implement LifecycleOwner; each such assignment adds another PanelStateObserver.
     * With null, the safe call skips both the observe call and the cast.
     */
    var viewModel: SSZEditPageViewModel? = null
        set(viewModel) {
            field = viewModel
            viewModel?.let { vm ->
                MediaUtils.logInfo(TAG, "jobId = ${vm.jobId};businessId=${vm.businessId};subPageName= ${vm.subPageName}")
                // Pass the business info on to the sticker edit view
                val stickerView = stickerEditView
                val jobId = vm.jobId
                val businessId = vm.businessId
                val subPageName = vm.subPageName
                stickerView.viewModel.editPageId = jobId
                stickerView.viewModel.pageName = businessId
                stickerView.viewModel.entrySource = subPageName
                MediaUtils.logInfo("SSZStickerEditView", "setBaseBusinessInfo : jobId = $jobId ; businessId = $businessId; subPageName = $subPageName;")
            }
            viewModel?.visibleState?.observe(context as LifecycleOwner, PanelStateObserver(this))
        }

    private val TAG = "SSZEditPanelContainerView"

    /**
     * Stays GONE until the bgm cut view slides back to the music panel; its clicks go to
     * EditPanelClickListener.
     */
    @JvmField val disableMultiFingerView = SSZDisableMultiFingerView(context).apply { visibility = View.GONE }
    /**
     * Added first, so every panel added later is drawn above it; it stays INVISIBLE until
     * showEditTextView reveals it.
     */
    val stickerEditView = StickerEditView(context, this).apply { visibility = View.INVISIBLE }
    /**
     * Never created in this class, so it must be assigned before the music flow runs; the
     * cut-to-music transition dereferences it with !!.
     */
    var musicPanel: MusicPanelView2? = null
    var volumePanel: VolumePanelView? = null
    @JvmField var bgmVoiceCutView: BGMVoiceCutView? = null
    var voiceEffectView: VoiceEffectView? = null
    var textEditView: TextEditView? = null
    /**
     * Set when a track is chosen and cleared when any out-slide ends; while it is true, back press
     * leaves the music panel in place.
     */
    private var isAnimating = false
    /**
     * Held per container, so the first-show post in animatePanelIn happens at most once per
     * instance.
     */
    private var hasReportedVoiceEffect = false
    var panelCallback: EditPanelListener? = null

    init {
        // Adding the sticker view first puts the blocking view above it in drawing and touch
        // order.
        addView(stickerEditView)
        addView(disableMultiFingerView)
        disableMultiFingerView.setOnClickListener(EditPanelClickListener(this))
    }

    override fun setEditable(editable: Boolean) {
        // The mapping is inverted: editable true hides the page menu, and false shows it again.
        if (editable) {
            viewModel?.hideMenuContainer()
        } else {
            viewModel?.showMenuContainer()
        }
    }

    // Closes the first visible panel, in order of priority
    fun handleBackPress() {
        // Only the first matching branch runs, in the order below, and nothing happens when no
        // panel is visible.
        when {
            voiceEffectView?.visibility == View.VISIBLE -> animatePanelOut(voiceEffectView)

            musicPanel?.visibility == View.VISIBLE -> {
                if (!isAnimating) {
                    animatePanelOut(musicPanel)
                }
            }

            bgmVoiceCutView?.visibility == View.VISIBLE -> {
                // With the tag cleared, the out-slide treats this as a cancel and calls
                // trimMusicCanceled before the music panel returns. The menu stays hidden because
                // the music panel follows.
                bgmVoiceCutView?.tag = null
                animatePanelOut(bgmVoiceCutView, musicPanel, false)
            }

            volumePanel?.visibility == View.VISIBLE -> animatePanelOut(volumePanel)

            textEditView?.visibility == View.VISIBLE -> {
                // Text editing closes directly, without a slide, so the menu is restored here.
                textEditView?.exit()
                viewModel?.showMenuContainer()
            }
        }
    }

    override fun onMusicSelected(musicInfo: MusicInfo) {
        isAnimating = true
        // The cut view is built and wired once and then reused for later selections.
        if (bgmVoiceCutView == null) {
            bgmVoiceCutView = BGMVoiceCutView(context, null)
            addPanel(bgmVoiceCutView!!)
            bgmVoiceCutView?.setAudioPlayController(BGMAudioListener(this))
            bgmVoiceCutView?.setTrimAction(TrimCallbackListener(this))
        }
        viewModel?.let {
            // The track's duration and start progress come from the page model, and the video
            // length in ms is passed as two of the bounds.
            bgmVoiceCutView?.loadMusicWithTrimOffset(
                musicInfo,
                it.getBgmDuration(musicInfo),
                it.getAudioProgress(musicInfo),
                false,
                it.getVideoMsDuration(),
                it.getTrimMinSecondDuration(),
                it.getVideoMsDuration()
            )
        }
        // The music panel slides out and the cut view slides in after it ends, with the menu kept
        // hidden throughout.
        animatePanelOut(musicPanel, bgmVoiceCutView, false)
        viewModel?.reportMusicCutClick(musicInfo)
    }

    override fun onMusicStateUpdated(select: Boolean, musicInfo: MusicInfo?) {
        MediaUtils.logInfo(TAG, "onMusicSelect: select = $select; musicInfo = $musicInfo")
        panelCallback?.onMusicChanged(select, musicInfo)
    }

    override fun onMusicVolumeUpdated(fromOriginal: Boolean, volume: Float, fromUser: Boolean) {
        MediaUtils.logInfo(TAG, "onMusicPanelVolumeChanged: original = $fromOriginal; rate = $volume; fromUser = $fromUser")
        panelCallback?.onVolumeChanged(fromOriginal, volume, fromUser)
    }

    override fun onSeekChanged(businessType: Int, rate: Float, fromUser: Boolean) {
        MediaUtils.logInfo(TAG, "onBottomSeekBarProgressChanged: businessType = $businessType; rate = $rate; fromUser = $fromUser")
        // The same trim callback serves both seek bars: false here for the bottom bar, true in
        // onProgressChanged for the top bar.
        panelCallback?.onTrimChanged(businessType, false, rate, fromUser)
    }

    override fun onProgressChanged(businessType: Int, rate: Float, fromUser: Boolean) {
        MediaUtils.logInfo(TAG, "onTopSeekBarProgressChanged: businessType = $businessType; rate = $rate; fromUser = $fromUser")
        panelCallback?.onTrimChanged(businessType, true, rate, fromUser)
    }

    override fun applyTrimParams(vm: StickerVm?, stickerTrimParams: List<SSZMediaStickerTrimParam>) {
        // Trim updates without a sticker model are dropped.
        if (vm != null) {
            panelCallback?.onStickerTrimUpdated(vm, stickerTrimParams)
        }
    }

    override fun onPanelCleared() {
        // The listener is told at once, not when the slide ends, and the menu returns once the
        // slide finishes.
        animatePanelOut(musicPanel)
        panelCallback?.onPanelDismissed()
    }

    override fun onRenderableChanged(info: SSZCoordinateRenderAbleInfo?) {
        panelCallback?.onRenderableChanged(info)
    }

    override fun onItemRefreshed(position: Int) {
        // Only position 0 triggers the volume score report.
        if (position == 0) {
            viewModel?.reportSwitchVolumeScore()
        }
    }

    override fun onPanelHidden() {
        viewModel?.showMenuContainer()
    }

    override fun onPanelShown() {
        viewModel?.handleStart()
    }

    override fun onStickerSelected(vm: StickerVm?) {
        showEditTextView(vm)
    }

    override fun onPanelDismissed() {
        viewModel?.handlePause()
    }

    fun addPanel(panel: View) {
        // Every panel spans the full width, sizes to its content and sits on the bottom edge. It
        // starts INVISIBLE and stays hidden until a slide-in, and the newest panel is drawn on
        // top.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }
        panel.visibility = View.INVISIBLE
        panel.layoutParams = params
        addView(panel)
        MediaUtils.logInfo(TAG, "createPanel: panel=$panel")
    }

    fun showEditTextView(vm: StickerVm?) {
        // The whole body runs inside apply on viewModel, so nothing is shown while it is null.
        viewModel?.apply {
            run {
                ensureTextEditView()
                hideMenuContainer()
                stickerEditView.setGifPlaying(true)
                // vm must be a TextEditInfo or null, or the cast throws; the page index comes from
                // the page model.
                textEditView!!.show(vm as TextEditInfo?, pageIndex)
                stickerEditView.visibility = View.VISIBLE
                // While text is edited, the sticker layer is visible but its stickers cannot be
                // moved or deleted, and its container intercepts touches.
                stickerEditView.setMoveEnabled(false)
                stickerEditView.setDeleteEnabled(false)
                stickerEditView.container.setForceIntercept(true)
            }
        }
        MediaUtils.logInfo(TAG, "showEditTextView: vm=$vm")
    }

    fun ensureTextEditView() {
        if (textEditView == null) {
            textEditView = TextEditView(context, null)
            textEditView!!.apply {
                visibility = View.INVISIBLE
                this@SSZEditPanelContainerView.addView(this)
                setTextEditViewCallback(TextEditCallbackListener(this@SSZEditPanelContainerView))
                // The job id is read once, at creation; an unset viewModel gives an empty id.
                setJobId(this@SSZEditPanelContainerView.viewModel?.jobId ?: "")
            }
        }
    }

    fun setSelectedVoiceEffect(id: Int) {
        // Creating the view first lets a selection be applied before the panel is ever shown.
        ensureVoiceEffectView()
        voiceEffectView?.setSelectedVoiceEffect(id)
    }

    fun ensureVoiceEffectView() {
        if (voiceEffectView == null) {
            val view = VoiceEffectView(context, null)
            voiceEffectView = view
            // Throws if viewModel has not been set, so the model must be assigned before any voice
            // effect call.
            val businessId = viewModel!!.businessId
            val jobId = viewModel!!.jobId
            val subPageName = viewModel!!.subPageName
            view.pageType = businessId
            view.pageId = jobId
            view.routeSubPage = subPageName
            addPanel(voiceEffectView!!)
            voiceEffectView?.setVoiceEffectSelectListener(object : VoiceEffectSelectListener {
                override fun onEffectSelected(effect: SSZMediaVoiceEffectEntity) {
                    // Only the effect's type is forwarded, as a tab selection.
                    panelCallback?.onTabSelected(effect.type)
                }
            })
        }
    }

    private fun animatePanelIn(panel: View) {
        viewModel?.hideMenuContainer()
        // The cut view is left as it is, and any other panel is kept hidden until its animation
        // starts.
        if (bgmVoiceCutView != panel) {
            panel.visibility = View.INVISIBLE
        }

        // The panel starts one full height below its resting place: a 600 px panel moves
        // translationY from 600 to 0 in 300 ms. With a height of 0 it would not move, which is why
        // callers go through showPanelWhenReady.
        val animator = ObjectAnimator.ofFloat(panel, "translationY", panel.height.toFloat(), 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                panel.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                // On every voice effect show the panel is reset, and on the first show only,
                // postViewState is called with false.
                if (voiceEffectView == panel) {
                    // Only done the first time the voice effect panel is shown
                    if (!hasReportedVoiceEffect) {
                        hasReportedVoiceEffect = true
                        voiceEffectView?.let { MediaUtils.postViewState(it, false) }
                    }
                    voiceEffectView?.reset()
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.duration = 300
        animator.start()
    }

    fun showPanelWhenReady(panel: View?) {
        panel?.let {
            // A height of 0 means the panel has not been laid out yet. The slide-in is then posted
            // to the panel's queue and runs later without checking the height again.
            if (it.height > 0) {
                animatePanelIn(it)
            } else {
                it.post(ShowPanelTask(it, this))
            }
        }
    }

    // Slides the panel out, then shows the next panel if one is given
    fun animatePanelOut(panel: View?, nextPanel: View? = null, showMenu: Boolean = true) {
        // Null or INVISIBLE panels are skipped, so no end callback fires, isAnimating is not
        // cleared and no next panel is shown.
        if (panel != null && panel.visibility != View.INVISIBLE) {
            // This mirrors the slide-in: translationY goes from 0 to the full height, so from 0 to
            // 600 for a 600 px panel.
            val animator = ObjectAnimator.ofFloat(panel, "translationY", 0f, panel.height.toFloat())
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    when {
                        // This branch is checked before the plain bgm branch, so going back to the
                        // music panel does not release the cut view. A null tag is what marks the
                        // trim as canceled.
                        panel == bgmVoiceCutView && nextPanel == musicPanel -> {
                            disableMultiFingerView.visibility = View.VISIBLE
                            if (bgmVoiceCutView?.tag == null) {
                                viewModel?.trimMusicCanceled()
                            }
                            viewModel?.let {
                                // Model volumes are divided by 100 to give rates, so 80 becomes
                                // 0.8f.
                                musicPanel!!.applyMusicState(it.getSelectedMusic(), it.isKeepOriginalVideoSound(), it.getOriginalVolume() / 100f, it.getMusicVolume() / 100f, true)
                            }
                        }

                        panel == musicPanel -> {
                            musicPanel?.let {
                                val presenter = it.musicLibraryView
                                presenter.isLoading = false
                                // Hiding the music panel stops library loading, hands the selected
                                // position to its model and clears the reported ids so they can be
                                // reported again.
                                presenter.viewModel.handleMusicPanelHide(presenter.musicAdapter.selectedPosition)
                                presenter.reportedMusicIds.clear()
                            }
                            viewModel?.reportSwitchVolumeScore()
                        }

                        panel == bgmVoiceCutView -> {
                            bgmVoiceCutView?.release()
                        }

                        panel == volumePanel -> {
                            viewModel?.reportVolumeChanged()
                        }

                        else -> Unit
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Cleared at the end of every out-slide, not only the music panel's.
                    isAnimating = false
                    // The next panel starts sliding in before this one is marked GONE.
                    nextPanel?.let { showPanelWhenReady(it) }
                    if (showMenu) {
                        viewModel?.showMenuContainer()
                    }
                    panel.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animator.duration = 300
            animator.start()
        }
    }

    /**
     * Deferred slide-in posted by showPanelWhenReady; it keeps the panel and container and calls
     * the private animatePanelIn when run.
     */
    private class ShowPanelTask(
        private val panel: View,
        private val container: SSZEditPanelContainerView
    ) : Runnable {
        override fun run() {
            container.animatePanelIn(panel)
        }
    }
}
