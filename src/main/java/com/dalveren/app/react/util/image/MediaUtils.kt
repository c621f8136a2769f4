package com.dalveren.app.react.util.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.VideoConfig
import com.dalveren.app.upload.data.UploadVideo
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

/**
 * File helpers of the headless media screen: images for React pages are kept as JPEG files in
 * the app's "rn_images" folder, each under a name made unique by the time it was written.
 */
object MediaUtils {

    private fun imageDir(): File = File(ShopeeApplication.get().filesDir, "rn_images").apply { mkdirs() }

    /** Writes the bitmap as a JPEG file of its own and returns that file. */
    @JvmStatic
    fun saveBitmapToStorage(bitmap: Bitmap): File {
        val file = File(imageDir(), "image_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /**
     * Moves the file at path to a name with the current time before its extension ("a.jpg" becomes
     * "a_1700000000000.jpg"), so a later image at the same path never shows a cached copy. Returns
     * the new path.
     */
    @JvmStatic
    fun appendTimestampToFile(path: String): String {
        val file = File(path)
        val dot = file.name.lastIndexOf('.')
        val name = if (dot > 0) file.name.substring(0, dot) else file.name
        val extension = if (dot > 0) file.name.substring(dot) else ""
        val target = File(file.parentFile, "${name}_${System.currentTimeMillis()}$extension")
        if (!file.renameTo(target)) {
            file.copyTo(target, overwrite = true)
        }
        return target.path
    }

    /** Decodes the image at the file URI and saves it again as a JPEG; returns the new file's URI. */
    @JvmStatic
    fun loadAndSaveImage(uri: Uri): String {
        val bitmap = BitmapFactory.decodeFile(uri.path)
            ?: throw IllegalArgumentException("Cannot decode image $uri")
        val file = saveBitmapToStorage(bitmap)
        bitmap.recycle()
        return Uri.fromFile(file).toString()
    }

    /** The width and height of the image at the file URI, read without decoding its pixels. */
    @JvmStatic
    fun getImageDimensions(uri: Uri): Pair<Int, Int> {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(uri.path, options)
        return Pair(options.outWidth, options.outHeight)
    }

    /**
     * Writes the picked video to a file of its own in "rn_videos", cut at the config's longest
     * length, and sets video.outPath to it. The audio and video tracks are copied as they are:
     * scaling to maxSize and re-encoding at the config's bit rate need the device's encoder, which
     * this build leaves out. Returns false when the file has no audio or video track.
     */
    @JvmStatic
    fun transcodeVideo(video: UploadVideo, config: VideoConfig): Boolean {
        val source = video.path ?: return false
        val dir = File(ShopeeApplication.get().filesDir, "rn_videos").apply { mkdirs() }
        val out = File(dir, "video_${System.currentTimeMillis()}.mp4")
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(source)
            val writer = MediaMuxer(out.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = writer
            val tracks = HashMap<Int, Int>()
            var bufferSize = 1 shl 20
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (mime.startsWith("video/") || mime.startsWith("audio/")) {
                    extractor.selectTrack(i)
                    tracks[i] = writer.addTrack(format)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                    }
                }
            }
            if (tracks.isEmpty()) return false
            writer.start()
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            val endUs = config.maxDuration * 1000L
            while (true) {
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0 || extractor.sampleTime > endUs) break
                val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                info.set(0, size, extractor.sampleTime, flags)
                writer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                extractor.advance()
            }
            writer.stop()
            video.outPath = out.path
            return true
        } finally {
            extractor.release()
            muxer?.release()
        }
    }
}
