/*
 * Runs the magic-effect edit page's logic: it builds the player configuration, keeps the chosen
 * effect in the repository, pushes it to the bound player and reports tracking events. The view
 * drives it. getPlayerConfig creates the cover and trim components, and bindPlayer then supplies
 * the player. Select callbacks reach setEffectEntity or startPlayback, and the close dialog
 * reaches refreshPreview or showLoading. The view, player, cover component, trim view and
 * repository fields (effectEntity, coverProcess, updatedCoverPath) form the shared state. release
 * must come last: it drops the view and components and resets the repository.
 */
package com.dalveren.sz.mediasdk.magicedit.mvp

import android.app.Activity
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.magic.MagicApplier
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.magicedit.track.MagicEffectTrack
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.player.component.CoverImageView
import com.dalveren.sz.player.component.PlayIconView
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.videorecorder.videoengine.render.GifRenderer

/**
 * Presenter for the MagicEdit page (logic and data management only).
 */
abstract class MagicEffectEditBasePresenter(
    val activity: BaseActivity,
    var view: MagicEditView2?,
    @JvmField val repository: MagicEffectEditBase,
    val track: MagicEffectTrack
) : MagicEditView {

    /**
     * Null until bindPlayer runs; every use is null-safe, so an effect chosen before binding only
     * updates the repository.
     */
    var player: SSZBusinessVideoPlayer? = null
    /**
     * Assigned in getPlayerConfig and read in release to show the updated cover.
     */
    var playerComponent: CoverImageView? = null
    /**
     * Assigned in getPlayerConfig from the repository's top view; its flag is reset on every
     * effect change.
     */
    var trimView: SnapshotComponent? = null

    override fun pausePlayback() {
        // Reports the page view with a fixed true flag, then lets the view register its callbacks
        // and sync its selection.
        track.tracker.reportMagicEditView(
            track.repository.getEditPath(),
            true,
            track.repository.getMediaType()
        )
        view?.setupViews()
    }

    override fun refreshPreview() {
        // Reached from the close dialog's discard button.
        MediaUtils.logInfo(TAG, "confirmGiveUp")

        // Track: Confirm Abandon
        val entry = track.repository.getEditPath()
        val userId = track.repository.getMediaType()
        MediaTrackReporter.SingletonHolder.INSTANCE.trackMagicChooseAbandon(
            StickerUtils.getBusinessId(entry),
            "magic_select_page",
            TrackPageUtils.getPrePageTag(entry, track.activity.subPageName),
            entry,
            "save_local",
            track.buildMagicIdArray(),
            userId
        )

        // The result is set before finish so the caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED)
        val path = getCoverPath()
        if (path != null) {
            // The stored compose entity for this cover path still holds its own effect. When that
            // effect's uuid differs from the one chosen here and its magicMode is 1, its frame
            // source is loaded again before the page closes.
            EditPageDataHolder.Companion.getInstance().getComposeEntity(path)?.magicEffectEntity?.apply {
                if (uuid != repository.effectEntity?.uuid && magicMode == 1) {
                    GifRenderer.loadFrameSource(magicPath, true)
                }
            }
        }
        activity.finish()
    }

    override fun showLoading() {
        // Reached from the close dialog's cancel button; it only reports tracking, and the page
        // stays open.
        MediaUtils.logInfo(TAG, "cancelGiveUp")

        // Track: Cancel Abandon
        val entry = track.repository.getEditPath()
        val userId = track.repository.getMediaType()
        track.tracker.reportMagicGiveUpCancel(entry, userId)
    }

    override fun startPlayback() {
        // Called when the select view clears its choice. The repository effect is cleared first,
        // then the player seeks back to coverProcess (if set), gets a mode-0 renderable and
        // pauses.
        MediaUtils.logInfo(TAG, "clearAppliedMagic")
        repository.effectEntity = null
        trimView?.resetFlag()
        repository.coverProcess?.let { duration ->
            player?.seekWithDelay(duration.toLong(), true)
        }
        player?.setEffectInfo(MagicApplier.createRenderable(0, ""))
        player?.pause()
    }

    override fun setEffectEntity(entity: SSZMediaMagicEffectEntity?) {
        MediaUtils.logInfo(TAG, "applyMagic, name: ${entity?.name}")
        // A null entity returns before any state change, so it neither clears the current effect
        // nor reports tracking.
        if (entity == null) return
        repository.effectEntity = entity
        trimView?.resetFlag()
        // For example, a coverProcess of 1500 becomes seekWithDelay(1500L, true), so the preview
        // restarts from the cover frame with the new effect.
        repository.coverProcess?.let { duration ->
            player?.seekWithDelay(duration.toLong(), true)
        }
        player?.setEffectInfo(MagicApplier.createRenderable(entity.magicMode, entity.magicPath))

        // Track: Magic Applied
        val entry = track.repository.getEditPath()
        val userId = track.repository.getMediaType()
        track.tracker.reportIntPairF(
            entry,
            entity.uuid,
            entity.tabName,
            entity.location,
            userId
        )
        player?.pause()
    }

    override fun getEffectEntity(): SSZMediaMagicEffectEntity? {
        return repository.effectEntity
    }

    override fun getCoverPath(): String? {
        return repository.getEditPath()
    }

    override fun getPlayerConfig(): SSZBusinessPlayerConfig {
        // Has side effects: it replaces playerComponent and trimView, which later effect changes
        // and release rely on.
        val builder = SSZBusinessPlayerConfig.Builder()

        view?.getContainer()?.let { container ->
            builder.setContainerView(container)
        }
        builder.setLifecycle(activity.lifecycle)
        val coverComp = CoverImageView(activity).also {
            it.loadCoverFile(repository.getTitle())
        }
        playerComponent = coverComp
        val controlComp = PlayIconView(activity)
        val seekComp = repository.getTrimBottomView()

        // Setup Trim View and Callback
        trimView = repository.getTrimTopView()?.also { top ->
            val listener = CoverPathChangeListener(this)
            top.log("setCallback: $listener")
            top.callback = listener
        }

        // listOfNotNull drops a missing seek or trim component; the remaining components keep the
        // order cover, play icon, seek, trim.
        val components = listOfNotNull(coverComp, controlComp, seekComp, trimView)
        builder.setComponentList(components)
        builder.setDataSources(repository.getMediaList() ?: emptyList())
        builder.loopMode = false
        // Playback starts at the saved cover position, or at 0 when none is saved.
        builder.startPosition = repository.coverProcess ?: 0L
        builder.hiddenCrossPlatformSticker = false
        return builder.build()
    }

    override fun getCurrentPosition(): Int {
        // Returns the repository's media type; the view uses it as the resource index number.
        return repository.getMediaType()
    }

    override fun bindPlayer(player: SSZBusinessVideoPlayer?) {
        this.player = player
    }

    override fun setLooping(hasFocus: Boolean) {
        // The view ignores the flag and registers for notch updates again.
        view?.onWindowFocusChanged(hasFocus)
    }

    override fun dismissView() {
        // Sends three tracking reports, then shows the confirm dialog. The page only closes if the
        // user discards there.
        MediaUtils.logInfo(TAG, "performGiveUp")
        val entry = track.repository.getEditPath()
        val userId = track.repository.getMediaType()

        track.tracker.reportCodeEvent(entry, userId)

        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(
            TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(entry)),
            "magic_select_page",
            TrackPageUtils.getPrePageTag(
                entry,
                track.activity.subPageName
            ),
            entry
        )
        track.tracker.reportJsonEntry(
            track.repository.getEditPath(),
            "save_local",
            track.buildMagicIdArray(),
            track.repository.getMediaType()
        )

        view?.showCloseDialog()
    }

// ------------------------------------------------------------------------------------------------------
// ACTIVITY TO DIE
// ------------------------------------------------------------------------------------------------------

    override fun release() {
        // The updated cover is loaded into the cover component before that component is dropped
        // below; reversing the order would skip the update.
        MediaUtils.logInfo(TAG, "release, updatedCoverPath: ${repository.updatedCoverPath}")
        repository.updatedCoverPath?.let { path ->
            playerComponent?.loadCoverFile(path)
        }

        view?.release()
        // After this, every view?. call in the presenter does nothing. The player reference is
        // kept.
        view = null

        repository.resetState()

        playerComponent = null
        trimView = null
    }

    companion object {
        private const val TAG = "MagicEffectEditBasePresenter"
    }
}
