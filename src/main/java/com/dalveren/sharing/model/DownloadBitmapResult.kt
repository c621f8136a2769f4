package com.dalveren.sharing.model

import android.graphics.Bitmap

/**
 * Download result to handle download bitmap task success and failed.
 */
sealed class DownloadBitmapResult {
     data class Success(
            val bitmap: Bitmap
    ) : DownloadBitmapResult()

     /**
      * Failed holds only a message text; it never carries a bitmap.
      */
     data class Failed(
            val errorMessage: String
    ) : DownloadBitmapResult()
}
