/*
 * Shows the progress of a bundle sync as a scrolling list of PFBStatus rows and handles the end of
 * the sync. resetBundleState rewrites the stored bundle state and enqueues a sync with this view
 * as its SyncListener. onStart then sets syncing, marks the first row SUCCESS and installs a
 * BundleStatusListener so status messages become rows. onComplete or onError adds a final row and,
 * 2000 ms later, restarts the app, after an OK dialog in the error case.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.sync.SyncListener
import com.ixtefen.reactpush.util.DownloadStatus
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.NPALinearLayoutManager
import com.dalveren.app.ui.order.BaseRecyclerAdapter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.logger.manager.LoggerManager
import com.dalveren.materialdialogs.MaterialDialog
import javax.inject.Inject

class PfbStatusView2(context: Context) : RecyclerView(context), DestroyableController, SyncListener {

    /**
     * Runs before the property initializers below it. The injected fields are lateinit with no
     * initializer, so the values set here are kept. The context must be a ValueProvider whose
     * get() returns a SettingComponent, or the casts throw.
     */
    init {
        ((context as ValueProvider<*>).get() as SettingComponent).injectPfbStatus(this)
    }

    @Inject
    lateinit var mScope: ActivityScope

    @Inject
    lateinit var mActivity: Activity

    @Inject
    lateinit var mLoginStore: DataStore

    /**
     * Makes onError and onComplete ignore sync callbacks that arrive before onStart has run.
     */
    private var syncing: Boolean = false
        private set

    private val adapter = ItemAdapter()

    /**
     * Starts with one PROGRESS row; onStart later matches its message to mark it SUCCESS.
     */
    private var items = mutableListOf(
        PFBStatus("PFB Selected ${CsrfTokenUtil.getPfbName()}", DownloadStatus.PROGRESS)
    )

    init {
        layoutManager = NPALinearLayoutManager(context)
        setAdapter(adapter)
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    /**
     * Notifies only the new last position, then scrolls so the newest row is visible.
     */
    fun appendItem(data: PFBStatus) {
        items.add(data)
        adapter.notifyItemInserted(items.size - 1)
        scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Rows are matched by message text. For example, with [("PFB Selected a", PROGRESS)], updating
     * with ("PFB Selected a", SUCCESS) finds index 0 and changes that row's status, while an
     * unseen message is appended. If several rows share a message, only the first one changes.
     */
    fun updateItem(data: PFBStatus) {
        val index = items.indexOfFirst {
            it.message == data.message
        }
        if (index < 0) {
            appendItem(data)
        } else {
            items[index].status = data.status
            adapter.notifyItemChanged(index)
        }
    }

    override fun onError(ex: Exception) {
        if (!syncing) return
        PixelDensity.resetReporter()
        // A null exception message is shown as a single space.
        mActivity.runOnUiThread { appendItem(PFBStatus("${ex.message ?: " "}", DownloadStatus.SYNC_FAILED)) }
        // After 2000 ms, an OK dialog shows the exception, and confirming it restarts the app
        // without a hard reload.
        postDelayed({
            AppUtils.createDialogWithListener(
                context, "", "Bundle failed to download with an exception: $ex",
                0, R.string.sp_label_ok, object : MaterialDialog.MaterialDialogCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        restartApp(false)
                    }
                }
            ).show()
        }, 2000)
    }

    override fun onComplete(result: Boolean) {
        if (!syncing) return
        PixelDensity.resetReporter()
        mActivity.runOnUiThread { appendItem(PFBStatus("The PFB has been download successfully", DownloadStatus.SYNC_COMPLETE)) }
        postDelayed({ restartApp(false) }, 2000)
    }

    fun restartApp(hardReload: Boolean) {
        com.dalveren.app.apm.network.tcp.AppUtils.hideKeyboard(context)
        ToastManager.instance.showIconToast("Please wait for app to restart", null)
        PixelDensity.resetReporter()
        // Both callers here pass false, which uses the static restartApp.
        if (hardReload) {
            ShopeeApplication.get().restart()
        } else {
            ShopeeApplication.restartApp(false, null, null, null)
        }
    }

    fun resetBundleState() {
        // Clears the cached instance while holding the old instance's lock, before the next get()
        // calls.
        synchronized(ReactApplication.get()) {
            ReactApplication.instance = null
        }
        val store = ReactApplication.get().component.reactStore()
        val sessionState = store.bundleState()
        sessionState.setAppVersion(683)
        sessionState.setSyncLocalSuccess()
        store.saveState(sessionState)
        // Passes this view as the SyncListener, so the queued sync calls onStart, onComplete and
        // onError here.
        ReactApplication.get().component.getReactPushLoader().enqueueSync(this)
    }

    override fun onStart() {
        LoggerManager.getLogger().d(ShopeeApplication.get().shopeeContext, "PFBStatusView: ", "bundle sync start.")
        syncing = true
        mActivity.runOnUiThread {
            updateItem(PFBStatus("PFB Selected ${CsrfTokenUtil.getPfbName()}", DownloadStatus.SUCCESS))
        }

        LoggerManager.getLogger().d(ShopeeApplication.get().shopeeContext, "PFBStatusView: ", "setUpStatusTracker")
        // Status messages reach this view until resetReporter runs in onComplete, onError,
        // restartApp or onDestroy.
        PixelDensity.reporter = BundleStatusListener(this)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    /**
     * Detaches the status reporter so no more rows are posted to this view.
     */
    override fun onDestroy() {
        PixelDensity.resetReporter()
    }

    class ItemView(context: Context) : ConstraintLayout(context), Bindable<PFBStatus> {

        /**
         * onFinishInflate is called by hand because this view is built in code, not inflated.
         */
        private val itemView: PfbStatusView = PfbStatusItemView_(context).apply {
            onFinishInflate()
        }.also { addView(it) }

        override fun bind(pfbStatus: PFBStatus) {
            itemView.setStatusView(pfbStatus)
        }
    }

    class ItemAdapter : BaseRecyclerAdapter<PFBStatus>() {
        override fun createItemView(parent: ViewGroup): View {
            return ItemView(parent.context)
        }
    }

}
