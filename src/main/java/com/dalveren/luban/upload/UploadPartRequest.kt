/*
 * Sends one slice of a file as a multipart form request. invoke launches a coroutine on
 * Dispatchers.IO and returns without waiting for it. That coroutine hashes the whole source file
 * with MD5, hashes the slice, and builds the form plus a matching UploadParam, then reports both
 * through FileReporter. A DELIVERED result calls the listener's onPieceUploaded. Any other result,
 * or a failed file hash, calls incrementRetryCount.
 */
package com.dalveren.luban.upload

import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.encrypt.Md5Util2
import com.dalveren.luban.report.reporter_http.FileReporter
import com.dalveren.luban.report.reporter_http.OkHttpReporter
import com.dalveren.luban.upload.data.UploadParam
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPartRequest(
    private val context: UploadContext,
    private val data: ByteArray
) : () -> Unit {

    override fun invoke() {
        val taskInfo = context.taskInfo
        GlobalScope.launch(Dispatchers.IO) {
            val fileKey = taskInfo.fileKey
            val filePath = taskInfo.filePath
            // fileName is everything after the first slash, so "/data/a.zip" gives "data/a.zip"; a
            // path with no slash is kept whole because indexOf returns -1.
            val prefixIndex = filePath.indexOf("/")
            val fileName = filePath.substring(prefixIndex + 1)
            val file = if (filePath.isBlank()) null else File(filePath)
            var digest: ByteArray? = null
            if (file != null) {
                var inputStream: DigestInputStream? = null
                try {
                    val fileInputStream = FileInputStream(file)
                    inputStream = DigestInputStream(fileInputStream, MessageDigest.getInstance("MD5"))
                    val buffer = ByteArray(1024 * 256)
                    // Reading to the end only feeds the digest stream and the bytes are discarded,
                    // so the digest covers the entire file, not just this slice.
                    while (inputStream.read(buffer) > 0) {
                    }
                    digest = inputStream.messageDigest.digest()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // hex-encode the whole file's MD5 digest
            val fileDigest = digest ?: run {
                // Without a file hash the piece is recorded as a failed attempt and nothing is
                // sent.
                context.listener.incrementRetryCount(taskInfo)
                return@launch
            }
            val hexBuilder = StringBuilder(fileDigest.size * 2)
            for (byte in fileDigest) {
                // Each byte becomes two hex characters, high nibble first; masking with 0xf drops
                // the sign extension, so byte 0xA3 (-93) picks HEX_DIGITS indices 10 and 3.
                hexBuilder.append(Md5Util2.HEX_DIGITS[byte.toInt() shr 4 and 0xf])
                hexBuilder.append(Md5Util2.HEX_DIGITS[byte.toInt() and 0xf])
            }
            val fileHash = hexBuilder.toString()
            // hashCode identifies the whole file, while partHashCode is computed over this slice's
            // bytes alone.
            val calFileHash = Md5Util2.md5Hex(data)
            val partCount = taskInfo.partCount
            val partIndex = taskInfo.partIndex
            val partSize = taskInfo.partSize

            val requestBody = RequestBody.create(MediaType.parse("application/zip"), data)
            val multipartBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("fileName", fileKey)
                .addFormDataPart("file", fileName, requestBody)
                .addFormDataPart("hashCode", fileHash)
                .addFormDataPart("partHashCode", calFileHash)
                .addFormDataPart("partCount", partCount.toString())
                .addFormDataPart("partIndex", partIndex.toString())
                .addFormDataPart("partSize", partSize.toString())
                .build()
            // UploadParam repeats the form's fields and is passed to report alongside the
            // multipart body held by FileReporter.
            val param = UploadParam()
            param.fileName = fileKey
            param.hashCode = fileHash
            param.partHashCode = calFileHash
            param.partCount = partCount
            param.partIndex = partIndex
            param.partSize = partSize
            val reporter = FileReporter(multipartBody)
            val result = reporter.report(param, 100)
            // Only ReportResult.DELIVERED marks the piece done; every other result counts as a
            // retry.
            if (result == ReportResult.DELIVERED) {
                context.listener.onPieceUploaded(taskInfo)
            } else {
                context.listener.incrementRetryCount(taskInfo)
            }
        }
    }
}
