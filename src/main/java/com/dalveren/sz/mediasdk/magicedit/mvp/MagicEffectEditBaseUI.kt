/*
 * Manages the magic edit page's views: the trim top bar title, the select view's callback, the
 * notch-based top margin and the back-confirm dialog. User actions are routed to the presenter,
 * which must be assigned before setupViews, because the data sync there is skipped when it is
 * null. Notch registration happens in setupViews and again on each focus change. The result
 * arrives in onNotchRegionChanged, which moves the top bar down. release frees the select view and
 * drops the presenter, so later dialog callbacks do nothing.
 */
package com.dalveren.sz.mediasdk.magicedit.mvp

import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.magic.MagicEffectSelectView
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper
import com.dalveren.sz.mediasdk.util.PlayerUtils

/**
 * UI Management class for the Magic Edit Page.
 * Handles View interactions and dialogs.
 */
abstract class MagicEffectEditBaseUI(
    val activity: BaseActivity,
    val rootView: View
) : MagicEditView2, NotchListener {
    /**
     * Both lookups run at construction, so the layout must already be in place. A missing view
     * fails here because the properties are non-null.
     */
    val trimTopView: MediaTrimTopView = activity.findViewById(R.id.effect_top_view)
    val magicSelectView: MagicEffectSelectView = rootView.findViewById(R.id.magic_select_view)

    @JvmField var presenter: MagicEditView? = null
    /**
     * Looked up on every call; the result is null if the container is absent.
     */
    override fun getContainer(): FrameLayout? {
        return rootView.findViewById(R.id.fl_container)
    }

    // ------------------------------------------------------------------------------------------------------
    // LIFECYCLE / INIT
    // ------------------------------------------------------------------------------------------------------

    override fun setupViews() {
        // Trim Top View Setup
        trimTopView.tvTitle.apply {
            text = AppKitTools.getString(R.string.media_sdk_btn_name_magic)
            visibility = View.VISIBLE
        }
        trimTopView.setTxtVisible(false)
        // A new listener wraps this UI each time setupViews runs.
        trimTopView.setMediaTopViewCallback(TrimTopViewListener(this))

        // Magic Select Setup
        magicSelectView.run {
            setMagicEffectSelectCallback(MagicEffectSelectListener(this@MagicEffectEditBaseUI))
        }

        // The result arrives asynchronously in onNotchRegionChanged.
        NotchManager.getInstance().register(activity, this)

        // Data Sync
        presenter?.run {
            // The select view receives the cover path as job id and the media type as index. It
            // preselects the effect already in the repository, then is set up with the fixed
            // values 1 and -1.
            magicSelectView.setJobId(getCoverPath())
            magicSelectView.setResourceIndexNumber(getCurrentPosition())
            getEffectEntity()?.let { magicSelectView.selectedMagic = it }
            magicSelectView.setMagicTypeAndIndexNumber(
                1,
                -1,
                getCurrentPosition()
            )
        }
    }

    override fun onNotchRegionChanged(notchInfo: NotchInfo) {
        val adaptRegion = PlayerUtils.computeDefaultAdaptRegion(activity, notchInfo)
        // Assumes the top bar sits in a LinearLayout; any other parent makes this cast throw. The
        // params are assigned back so the new margin takes effect.
        val params = trimTopView.layoutParams as LinearLayout.LayoutParams
        params.topMargin = adaptRegion.marginTop
        trimTopView.layoutParams = params
    }

// ------------------------------------------------------------------------------------------------------
// CALLBACKS (Dialog / Window)
// ------------------------------------------------------------------------------------------------------

    override fun showCloseDialog() {
        // Discard leads to the presenter's abandon-and-finish path, and cancel only reports
        // tracking. Both use the presenter null-safely.
        DialogHelper().showBackConfirm(
            activity,
            object : CommonDialog.CommonDialogCallback {
                override fun onDiscard(dialog: Dialog) {
                    MediaUtils.logInfo(TAG, "showCloseDialog, exitDialog click positive button")
                    presenter?.refreshPreview()
                }

                override fun onCancel(dialog: Dialog) {
                    MediaUtils.logInfo(TAG, "EditMagic GiveUp Edit PopupClick Cancel")
                    presenter?.showLoading()
                }
            }
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // hasFocus is ignored, so both gaining and losing focus register again.
        NotchManager.getInstance().register(activity, this)
    }

// ------------------------------------------------------------------------------------------------------
// ACTIVITY TO DIE
// ------------------------------------------------------------------------------------------------------

    override fun release() {
        MediaUtils.logDebug(TAG, "release")
        // Dropping the presenter turns every later callback from the dialog and listeners into a
        // no-op.
        magicSelectView.release()
        presenter = null
    }

    companion object {
        private const val TAG = "MagicEffectEditBaseUI"
    }
}
