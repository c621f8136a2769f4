/*
 * Builds the photo album list from the MediaStore image table. getAlbums queries every external
 * image newest first, keeps the rows whose path looks like an image file, groups them by bucket
 * into albums and puts a combined "all" album in front. One instance is shared through getInstance
 * and holds only the application context.
 */
package com.dalveren.react.modules.mediastore.repository

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.dalveren.ar.R
import com.dalveren.react.modules.model.AlbumInfo
import com.dalveren.react.modules.model.ImageInfo
import java.io.File
import java.util.Locale

class AlbumRepository private constructor(private val context: Context) {
    companion object {
        @Volatile
        private var INSTANCE: AlbumRepository? = null

        /**
         * Double-checked locking: the second null check inside synchronized stops two threads from
         * each creating an instance.
         */
        fun getInstance(context: Context): AlbumRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AlbumRepository(context.applicationContext).also { INSTANCE = it }
            }
    }

    private val imageExtensions = listOf(".gif", ".png", ".jpg", ".jpeg")

    fun getAlbums(): List<AlbumInfo> {
        val albumMap = mutableMapOf<String, AlbumInfo>()
        val projection =
            arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
            )
        val cursor =
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "${MediaStore.Images.Media.DATE_MODIFIED} DESC",
            )
        val allImages = ArrayList<ImageInfo>(cursor?.count ?: 10)
        cursor?.use {
            val idColumn = it.getColumnIndex(MediaStore.Images.Media._ID)
            val bucketColumn = it.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
            val nameColumn = it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val dataColumn = it.getColumnIndex(MediaStore.Images.Media.DATA)
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val name = it.getString(nameColumn).orEmpty()
                val bucketId = it.getLong(bucketColumn).toString()
                val imagePath = it.getString(dataColumn)
                // The extension test is a substring check on the lowercased path, so
                // "/DCIM/IMG_1.JPG" passes and a ".heic" file is skipped.
                if (imageExtensions.none { imagePath.lowercase(Locale.getDefault()).contains(it) }) {
                    // Skip if file is not image
                    continue
                }
                val img = ImageInfo(
                    id = id,
                    uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id,
                    ),
                    file = File(imagePath)
                )
                // albumMap keeps insertion order and rows arrive newest first, so albums are
                // ordered by their newest image and each album's list starts with that image.
                albumMap.getOrPut(bucketId) { AlbumInfo(bucketId, name, mutableListOf()) }
                    .images.add(img)
                allImages += img
            }
        }
        val albums = albumMap.values.toList()
        // The "all" album is added only when some image was kept; for example, 3 images in 2
        // buckets give 3 albums, with "all" first holding all 3 images.
        return when (allImages.isNotEmpty()) {
            false -> albums
            else -> listOf(
                AlbumInfo("all", context.getString(R.string.txt_gallery_all_photo), allImages)
            ) + albums
        }
    }
}
