/*
 * An invisible activity that runs one media action from an intent (edit an image, crop an image,
 * or pick or record a video) and returns the outcome to its caller as a result intent. onCreate
 * reads the JSON request, and on a fresh start only, dispatchAction decodes it by intent action.
 * It then launches the editor, cropper or photo proxy activity, downloading http(s) images to
 * local storage on a computation thread first. onActivityResult sends the child's answer on to
 * handleImageResult or VideoThumbnailTask. Each path ends in finishWithResult or finishWithError;
 * onDestroy disposes the background work held in one CompositeDisposable.
 */
package com.dalveren.app.react.util.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.net.toUri
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.DaggerDummyComponent
import com.dalveren.app.ui.base.DummyComponent
import com.dalveren.app.ui.image.crop.CropActivity_
import com.dalveren.app.ui.image.editor.ImageEditorActivity_
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.upload.data.UploadVideo
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ImageData
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ImageDescription
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Also acts as a ValueProvider whose get() hands out dummyComponent once initComponent has built
 * it.
 */
open class MediaControllerActivity : BaseActivity2(), ValueProvider<Any> {

    /*====== Dependency Injection ======*/
    lateinit var dummyComponent: DummyComponent

    /*====== Properties ======*/
    private val disposables = CompositeDisposable()
    /**
     * Null until onCreate reads it; each dispatch branch parses it with GSON into the request
     * class matching the intent action.
     */
    var requestJson: String? = null

    /*====== Base Methods ======*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request of the action, as MediaControllerModule hands it on.
        requestJson = intent?.getStringExtra("requestJson")
        startupHelper.start()

        // Only on a fresh start: after a recreation the child activity launched earlier is still
        // pending, and dispatching again would launch the action a second time.
        if (savedInstanceState == null) {
            reporter.report(null)
            // Any exception from parsing or launching, such as malformed JSON, ends the activity
            // with code 1 and the exception's message instead of propagating out of onCreate.
            try {
                dispatchAction()
            } catch (e: Exception) {
                finishWithError(message = e.message)
            }
        }
    }

    override fun onReady() {}

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Zero for both animations, so this layout-only activity closes without a visible
        // transition.
        overridePendingTransition(0, 0)
    }

    /** The child's answer: a cropped or edited image, or the picked video (thumbnailed by VideoThumbnailTask). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val video = data?.getStringArrayListExtra("add_product_image_uri_list")?.firstOrNull()?.toUri()?.path
        when {
            // Crop and editor share one handler because both return the image URI under the same
            // "image" extra.
            requestCode == REQUEST_CODE_CROP || requestCode == REQUEST_CODE_EDITOR -> handleImageResult(resultCode, data)
            // The task reports success itself through finishWithResult, so the success callback is
            // empty and only an exception escaping the callable arrives here.
            requestCode == REQUEST_CODE_GET_VIDEO && resultCode == Activity.RESULT_OK && video != null ->
                Single.fromCallable(VideoThumbnailTask(this, UploadVideo().also { it.path = video }))
                    .subscribeOn(Schedulers.computation()).subscribe({}, { finishWithError(message = it.message) }).also { disposables.add(it) }
            // Any other GET_VIDEO result, cancelled or without a video path, is reported as a user
            // cancel; unknown request codes are ignored.
            requestCode == REQUEST_CODE_GET_VIDEO -> finishWithError(message = "Operation cancelled by user")
        }
    }

    override fun onBackPressed() {
        // Super is not called; finishing through finishWithError means the caller still gets an
        // answer on back press.
        finishWithError(message = "Operation cancelled by user")
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // An empty layout, since the activity only hosts the flow and shows nothing itself.
        val view = RelativeLayout(this)
        setContentLayout(view)
    }

    override fun initComponent(component: UserComponent) {
        // Built from the user component; get() reads this lateinit field, so asking the
        // ValueProvider before initComponent has run throws.
        dummyComponent = DaggerDummyComponent.builder()
            .appUserComponent(component)
            .activityHolder(ActivityHolder(this))
            .build()

        dummyComponent.inject(this)
    }

    override fun get(): Any = dummyComponent

    private fun dispatchAction() {
        // The action picks both the request class and the child activity; a missing or unknown
        // action finishes with code 1 and a null message.
        when (intent?.action) {
            "EDIT_IMAGE" -> {
                val request = WebRegister.GSON.fromJson(requestJson, EditImageRequest::class.java)
                val imageUri = request?.source
                if (imageUri != null) {
                    val imageUriObj = imageUri.toUri()
                    // Both http and https match the prefix and are downloaded first, so the child
                    // activities only ever receive a local URI.
                    if (imageUriObj.scheme?.startsWith("http") == true) {
                        downloadImageThen(imageUri) { act, uriString -> act.openEditor(uriString) }
                    } else {
                        openEditor(
                            if (imageUriObj.scheme == null) "file://$imageUri" else imageUri
                        )
                    }
                } else {
                    finishWithError(1, "imageSource must not be null")
                }
            }
            "CROP_IMAGE" -> {
                val request = WebRegister.GSON.fromJson(requestJson, CropImageRequest::class.java)
                val imageUri = request?.source
                val aspectRatio = request?.aspectRatio
                // The aspect ratio's width and height go to the cropper as two separate int
                // extras.
                if (imageUri != null && aspectRatio != null) {
                    val imageUriObj = imageUri.toUri()
                    if (imageUriObj.scheme?.startsWith("http") == true) {
                        downloadImageThen(imageUri) { act, uriString ->
                            act.openCropper(
                                uriString, aspectRatio.width, aspectRatio.height
                            )
                        }
                    } else {
                        openCropper(
                            if (imageUriObj.scheme == null) "file://$imageUri" else imageUri,
                            aspectRatio.width,
                            aspectRatio.height)
                    }
                } else {
                    finishWithError(1, "imageSource must not be null")
                }
            }
            "GET_VIDEO" -> {
                val request = WebRegister.GSON.fromJson(requestJson, GetVideoRequest::class.java)

                val intent = Intent(this, PhotoProxyActivity_::class.java)
                // Source 0 picks from the album, anything else records with the camera
                if (request != null && request.source == 0) {
                    intent.putExtra("fromAlbum", true)
                    intent.putExtra("galleryMode", 1)
                    intent.putExtra("maxVideoCount", 1)
                    intent.putExtra("allowEdit", true)
                } else {
                    intent.putExtra("useCamera", true)
                    intent.putExtra("cameraMode", 1)
                    intent.putExtra("allowEdit", true)
                }

                // The picked or recorded video comes back to onActivityResult under
                // REQUEST_CODE_GET_VIDEO.
                startActivityForResult(intent, REQUEST_CODE_GET_VIDEO)
            }
            else -> finishWithError()
        }
    }

    private fun downloadImageThen(uri: String, action: (MediaControllerActivity, String) -> Unit) {
        Single.fromCallable {
            val controller = WeakReference(this)
            try {
                val request = ImageLoaderFactory.imageLoader
                        .with(ShopeeApplication.get()).asBitmap().apply {
                            url = uri
                        }
                // request.get() blocks until the bitmap has loaded, which is why this runs on
                // Schedulers.computation(); the bitmap is then written to storage.
                val localPath = MediaUtils.saveBitmapToStorage(request.get() as Bitmap)

                controller.get()?.let { action(it, Uri.fromFile(localPath).toString()) }
            } catch (err: Exception) {
                controller.get()?.let {
                    it.finishWithError(message = "Failed to download image")
                }
            }
        }.subscribeOn(Schedulers.computation())
                .subscribe().also { disposables.add(it) }
    }

    private fun openCropper(uri: String, aspectWidth: Int, aspectHeight: Int) {
        // Skips the launch if a result was already delivered, for example when a download
        // completes after the user backed out.
        if (isFinishing) return

        val intent = Intent(this, CropActivity_::class.java)
        intent.putExtra("uri", uri)
        intent.putExtra("aspectWidth", aspectWidth)
        intent.putExtra("aspectHeight", aspectHeight)
        startActivityForResult(intent, REQUEST_CODE_CROP)
    }

    private fun openEditor(imageUri: String) {
        if (isFinishing) return

        val intent = Intent(this, ImageEditorActivity_::class.java)
        intent.putExtra("imageUri", imageUri)
        startActivityForResult(intent, REQUEST_CODE_EDITOR)
    }

    /**
     * Defaults give code 1 and a null message; code 0 (DEFAULT_CODE) is used only by
     * finishWithResult.
     */
    fun finishWithError(
        code: Int = 1,
        message: String? = null
    ) {
        // Only the first outcome is delivered; later calls from callbacks or background tasks are
        // ignored.
        if (isFinishing) return

        val data = Intent()
                .putExtra("EXTRA_ERROR_CODE", code)
                .putExtra("EXTRA_ERROR_MESSAGE", message)

        // We'll always return completion code as RESULT_OK
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Success is marked by error code 0 and an empty message; data is serialized into EXTRA_DATA,
     * and a null data leaves that extra null.
     */
    fun finishWithResult(data: Jsonable?) {
        if (isFinishing) return

        val intent = Intent()
                .putExtra("EXTRA_ERROR_CODE", DEFAULT_CODE)
                .putExtra("EXTRA_ERROR_MESSAGE", "")
                .putExtra("EXTRA_DATA", data?.toJson())

        // We'll always return completion code as RESULT_OK
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A non-OK result or a missing "image" extra counts as a cancel. Otherwise, off the main
     * thread, the returned file's path goes through appendTimestampToFile to form the source,
     * loadAndSaveImage produces the destination, and both are measured and returned as an
     * EditImageResponse.
     */
    fun handleImageResult(resultCode: Int, data: Intent?) {
        val imageUri = data?.getStringExtra("image")

        if (resultCode == Activity.RESULT_OK && imageUri != null) {
            Single.fromCallable {
                val context = WeakReference(this)
                try {
                    // path!! throws for a URI without a path; the catch below turns that into an
                    // error result carrying the exception's message.
                    val croppedImage = imageUri.toUri().path!!
                            .let(MediaUtils::appendTimestampToFile)
                            .toUri()
                    val uri = MediaUtils.loadAndSaveImage(croppedImage).toUri()
                    // The source size is that of the timestamped file and the destination size
                    // that of the saved copy, so the caller receives both.
                    val (original_width, original_height) = MediaUtils.getImageDimensions(croppedImage)
                    val (new_width, new_height) = MediaUtils.getImageDimensions(uri)
                    context.get()?.finishWithResult(EditImageResponse(
                        ImageData(
                            source = ImageDescription(
                                path = croppedImage.toString(),
                                width = original_width,
                                height = original_height
                            ),
                            destination = ImageDescription(
                                path = uri.toString(),
                                width = new_width,
                                height = new_height
                            )
                        )
                    ))
                } catch (err: Exception) {
                    context.get()?.finishWithError(message = err.message)
                }
            }.subscribeOn(Schedulers.computation())
                    .subscribe().also { disposables.add(it) }
        } else {
            finishWithError(message = "Operation cancelled by user")
        }
    }

    /**
     * The request codes keep the three child results apart in onActivityResult; their values only
     * need to differ.
     */
    companion object {
        const val DEFAULT_CODE = 0

        private const val REQUEST_CODE_EDITOR = 300
        private const val REQUEST_CODE_CROP = 304
        private const val REQUEST_CODE_GET_VIDEO = 303
    }
}
