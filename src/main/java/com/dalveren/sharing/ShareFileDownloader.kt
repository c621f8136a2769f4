/*
 * Turns share inputs into local file paths. A web URL is fetched with OkHttp, sending the WebView
 * cookies for that URL, and its bytes are written through FileStorage; any other path is only
 * checked for existence. A share image either comes from a web URL, loaded as a Bitmap through
 * ImageLoaderManager and written as JPEG, or is decoded from base64. Each saved file is named from
 * the MD5 hex of its source string plus the current time under the config's root folder, and is
 * written in the order hasFile/deleteFile, fetchFile, write, getLocalFile.
 */
package com.dalveren.sharing

import android.app.Activity
import android.graphics.Bitmap
import android.util.Base64
import android.util.Patterns
import android.webkit.CookieManager
import android.webkit.URLUtil
import androidx.annotation.VisibleForTesting
import com.dalveren.app.apm.network.tcp.openOutputStream
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2 as Response
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.sharing.model.DownloadFileResult
import com.dalveren.sharing.model.ShareImage
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object ShareFileDownloader {
  /**
   * One storage mode is shared by every FileStorage call here, so the path that is checked,
   * deleted and written is the same one read back by getLocalFile.
   */
  private val writeType: SharingMode = SharingMode.External(false)

  /**
   * If the response is not successful, the [DownloadFileResult.Failed.reason] will give a
   * description of what's wrong.
   * @return [DownloadFileResult.Success] if [fileUrl] is a web url that was downloaded or an existing
   * local file, otherwise return [DownloadFileResult.Failed].
   */
  fun downloadFile(fileUrl: String?, fileDownloadConfig: FileDownloadConfig): DownloadFileResult {
    // Cases are tried in order: empty input first, then anything Patterns.WEB_URL accepts, and
    // everything else is treated as a local path.
    when {
      fileUrl.isNullOrEmpty() ->
        return DownloadFileResult.Failed("The fileUrl (value = $fileUrl) is null or empty.")

      Patterns.WEB_URL.matcher(fileUrl).matches() -> {
        val request = Request
          .Builder()
          .url(fileUrl)
          .apply {
            // Sends any cookies the WebView holds for this URL, so the request carries the same
            // session.
            CookieManager
              .getInstance()
              .getCookie(fileUrl)
              .also { addHeader("Cookie", it ?: "") }
          }.build()

        // execute() blocks the calling thread, and use closes the response on every return inside
        // the block.
        fileDownloadConfig.okHttpClient.newCall(request).execute().use { response ->
          val fileName: String = URLUtil.guessFileName(
            fileUrl,
            response.header("Content-Disposition"),
            response.header("Content-Type")
          )

          // The file name is guessed before this check but is only used on success.
          if (!response.isSuccessful) {
            return DownloadFileResult.Failed(response.toString())
          }

          val filePath: String = buildSharingFilePath(
            sharingId = fileUrl.md5Hex(),
            fileDownloadConfig = fileDownloadConfig,
            extension = fileName.substringAfterLast(".", "")
          )

          // Delete the old file if it is already in the local cache.
          if (fileDownloadConfig.fileStorage.hasFile(filePath, writeType)) {
            fileDownloadConfig.fileStorage.deleteFile(filePath, writeType)
          }

          // fetchFile runs before the write, the same order that saveBitmap and saveBase64Image
          // follow.
          fileDownloadConfig.fileStorage.fetchFile(filePath, writeType)

          fileDownloadConfig.fileStorage
            .saveBytes(filePath, response.body()!!.bytes(), writeType)

          // Returns the path of the File resolved by storage, not the relative path built above.
          return DownloadFileResult.Success(
            filePath = fileDownloadConfig.fileStorage
              .getLocalFile(filePath, writeType).path
          )
        }
      }

      else ->
        return if (File(fileUrl.replace("file:///", "")).isFile) {
          DownloadFileResult.Success(
            filePath = fileUrl
          )
        } else {
          DownloadFileResult.Failed("The fileUrl (value = $fileUrl) is invalid.")
        }
    }
  }

  /**
   * If any error happened while saving the image, the [DownloadFileResult.Failed.reason]
   * will give a description of what's wrong.
   *
   * @return [DownloadFileResult.Success] with the saved image path for a web url or base64 image,
   * or with the url itself if it is not a web url; otherwise return [DownloadFileResult.Failed].
   */
  fun resolveShareImage(
    activity: Activity,
    shareImage: ShareImage,
    fileDownloadConfig: FileDownloadConfig
  ): DownloadFileResult = when {
    // imageUrl takes priority over imageBase64 when both are set, and whitespace-only values count
    // as missing.
    !shareImage.imageUrl.isNullOrBlank() ->
      if (Patterns.WEB_URL.matcher(shareImage.imageUrl).matches()) {
        try {
          // get() waits for the image. A null context, a load error or a failed cast all land in
          // the catch below and become Failed.
          val bitmap: Bitmap = ImageLoaderManager.get(
            requireNotNull(Share.context) { "Need to initialize [Share.setContext] first" }
          )
            .with(activity)
            .asBitmap()
            .apply { url = shareImage.imageUrl }
            .get() as Bitmap

          val imagePath: String = buildJpgPath(
            sharingId = shareImage.imageUrl.md5Hex(),
            fileDownloadConfig = fileDownloadConfig
          )

          DownloadFileResult.Success(
            filePath = saveBitmap(
              bitmap = bitmap,
              fileStorage = fileDownloadConfig.fileStorage,
              imagePath = imagePath
            ).path
          )
        } catch (exception: Exception) {
          DownloadFileResult.Failed(
            errorMessage = exception.message ?: "Something went wrong."
          )
        }
      } else {
        // A non-web URL is passed through as it is, without the existence check that downloadFile
        // makes.
        DownloadFileResult.Success(shareImage.imageUrl)
      }

    !shareImage.imageBase64.isNullOrBlank() ->
      try {
        // The hash covers the whole base64 string, including any data-URI prefix.
        val imagePath: String = buildJpgPath(
          sharingId = shareImage.imageBase64.md5Hex(),
          fileDownloadConfig = fileDownloadConfig
        )
        DownloadFileResult.Success(
          filePath = saveBase64Image(
            imageBase64 = shareImage.imageBase64,
            fileStorage = fileDownloadConfig.fileStorage,
            imagePath = imagePath
          ).path
        )
      } catch (exception: Exception) {
        DownloadFileResult.Failed(
          errorMessage = exception.message ?: "Something went wrong."
        )
      }

    else -> DownloadFileResult.Failed(
      "Both imageUrl (value = ${shareImage.imageUrl}) " +
        "and imageBase64 (value = ${shareImage.imageBase64}) " +
        "are either null or empty share image data."
    )
  }

  /**
   * @param extension For example: "png", "jpg", "jpeg", "txt", "pdf", "mp4", etc.
   */
  @Throws(IOException::class)
  internal fun buildSharingFilePath(
    sharingId: String,
    fileDownloadConfig: FileDownloadConfig,
    extension: String
  ): String {
    // For "png" this gives ".png", so the path is root, separator, generated name, ".png".
    val extensionWithPeriod = if (extension.isEmpty()) "" else ".$extension"
    return "${fileDownloadConfig.fileDownloadRootFolderName}" +
      "${File.separatorChar}" +
      "${generateSharingFileName(sharingId)}$extensionWithPeriod"
  }

  /**
   * Builds a ".jpg" file path under the download root folder.
   */
  @VisibleForTesting
  internal fun buildJpgPath(
    sharingId: String,
    fileDownloadConfig: FileDownloadConfig
  ): String =
    "${fileDownloadConfig.fileDownloadRootFolderName}" +
      "${File.separatorChar}" +
      "${generateSharingFileName(sharingId)}.jpg"

  /**
   * The name joins sharingId, an underscore, the current time in milliseconds and a fixed suffix,
   * so the same id yields a new name in each millisecond.
   */
  @VisibleForTesting
  internal fun generateSharingFileName(sharingId: String): String = "${sharingId}_" +
    "${System.currentTimeMillis()}_" +
    "shopee_sharing"

  /**
   * Save [bitmap] in local and returns the saved [File].
   */
  @VisibleForTesting
  internal fun saveBitmap(bitmap: Bitmap, fileStorage: FileStorage, imagePath: String): File {
    // Delete the old file if it is already in the local cache.
    if (fileStorage.hasFile(imagePath, writeType)) {
      fileStorage.deleteFile(imagePath, writeType)
    }
    // The cast expects openOutputStream to return Response.Success; any other result throws
    // ClassCastException, which resolveShareImage catches.
    fileStorage.fetchFile(imagePath, writeType)
    (fileStorage.openOutputStream(imagePath, writeType) as Response.Success<OutputStream>).result.use {
      // Writes JPEG at quality 80 out of 100, and use closes the stream after compress.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
    }
    return fileStorage.getLocalFile(imagePath, writeType)
  }

  @VisibleForTesting
  internal fun saveBase64Image(imageBase64: String, fileStorage: FileStorage, imagePath: String): File {
    // Drops everything up to and including the first comma, so "data:image/png;base64,<data>"
    // keeps only <data>. With no comma, indexOf returns -1 and the whole string is kept.
    val encodedImage = imageBase64.substring(imageBase64.indexOf(",") + 1)
    // Delete the old file if it is already in the local cache.
    if (fileStorage.hasFile(imagePath, writeType)) {
      fileStorage.deleteFile(imagePath, writeType)
    }
    fileStorage.fetchFile(imagePath, writeType)
    (fileStorage.openOutputStream(imagePath, writeType) as Response.Success<OutputStream>).result.use {
      // If the input is not valid base64, decode throws IllegalArgumentException, which the
      // caller's catch turns into Failed.
      it.write(Base64.decode(encodedImage, Base64.DEFAULT))
    }
    return fileStorage.getLocalFile(imagePath, writeType)
  }

  @VisibleForTesting
  internal fun String.md5Hex(): String {
    // The try is an expression: if MD5 is missing it yields null, let is skipped, and control
    // reaches the throw below.
    try {
      MessageDigest.getInstance("MD5")
    } catch (exception: NoSuchAlgorithmException) {
      null
    }?.let { messageDigest ->
      val digest: ByteArray = messageDigest.let { md ->
        md.update(this.toByteArray())
        md.digest()
      }
      val cipherWithZero = "0123456789abcdef"
      val chars = CharArray(digest.size * 2)
      var bufferedIndex = 0
      for (byte in digest) {
        // Masking to 0..255 keeps negative bytes in index range; for example, byte -1 becomes 255
        // and is written as "ff".
        val charCode = byte.toInt() and 0xFF
        // The high nibble comes first and then the low one, so 0x3A becomes '3','a', and a 16-byte
        // digest gives 32 characters.
        chars[bufferedIndex++] = cipherWithZero[charCode ushr 4 and 0x0F]
        chars[bufferedIndex++] = cipherWithZero[charCode and 0x0F]
      }
      return String(chars)
    }
    // This line is reached only when no MD5 digest is available.
    throw Exception("md5 cannot be generated for $this.")
  }
}
