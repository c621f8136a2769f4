/*
 * Fetches a missing local drawable file from a configured remote prefix and stores it under the
 * local prefix. download returns false without any network call when the url, either
 * ImageDownloadConfig prefix or the path is null. It does the same when the URI is not a local
 * file, when the file already exists, or when the url has no "/drawable-" segment. Otherwise it
 * streams the HTTP body to a ".tmp" file and renames that file onto the destination, returning
 * true only if the rename succeeds.
 */
package com.dalveren.react.modules.imageview.util

import android.net.Uri
import android.util.Log
import com.facebook.common.util.UriUtil
import com.facebook.react.modules.network.OkHttpClientProvider
import com.dalveren.react.modules.imageview.ImageDownloadConfig
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Request

class AssetDownloadTask(val url: String?) {

    /**
     * return true if downloaded, otherwise false
     */
    suspend fun download(): Boolean {
        // check url
        if (url == null) return false

        // check config
        if (ImageDownloadConfig.remoteUrlPrefix == null || ImageDownloadConfig.localPathPrefix == null) return false

        // check path
        val parsedUri = Uri.parse(url)
        if (parsedUri.path == null) return false

        // only local path need to be checked
        if (UriUtil.isLocalFileUri(parsedUri) && !File(parsedUri.path!!).exists()) {
            // try download
            var dest = ""
            var source = ""
            url.also { path ->
                val index = path.indexOf("/drawable-")
                if (index != -1) {
                    // For example, ".../res/drawable-xxhdpi/icon.png" gives
                    // "drawable-xxhdpi/icon.png". Below version 53800 that whole path is appended
                    // to the remote prefix; otherwise only "icon", the file name before its first
                    // dot, is appended. The local path always keeps the directory.
                    val drawablePath = path.substring(index + 1)
                    source = if (ImageDownloadConfig.version < 53800) {
                        ImageDownloadConfig.remoteUrlPrefix + drawablePath
                    } else {
                        val subPath = drawablePath.substring(drawablePath.lastIndexOf("/") + 1)
                        ImageDownloadConfig.remoteUrlPrefix + subPath.substringBefore('.', "")
                    }
                    dest = ImageDownloadConfig.localPathPrefix + drawablePath
                }
            }

            if (source !="")
            {
                val request = Request.Builder()
                    .url(source)
                    .build()

                val call = OkHttpClientProvider.getOkHttpClient().newCall(request)
                try {
                    // A non-successful response and an IOException both end at the final false.
                    call.execute().use { response ->
                        if (response.isSuccessful) {
                            val ins = response.body()!!.byteStream()
                            val fileTemp = File("$dest.tmp")
                            fileTemp.parentFile!!.mkdirs()
                            val bis = BufferedInputStream(ins)
                            FileOutputStream(fileTemp).use { fos ->
                                val buf = ByteArray(1024)
                                var len: Int
                                while (bis.read(buf).also { len = it } != -1) {
                                    fos.write(buf, 0, len)
                                }
                                fos.flush()
                                fos.close()
                            }
                            bis.close()
                            // Writing to the temporary file first leaves the destination untouched
                            // until the body has been fully copied, and the old destination is
                            // deleted only once the temporary file exists.
                            if (fileTemp.exists() && fileTemp.isFile) {
                                File(dest).delete()
                            }
                            val result = fileTemp.renameTo(File(dest))
                            return result
                        }
                    }
                } catch (e: IOException) {
                    Log.getStackTraceString(e)
                }
            }
        }
        return false
    }
}
