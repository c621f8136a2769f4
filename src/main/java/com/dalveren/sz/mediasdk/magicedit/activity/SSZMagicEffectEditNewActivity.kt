/*
 * Hosts magic-effect editing over a player. Its four collaborators (repository, tracking, UI and
 * presenter) are picked as a matched single-video or multi-video set from the "is_multi_video"
 * extra. bindViews wires them together and has the repository parse the launch intent. Later
 * lifecycle calls go through the presenter field. The presenter gets the player and pauses it,
 * follows window focus for looping, and supplies the player config. tryRelease releases it and
 * sets it to null, which turns the later presenter calls into no-ops.
 */
package com.dalveren.sz.mediasdk.magicedit.activity

import android.os.Bundle
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.editpage.base.SSZBasePlayerActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MagicEditMultiVideoRepository
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MagicEditMultiVideoTrack
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MagicEditMultiVideoUi
import com.dalveren.sz.mediasdk.magicedit.biz.multivideo.MagicEffectEditMultiVideoPresenter
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.MagicEditOneVideoRepository
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.MagicEditOneVideoTrack
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.MagicEditOneVideoUi
import com.dalveren.sz.mediasdk.magicedit.biz.onevideo.MagicEffectEditOneVideoPresenter
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBase
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBasePresenter
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEffectEditBaseUI
import com.dalveren.sz.mediasdk.magicedit.mvp.MagicEditView
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.magicedit.track.MagicEffectTrack

class SSZMagicEffectEditNewActivity : SSZBasePlayerActivity() {
    /**
     * Null before bindViews sets it and after tryRelease.
     */
    @JvmField
    var presenter: MagicEditView? = null

    override fun bindViews() {
        setContentView(R.layout.media_sdk_activity_magic_effect_edit)
        val contentView = window.decorView

        // A missing extra reads as false, which selects the single-video set.
        val multiVideo = intent.getBooleanExtra("is_multi_video", false)
        MediaUtils.logInfo("MagicEffectEditFactory", "create, isMultiVideo: $multiVideo")

        // All four pieces branch on the same flag, so a single-video presenter never gets a
        // multi-video repository, track or UI.
        val repo: MagicEffectEditBase = if (multiVideo) MagicEditMultiVideoRepository() else MagicEditOneVideoRepository()
        val track: MagicEffectTrack = if (multiVideo) MagicEditMultiVideoTrack(this, repo) else MagicEditOneVideoTrack(this, repo)
        val ui: MagicEffectEditBaseUI = if (multiVideo) MagicEditMultiVideoUi(this, contentView) else MagicEditOneVideoUi(this, contentView)
        val presenter: MagicEffectEditBasePresenter = if (multiVideo) MagicEffectEditMultiVideoPresenter(this, ui, repo, track) else MagicEffectEditOneVideoPresenter(this, ui, repo, track)

        // Both links are set before the intent is parsed, so the track has the UI's select view
        // and the UI has its presenter.
        track.selectView = ui.magicSelectView
        ui.presenter = presenter

        val intent = intent
        // Parsing goes through the presenter's repository rather than the local repo variable.
        presenter.repository.parseIntent(intent)

        this.presenter = presenter
    }

    /**
     * presenter stays null if bindViews has not set it, and every call here is null-safe. Playback
     * starts paused.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.bindPlayer(player)
        presenter?.pausePlayback()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Looping is on only while the window has focus.
        presenter?.setLooping(hasFocus)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun tryRelease(isPauseRelease: Boolean) : Boolean {
        MediaUtils.logInfo("SSZMagicEffectEditNewActivity", "doReleaseResource: isPausedReleased = $isPauseRelease")
        // After the presenter is set to null, the later presenter calls do nothing and
        // createPlayerConfig returns null; the method returns true in every case.
        presenter?.release()
        presenter = null

        return true
    }

    override fun onBackPressedHandled(): Boolean {
        // The back press is always reported as handled, and the presenter decides what closing
        // means.
        presenter?.dismissView()
        return true
    }

    override fun getTrackingId() = "magic_select_page"

    override fun isActivityReady() = false

    override fun createPlayerConfig(): SSZBusinessPlayerConfig? {
        // Null whenever no presenter is set, either before bindViews or after tryRelease.
        return presenter?.getPlayerConfig()
    }

    companion object {
        const val defaultState = 0
    }
}
