/*
 * Renders a GIF sticker. bindSticker turns the sticker URL into a local cache path and, if no file
 * is there, downloads it in the background. applyGifFile then loads the file into the GIF view,
 * sizes the view, and reports the path to whichever view hosts the sticker. createView must run
 * before applyGifFile, show or hide, because they use the lateinit gifImageView. The download
 * callback holds the renderer weakly and posts back through its view, so a renderer that has been
 * collected gets no result.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.editpage.panel.sticker.StickerEditView
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerPluginComponent
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext
import com.dalveren.sz.mediasdk.sticker.framwork.common.utils.StickerUrlUtils
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZStickerDurationView
import java.io.File
import java.lang.ref.WeakReference

class GifStickerRenderer(stickerContext: StickerContext) : BaseStickerPluginComponent<GifStickerVm>(stickerContext) {

    companion object {
        /**
         * Passed with the resolved URL to generateResourcePath when building the cache path.
         */
        const val META_URL = 103
    }

    private lateinit var stickerVm: GifStickerVm
    private lateinit var gifImageView: SSZMediaGifImageView

    override fun bindSticker(vm: GifStickerVm) {
        stickerVm = vm
        val downloadDir = File("${MediaSDKSupportLibrary.get().applicationContext.cacheDir}${File.separator}" + "meddia_sticker")
        if (!downloadDir.exists()) {
            downloadDir.mkdir()
        }
        val httpUrl = stickerVm.url
        // A value that doesn't start with "http" gets StickerUrlUtils.urlPrefix prepended, so
        // "a/b.gif" becomes prefix plus "a/b.gif". A null or empty value becomes a fixed URL, and
        // anything starting with "http", including "https", is used unchanged.
        val url = if(!TextUtils.isEmpty(httpUrl) && !httpUrl!!.startsWith("http")){
            "${StickerUrlUtils.urlPrefix}$httpUrl"
        }else if (TextUtils.isEmpty(httpUrl)){
            "http://xxxxxxx"
        }else{
            httpUrl!!
        }
        val filePath = SSZMediaCacheManager.getInstance().controller.generateResourcePath(META_URL, url)
        val f = File(filePath)
        // If the file is missing, a download is started on a background thread through bolts and
        // its result comes back through GifLoadCallback. If the file is present, it is applied at
        // once on the calling thread.
        if (!f.exists()) {
            val callback = GifLoadCallback(this)
            bolts.Task.callInBackground(GifDownloadTask(this,url,callback))
        } else {
            applyGifFile(stickerVm, f)
        }
    }


    override fun show() {
        gifImageView.drawEnabled = true
        gifImageView.invalidate()
    }

    override fun hide(delayed: Boolean) {
        gifImageView.drawEnabled = false
        // Unlike show, the redraw that takes the sticker off screen is scheduled 50 ms later
        // rather than requested at once.
        gifImageView.postInvalidateDelayed(50)
    }

    override fun createView(): View {
        // The view is inflated against container2 for its layout params but not attached;
        // attaching it is left to the caller of createView.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.media_sdk_editor_sticker_gif_item_view, container2, false)
        gifImageView = view.findViewById(R.id.gif_image)
        return view
    }

    fun applyGifFile(vm: GifStickerVm, file: File) {
        // A missing file changes nothing: no path is recorded and no host is told.
        if (file.exists()) {
            vm.gifFilePath = file.path
            gifImageView.setGifPath(file.path)
            // This cast requires the GIF view's parent to be a RelativeLayout, otherwise it throws
            // ClassCastException. Reassigning layoutParams afterwards is what makes the new size
            // take effect.
            val lParams = gifImageView.layoutParams as RelativeLayout.LayoutParams
            lParams.width = vm.pixelWidth
            lParams.height = vm.pixelHeight
            gifImageView.setPixelWidth(vm.pixelWidth)
            gifImageView.setPixelHeight(vm.pixelHeight)
            gifImageView.layoutParams = lParams
            val duration = gifImageView.getDuration()
            // The path goes back to the view that hosts this sticker (its operate view's source
            // view). The two SSZStickerDurationView branches are different classes.
            when (val sView = host.manager.stickerHost.operateView.sourceView) {
                is EditLayer -> {
                    val pos = sView.currentPosition
                    // Seeking to the position modulo the GIF length keeps the loop in step with
                    // the layer. For example, position 2500 with duration 1000 seeks to 500.
                    // Requiring both values to be positive also avoids a remainder by zero.
                    if (pos > 0 && duration > 0) {
                        val newPosition = pos % duration
                        gifImageView.getGifImageDrawable()?.seekTo(newPosition)
                    }
                    sView.updateGifOrImageSticker(vm, vm.gifFilePath)
                }
                is SSZStickerDurationView -> {
                    sView.onStickerPathGenerated(vm,vm.gifFilePath)
                }
                is StickerEditView -> {
                    val gifFilePath = vm.gifFilePath
                    sView.viewModel.generatePathSuccess(vm, gifFilePath)
                    MediaUtils.logInfo("SSZStickerEditView", "generatePathSuccess : filePath = $gifFilePath")
                }
                is com.dalveren.sz.mediasdk.editpage.stickerduration.SSZStickerDurationView -> {
                    sView.callback?.setLabel(vm,vm.gifFilePath)
                }
            }
        }
    }

    class GifLoadCallback(gifRenderer: GifStickerRenderer) : GifLoadListener {

        /**
         * The renderer is held weakly, so a pending download doesn't keep it alive.
         */
        private val viewRef = WeakReference(gifRenderer)

        override fun onLoadResult(success: Boolean, result: Any?) {
            // Failed loads and results that are not a File are dropped, and nothing is retried.
            if (success && (result is File)) {
                viewRef.get()?.let { gifRenderer->
                    gifRenderer.view.post {
                        gifRenderer.applyGifFile(gifRenderer.stickerVm, result)
                    }
                }
            }
        }
    }

}
