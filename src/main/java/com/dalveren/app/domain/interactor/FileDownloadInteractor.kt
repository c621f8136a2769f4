/*
 * Downloads the file at url asynchronously into the file_picker directory and reports the result
 * through three event bus channels: progress percentages, the saved path, or a failure. execute
 * builds a one-off client from the injected OkHttpClient with a network interceptor that wraps
 * each response body in ProgressResponseBody2, so reading the body while saving it emits progress.
 * The response callback picks a file name from the headers and url, replaces characters not
 * allowed in file names, avoids an existing file's name, saves the body, then sends 100 and the
 * saved path. url must be set before execute.
 */
package com.dalveren.app.domain.interactor

import android.webkit.URLUtil
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.util.DownloadUtil
import com.dalveren.app.util.EventBus
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import java.io.File
import java.io.IOException
import java.net.URLDecoder
import kotlin.math.roundToInt

/**
 * Interactor to download a file from a url into the file picker directory.
 */
class FileDownloadInteractor(eventBus: EventBus, private val httpClient: OkHttpClient) :
    BaseInteractor(eventBus) {
    /**
     * Resolved once when the interactor is constructed, so every download by this instance goes to
     * the same directory.
     */
    private val downloadDir = BBPathManager.getInstance().getDirPath("file_picker", false)

    /**
     * Holds the call enqueued by the latest execute and is replaced on each run.
     */
    var call: Call? = null
    /**
     * Read once at the start of execute; null ends the run with a failure event whose url is null.
     */
    var url: String? = null

    /**
     * Wraps a response body so that each read through its source reports the cumulative percentage
     * of contentLength to progressListener, on whichever thread is doing the reading.
     */
    class ProgressResponseBody2(
        private val body: ResponseBody,
        private val progressListener: (Int) -> Unit
    ) :
        ResponseBody() {
        private val bufferedSource: BufferedSource = object : ForwardingSource(body.source()) {
            // Kept as a Double so the division below gives a fraction instead of truncating to
            // zero, e.g. 512 of 2048 bytes gives 0.25 and then 25.
            var totalBytesRead: Double = 0.0

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                if (bytesRead != -1L) {
                    totalBytesRead += bytesRead.toDouble()
                    // Progress is reported only when the length is known. An unknown length is
                    // negative, so no percentages are sent and only the final 100 arrives.
                    if (byteCount != 0L && body.contentLength() > 0L) {
                        progressListener.invoke(
                            (totalBytesRead / body.contentLength() * 100.0).roundToInt()
                        )
                    }
                }
                return bytesRead
            }
        }.buffer()

        override fun contentLength() = body.contentLength()

        override fun contentType() = body.contentType()

        /**
         * Returns the same buffered wrapper each time, so the running total carries across calls
         * and each read is counted once.
         */
        override fun source() = bufferedSource
    }

    override fun getName() = "FileDownloadInteractor"

    public override fun execute() {
        // Copied to a local val so the callbacks below use this run's url even if the field
        // changes later.
        val fileUrl = url
        if (fileUrl == null) {
            eventBus.events().fileDownloadFailed.run {
                data = FileDownloadErrorEvent(fileUrl)
                send()
            }
            return
        } else {
            try {
                // Set up interceptor to process the progress
                val interceptor = object : Interceptor {
                    // Replaces the body with the progress wrapper. The wrapper sends nothing until
                    // the body is read, which happens in saveBodyToFile.
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val response = chain.proceed(chain.request())
                        return response.newBuilder()
                            .body(
                                ProgressResponseBody2(
                                    response.body()!!,
                                    { progress ->
                                        // Use lambda to pass in progress info
                                        eventBus.events().fileDownloadProgress.run {
                                            data = UrlWithType(
                                                fileUrl,
                                                progress
                                            )
                                            send()
                                        }
                                    }
                                )
                            )
                            .build()
                    }
                }
                // A derived client is built for each download so that the interceptor, which
                // captures this run's fileUrl, is never added to the injected httpClient.
                call = httpClient.newBuilder()
                    .addNetworkInterceptor(interceptor)
                    .build()
                    .newCall(
                        Request.Builder()
                            .url(fileUrl)
                            .build()
                    )
                // enqueue returns at once and the callbacks run later on an OkHttp thread, so
                // execute ends before the download does.
                call?.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        eventBus.events().fileDownloadFailed.run {
                            data = FileDownloadErrorEvent(fileUrl)
                            send()
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A non-2xx response is closed unread, which releases its connection, and
                        // is reported as a failure.
                        if (!response.isSuccessful) {
                            response.close()
                            eventBus.events().fileDownloadFailed.run {
                                data = FileDownloadErrorEvent(fileUrl)
                                send()
                            }
                            return
                        }

                        // Rewritten to the attachment form before it is handed to guessFileName,
                        // so inline responses are parsed the same way as attachments.
                        var contentDisposition =
                            response.header("Content-Disposition")
                                ?.replace("inline;", "attachment;")
                        // The generic binary type is passed as null, which leaves the name guess
                        // to the url and the disposition.
                        val contentType =
                            response.header("Content-Type")?.takeIf { it != "application/octet-stream" }

                        var fileName = URLUtil.guessFileName(fileUrl, contentDisposition, contentType)
                        // A .bin name counts as a failed guess, so the RFC 5987 filename*
                        // parameter is tried next. For example,
                        // filename*=UTF-8''r%C3%A9sum%C3%A9.pdf gives charset UTF-8 and the
                        // decoded name résumé.pdf.
                        if (fileName.endsWith(".bin") && contentDisposition != null) {
                            val matchValue: List<String>? =
                                Regex("filename\\*=(.*)''(.*)", RegexOption.IGNORE_CASE)
                                    .find(contentDisposition)?.groupValues
                            val name = matchValue?.getOrNull(2)
                            val charset = matchValue?.getOrNull(1)
                            if (!charset.isNullOrEmpty() && !name.isNullOrEmpty()) {
                                try {
                                    // An unknown charset or bad percent-encoding throws here, and
                                    // the .bin name is kept.
                                    val decodedFileName = URLDecoder.decode(name, charset)
                                    fileName = decodedFileName
                                } catch (ignored: Exception) {
                                }
                            }
                        }

                        // Guessed file name might be quoted. Always remove double-quotes if any.
                        var filteredFileName =
                            fileName.trim('"')
                        // Replace characters that are not allowed in file names
                        filteredFileName = filteredFileName.replace(Regex("[\\\\/:*?\"<>|]"), "-")
                        val tmpFile = File(downloadDir, filteredFileName)
                        if (tmpFile.exists()) {
                            // Keeps an empty extension empty and otherwise puts back its dot. For
                            // example, report.pdf becomes report-<millis>.pdf, and notes becomes
                            // notes-<millis>.
                            val extension = tmpFile.extension.takeIf { it.isEmpty() } ?: "." + tmpFile.extension
                            // if there's already a file in there, we append a timestamp to the file name to diff it
                            val nameWithSuffix =
                                tmpFile.nameWithoutExtension + "-" + System.currentTimeMillis() + extension
                            filteredFileName = nameWithSuffix
                        }
                        val tmpFilePath = File(downloadDir, filteredFileName).path
                        val body =
                            response.body()
                        // Reading the body here drives the progress wrapper, so percentages are
                        // sent while this call runs.
                        DownloadUtil.saveBodyToFile(body, tmpFilePath)
                        // 100 is sent after the body is saved, so it follows the per-read
                        // percentages from the wrapper.
                        eventBus.events().fileDownloadProgress.run {
                            data = UrlWithType(fileUrl, 100)
                            send()
                        }
                        // Sent last, after the file is written, with the same url as the progress
                        // and failure events.
                        eventBus.events().fileDownloaded.run {
                            data = UrlWithFilePath(fileUrl, tmpFilePath)
                            send()
                        }
                    }
                })
            } catch (e: Exception) {
                Logger2.exception(e)
                eventBus.events().fileDownloadFailed.run {
                    data = FileDownloadErrorEvent(fileUrl)
                    send()
                }
            }
        }
    }
}
