/*
 * Base WebViewClient that logs each page-load failure it receives (SSL, HTTP, legacy and resource
 * errors) through SploggerHelper while keeping the default handling. It also recovers from a
 * crashed render process. On a crash it destroys the WebView and posts an ErrorDialogRunnable,
 * which calls back into observeLifecycleForDialogDismiss to bind its dialog to the host Activity's
 * lifecycle.
 */
package com.dalveren.app.web

import android.app.Dialog
import android.content.Context
import android.net.http.SslError
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.app.tracking.splogger.helper.SploggerHelper

abstract class WebErrorLoggingClient : WebViewClient() {
    companion object {
        const val DEFAULT_ERROR_CODE = 0
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
        // The default implementation cancels the load; the error is logged afterwards with its URL
        // and primary error code.
        super.onReceivedSslError(view, handler, error)
        SploggerHelper.logPageLoadingFailed(error.url, error.primaryError, "SSL Error in RenderProcessGoneHandlerClient")
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        SploggerHelper.logPageLoadingFailed(failingUrl, errorCode, description)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Below API 21 this failure is not logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SploggerHelper.logPageLoadingFailed(request?.url?.toString(),
                errorResponse.statusCode, errorResponse.reasonPhrase)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // WebResourceError's getters need API 23, so older devices skip this log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SploggerHelper.logPageLoadingFailed(request?.url?.toString(), error.errorCode, error.description.toString())
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The dialog is built in a posted task, not inside this callback. The view's context is
        // read before destroy runs on the next line.
        AppThreads.getInstance().handler.run { post(ErrorDialogRunnable(this@WebErrorLoggingClient, view?.context)) }
        view?.destroy()
        // Returning true tells WebView the crash was handled, so the app process is not killed.
        // The destroyed view must not be used again.
        return true
    }

    fun observeLifecycleForDialogDismiss(context: Context, dialog: Dialog) {
        // A context that is not a LifecycleOwner gets no binding. The dismiss listener receives
        // both the context and the observer, and it replaces any listener set on the dialog
        // earlier.
        if (context is LifecycleOwner) {
            val observer = RenderProcessGoneLifecycleObserver(dialog)
            context.lifecycle.addObserver(observer)
            dialog.setOnDismissListener(DismissLifecycleRemover(context, observer))
        }
    }
}
