package com.dalveren.app.react.modules.app.automatedsharing

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.imageloader.target.ImageTarget2
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse

/**
 * The image target of a remote image to share on Twitter with content as its text: once the image
 * at url is loaded, its bitmap is saved and uploaded (BitmapSaveTask, then ImageUploadTask) on the
 * shared pool, and the share's promise is answered from there; a failed load answers it with an
 * error at once.
 */
class ShareImageCallback(
    val owner: AutomatedSharingModule,
    val url: String,
    promise: PromiseResolver<DataResponse<Jsonable>>,
    val content: String
) : PromiseResolver<DataResponse<Jsonable>>(promise.promise), ImageTarget2<Drawable> {

    private val tags = HashMap<String, Any?>()

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        resolve(DataResponse.error("Failed to load image: $url"))
    }

    override fun onResourceReady(resource: Drawable) {
        val task = AutomatedShareTask(ShopeeApplication.get(), url, this)
        ThreadExecutors.instance.pool.executor.execute(ThreadTask(BitmapSaveTask(task, resource.toBitmap())))
    }

    override fun getOldTarget(): ImageTarget2<Drawable>? = null

    override fun setTag(key: String, value: Any?) {
        tags[key] = value
    }

    override fun getTag(key: String): Any? = tags[key]
}
