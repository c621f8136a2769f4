/*
 * Runs image search as a chain of child activities: capture or pick an image, preview and upload
 * it, then show results in a React screen. onCreate either goes straight to the preview with a
 * given image URI (launch mode 1) or opens camera capture. onActivityResult routes each returning
 * child to the next step by request code. The public fields are read in onCreate, so they must be
 * set before it runs; otherwise the defaults apply and the camera opens.
 */
package com.dalveren.app.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.ui.image.SearchPreviewActivity_
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.web.WebRegister

open class ImageSearchActivity : Activity() {

    @JvmField
    var launchMode = 0
    @JvmField
    var imageUri: String? = null
    /**
     * Picks the results screen's module name: true uses the lazily chosen pageName, false uses a
     * fixed name.
     */
    @JvmField
    var imageSearchV2Flow: Boolean = false
    @JvmField
    val imageRequestCode = 5261
    @JvmField
    val resultRequestCode = 5255
    @JvmField
    var rnInfo = ""

    /**
     * Opens the preview with upload on and bounding-box editing off; its outcome returns under
     * resultRequestCode.
     */
    private fun startImageSearch(imageUri: String?,
                                 isFromCamera: Boolean,
                                 isFromHint: Boolean,
                                 isImageSearchV2Flow: Boolean,
                                 rnInfo: String) {
        val intent = Intent(this, SearchPreviewActivity_::class.java)
        intent.putExtra("imageUri", imageUri)
        intent.putExtra("doUpload", true)
        intent.putExtra("editBoundingBox", false)
        intent.putExtra("isFromHint", isFromHint)
        intent.putExtra("isFromCamera", isFromCamera)
        intent.putExtra("isImageSearchV2Flow", isImageSearchV2Flow)
        intent.putExtra("rnInfo", rnInfo)

        startActivityForResult(intent, resultRequestCode)
    }

    /**
     * Opens the photo activity in full-screen camera mode; the chosen image list returns under
     * imageRequestCode.
     */
    private fun startCameraCapture() {
        val intent = Intent(this, PhotoProxyActivity_::class.java)
        intent.putExtra("useCamera", true)
        intent.putExtra("fullscreen", true)
        intent.putExtra("filterCode", "FILTER_IMAGE_SEARCH")
        startActivityForResult(intent, imageRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            imageRequestCode -> {
                // Stays false unless an image was passed on, so a cancel, missing data or an empty
                // list closes this activity.
                var hasRet = false

                if (resultCode == Activity.RESULT_OK && data != null) {
                    val filePaths = data.getStringArrayListExtra("add_product_image_uri_list")

                    if (filePaths?.isNotEmpty() == true) {
                        hasRet = true
                        val fromCamera = data.getBooleanExtra("add_product_image_source", false)
                        // Only the first path is searched; if three images come back, the other
                        // two are dropped.
                        startImageSearch(
                            filePaths[0],
                            fromCamera,
                            isFromHint = false,
                            isImageSearchV2Flow = false,
                            rnInfo = ""
                        )
                    }
                }
                if (!hasRet) {
                    finish()
                }
            }
            resultRequestCode -> {
                if (resultCode == Activity.RESULT_OK && data != null) {

                    val popDataStr = data.getStringExtra("popData")
                    val popData = WebRegister.GSON.fromJson(popDataStr, PopData::class.java)
                    // Assumes the returned popData JSON has a data field; the payload is wrapped
                    // unchanged and serialized back to JSON for the React screen.
                    val pushData = PushData(popData.data!!)

                    val moduleName = if (imageSearchV2Flow) {
                        pageName
                    } else {
                        "IMAGE_SEARCH_RESULT"
                    }

                    val reactIntent = Intent(this, ReactActivity_::class.java)
                    reactIntent.putExtra("moduleName", moduleName)
                    reactIntent.putExtra("pushData",
                        WebRegister.GSON.toJson(pushData))
                    reactIntent.putExtra("propsEvent", "")
                    reactIntent.putExtra("processingIndicator", 0)

                    // No return follows, so finish() below runs right after this launch and this
                    // activity closes.
                    startActivityForResult(reactIntent, 9281)

                } else {
                    // After a failed or cancelled preview, launch mode 0 reopens the camera and
                    // keeps this activity open; any other mode falls through to finish().
                    when (launchMode) {
                        0 -> {
                            startCameraCapture()
                            return
                        }
                    }
                }

                finish()
            }
            else -> {
                // Any other request code, including the React screen's 9281, just closes this
                // activity.
                finish()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (launchMode) {
            1 -> startImageSearch(
                imageUri,
                isFromCamera = false,
                isFromHint = true,
                isImageSearchV2Flow = imageSearchV2Flow,
                rnInfo = rnInfo
            )

            else -> startCameraCapture()
        }
    }

    internal companion object {
        /**
         * Computed once, on first access. A null bundle version counts as 0, which selects the
         * "IMAGE_SEARCH" name.
         */
        val pageName: String by lazy {
            if ((ReactApplication.get().bundleVersion ?: 0) >= 5048002) {
                "@shopee-rn/image-search/IMAGE_SEARCH_RESULT_PAGE"
            } else {
                "IMAGE_SEARCH"
            }
        }
    }
}
