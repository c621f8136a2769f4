/*
 * Turns a picked video into the answer to a GET_VIDEO request. It transcodes the video with the
 * application's video settings, makes a small thumbnail from the output file and saves it. It then
 * reports both files through the activity, which it holds only weakly. Success goes to
 * finishWithResult, and every failure goes to finishWithError with code 1.
 */
package com.dalveren.app.react.util.image

import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.upload.data.UploadVideo
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ImageDescription
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.VideoData
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.VideoDescription
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/**
 * Returns Unit; the outcome reaches the caller only through the activity's finish methods, never
 * as the Callable's value.
 */
internal class VideoThumbnailTask(activity: MediaControllerActivity, private val video: UploadVideo) : Callable<Unit> {
    /**
     * Weak, so the task does not keep the activity alive while transcoding; each report reads it
     * again and is skipped if it is gone.
     */
    private val reference = WeakReference(activity)

    override fun call() {
        try {
            ShopeeApplication.get().let { app ->
                val videoConfig = app.applicationComponent.settingConfigStore().videoConfig
                // Returns whether transcoding succeeded and is expected to fill video.outPath;
                // both are checked below.
                val transcoded = MediaUtils.transcodeVideo(
                    video,
                    videoConfig
                )
                // If the activity has already been collected, the transcoded output is left
                // without a thumbnail and no result is sent.
                if (reference.get() != null) {
                    val outPath = video.outPath
                    // Fails if transcoding returned false, no output path was set, or the path is
                    // not an existing regular file; the message names the input path.
                    if (!transcoded || outPath.isNullOrBlank() || !File(outPath).isFile) {
                        reference.get()?.finishWithError(1, "Failed to trim video: ${video.path}")
                        return
                    }

                    // MINI_KIND requests a small thumbnail; a null bitmap ends the task with an
                    // error and returns from call().
                    val thumbnail =
                        ThumbnailUtils.createVideoThumbnail(outPath, MediaStore.Images.Thumbnails.MINI_KIND)
                            ?: run {
                                reference.get()?.finishWithError(1, "Failed to create thumbnail: ${video.path}")
                                return
                            }
                    val uri = Uri.fromFile(MediaUtils.saveBitmapToStorage(thumbnail))
                    // The list always holds one entry: the saved thumbnail with its pixel size as
                    // destination, and the transcoded file as a file URI with the video's duration
                    // as source.
                    reference.get()?.finishWithResult(
                        GetVideoResponse(
                            listOf(
                                VideoData(
                                    destination = ImageDescription(
                                        path = uri.toString(),
                                        width = thumbnail.width,
                                        height = thumbnail.height
                                    ),
                                    source = VideoDescription(
                                        path = Uri.fromFile(File(video.outPath)).toString(),
                                        duration = video.duration
                                    )
                                )
                            )
                        )
                    )
                    // Recycled only after the response is built, since its width and height were
                    // read above and the saved file already holds its pixels.
                    thumbnail.recycle()
                }
            }
        } catch (err: Exception) {
            // Any exception, from the settings lookup, transcoding or saving, becomes code 1 with
            // the exception's message.
            reference.get()?.finishWithError(1, err.message)
        }
    }
}
