/*
 * Shows a loading overlay, then a preview of either a local file or a downloaded http(s) resource.
 * afterViews wires the view to its injected DownloadPresenter and starts the presenter's
 * listeners. It then either previews a local file at once or starts the interactor; the
 * interactor's events come back through DownloadEventHandler to setProgress, showPreview or
 * showNetworkErrorAndFinish. showPreview picks a preview view by file extension and adds it once
 * this view is attached. onDestroy stops the listeners and removes the presenter from the activity
 * scope.
 */
package com.dalveren.app.ui.filepreview

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbar.ActionDropDownMenu
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.pdf.PdfPreviewView
import com.dalveren.filepreview.text.TextPreviewView
import com.dalveren.filepreview.toFile
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView
import java.io.File
import javax.inject.Inject

open class FilePreviewView(context: Context, val uriString: String) : FrameLayout(context), DestroyableController {
    @Inject
    lateinit var progressIndicator: LoadingOverlay

    @Inject
    lateinit var actionBar: ActionBar

    @Inject
    open lateinit var presenter: DownloadPresenter

    @Inject
    open lateinit var scope: ActivityScope

    @Inject
    lateinit var activity: Activity

    init {
        View.inflate(context, R.layout.file_preview_view, this)
        ((context as ValueProvider<*>).get() as ActivityComponent).injectFilePreviewView(this)
    }

    override fun onAttach() {

    }

    override fun onDetach() {

    }

    fun afterViews() {
        progressIndicator.run {
            // The overlay stays an indeterminate spinner until the first progress event arrives.
            determinate = false
            showWithMessage(null)
        }
        scope.register(presenter)
        // data must be set before the listeners are registered, since every handler calls into
        // presenter.data.
        presenter.data = this
        presenter.onStop()
        presenter.uriString = uriString
        val uri = Uri.parse(uriString)
        presenter.uri = uri
        // Local files are shown directly; http(s) URLs are downloaded first
        val isFile = (uri.scheme == null || uri.scheme.isEmpty()) && uri.isHierarchical || uri.scheme == "file"
        if (isFile) {
            presenter.downloadedFile = File(uri.path!!)
            presenter.data.showPreview(presenter.controller, uriString)
        } else if (uri.scheme == "http" || uri.scheme == "https") {
            presenter.interactor.run {
                url = uriString
                execute()
            }
        } else {
            presenter.data.showNetworkErrorAndFinish()
        }
    }

    private fun setupActionBar(context: FilePreviewView) {
        val menuData = ActionDropDownMenu.MenuData()
        menuData.items.add(ActionDropDownMenu.MenuItem(900, AppKitTools.getString(R.string.sp_open_in_other_apps), null))
        menuData.itemClickListener = ChatSearchAdapter(context)
        val menu = ActionDropDownMenu(context.context, menuData)
        context.actionBar.addItem(ActionBar.ActionBarItem("more", R.drawable.com_ixtefen_shopee_ic_more))
        context.actionBar.setDropDownMenu(menu)
    }

    open fun showPreview(controller: FilePreviewController, uriString: String) {
        // The action bar is retitled with the text after the last '/' when the activity is a
        // BaseActivity2.
        progressIndicator.hide()
        ((activity as? BaseActivity2))?.drawerPageView?.applyActionBarBuilder(ActionBar.ActionBarBuilder()
                .setType(1)
                .setTitleResId(0)
                .setTitle(uriString.substringAfterLast('/')))

        (activity as? BaseActivity3)?.run {
            val file = uriString.toFile()
            // A pdf on Lollipop or newer gets PdfPreviewView, which observes the activity
            // lifecycle; txt, csv and tsv get TextPreviewView; any other extension, or a pdf on
            // older releases, gets UnsupportedPreviewView with the path and true; if uriString
            // yields no file, UnsupportedPreviewView gets the raw string and false.
            val view: ViewGroup = if (file != null) when (file.extension) {
                "pdf" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val pdfPreviewView = PdfPreviewView(this, controller, file)
                    lifecycle.addObserver(pdfPreviewView)
                    pdfPreviewView
                } else UnsupportedPreviewView(this, controller, file.path, true)
                "txt", "csv", "tsv" -> TextPreviewView(this, lifecycle, file)
                else -> UnsupportedPreviewView(this, controller, file.path, true)
            } else UnsupportedPreviewView(this, controller, uriString, false)
            // Before attachment the swap is deferred; the listener removes itself on attach or
            // detach, so it runs at most once.
            if (!isAttachedToWindow) addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View?) {
                    v?.removeOnAttachStateChangeListener(this)
                    removeAllViews()
                    addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    // Only previewable content gets the "more" menu.
                    if (view !is UnsupportedPreviewView) setupActionBar(this@FilePreviewView)
                }

                override fun onViewDetachedFromWindow(v: View?) {
                    v?.removeOnAttachStateChangeListener(this)
                }
            })
            else {
                removeAllViews()
                addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                if (view !is UnsupportedPreviewView) setupActionBar(this@FilePreviewView)
            }
        }
    }

    fun showNetworkErrorAndFinish() {
        ToastManager.instance.showIconToast(AppKitTools.getString(R.string.sp_network_error), R.drawable.ic_notice_error)
        activity.finish()
    }

    override fun onDestroy() {
        // The download is cancelled and the listeners unregistered before the presenter leaves the
        // scope.
        presenter.onStart()
        scope.unregister(presenter)
    }

    fun setProgress(progress: Int) {
        progressIndicator.run {
            // Values from 0 to 99 show a determinate bar, and showCount keeps the highest value
            // seen, so 40 followed by 25 still shows 40%.
            if (progress in 0..99) {
                showWithMessage(null)
                determinate = true
                val indicator = progressIndicator
                if (indicator != null) {
                    if (showCount < progress) {
                        showCount = progress
                    }
                    indicator.progress = showCount
                    labelView.text = "$showCount%"
                }
            } else {
                // Any value outside 0..99, such as 100 or -1, switches back to an indeterminate
                // loading message, hiding the overlay first only if the bar was determinate.
                val previous = determinate
                determinate = false
                if (previous) {
                    hide()
                }
                showWithMessage(AppKitTools.getString(R.string.sp_label_loading))
            }
        }
    }
}
