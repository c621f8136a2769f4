/*
 * A view that previews a PDF file. Loading checks that the file exists, creates a document
 * controller and queues the first-load task on that controller's executor. The task's result
 * arrives on the executor thread. On success, the view hides the progress bar, attaches the page
 * adapter, shows the indicator and calls onSuccess. On failure, it hides the progress bar and
 * calls onError. As a lifecycle observer, it stops rendering on destroy and queues the close task
 * behind pending work. Here onError and onSuccess only log, and subclasses can override them.
 */
package com.dalveren.filepreview.pdf

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.ar.R
import com.dalveren.filepreview.FilePreviewController
import com.dalveren.filepreview.databinding.PdfPreviewBinding
import java.io.File

open class PdfPreviewView(
    context: Context,
    private val filePreviewController: FilePreviewController,
    file: File?
) : FrameLayout(context), LifecycleObserver {
    private val binding = PdfPreviewBinding.inflate(LayoutInflater.from(context), this)

    internal val mainHandler = Handler(Looper.getMainLooper())

    init {
        file?.run {
            loadFile(this)
        }
    }

    //显示页面列表和页码
    private fun showPages() {
        binding.recyclerView.adapter = PdfPageAdapter(controller)
        binding.pageIndicator.visibility = View.VISIBLE
        binding.pageIndicator.text = context.getString(
            R.string.sp_preview_page_indicator,
            1,
            controller.pageCount
        )
        binding.recyclerView.addOnScrollListener(PageScrollListener(binding, this))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        // This check covers destroy without a controller, such as when no file was given or the
        // file was missing.
        if (::controller.isInitialized) {
            try {
                controller.run {
                    rendering = false
                    // Closing is queued on the same executor, so it runs after the render tasks
                    // already submitted.
                    executor.submit(ClosePdfTask(this))
                }
            } catch (e: Throwable) {
                Logger2.exception(e)
            }
        }
    }

    fun loadFile(file: File) {
        //pdf文件不存在
        if (!file.exists()) {
            onError(ERROR_FILE_NOT_FOUND)
            return
        }
        val documentController = PdfDocumentController(file).also {
            controller = it
        }
        documentController.executor.submit(
            //TODO 加密pdf提示输入密码
            PageRenderTask(documentController, ::onResult)
        )
    }

    open fun onError(errorCode: Int = ERROR_FILE_PARSE, message: String? = null) {
        Logger2.debug("[PdfPreview] onError: ${errorCode}-${message}")
    }

    open fun onSuccess() {
        Logger2.debug("[PdfPreview] onSuccess")
    }

    private fun onResult(result: Result<Unit>) {
        // Posted because this callback runs on the executor thread, while views must be touched on
        // the view thread.
        post {
            binding.progressBar.visibility = View.GONE
        }
        if (result.isFailure) {
            // Failure calls onError directly on the thread that ran the task; only the success
            // path is posted.
            onError(message = result.exceptionOrNull()?.toString())
        } else {
            post {
                showPages()
                onSuccess()
            }
        }
    }

    internal lateinit var controller: PdfDocumentController

    companion object {
        const val ERROR_FILE_PARSE = 1
        const val ERROR_FILE_NOT_FOUND = 2
    }
}
