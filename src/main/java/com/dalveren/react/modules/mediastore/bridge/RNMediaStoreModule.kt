/*
 * Exposes the device's photo albums to React Native JavaScript. Each bridge method reads albums
 * through the shared AlbumRepository singleton, maps them to Gson model classes, wraps them in
 * ApiResponse and resolves the promise with the JSON string from JsonConfig.gson. Exceptions are
 * caught and resolved as an error ApiResponse instead of rejecting, so the JavaScript side must
 * check the response rather than rely on a catch.
 */
package com.dalveren.react.modules.mediastore.bridge

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.modules.mediastore.bridge.model.AlbumInfoDto
import com.dalveren.react.modules.mediastore.bridge.model.GetAlbumListResponseData
import com.dalveren.react.modules.mediastore.bridge.model.GetPhotoCountOfAlbumRequest
import com.dalveren.react.modules.mediastore.bridge.model.GetPhotoCountOfAlbumResponseData
import com.dalveren.react.modules.mediastore.repository.AlbumRepository

/**
 * JavaScript reaches this module under NAME, not under the class name.
 */
@ReactModule(name = RNMediaStoreModule.NAME)
class RNMediaStoreModule internal constructor(
    reactContext: ReactApplicationContext,
    private val provider: MediaStoreProvider
) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = NAME

    @ReactMethod
    fun getAlbumList(index: Int, keyword: String?, promise: Promise) {
        try {
            // Every album from the repository holds at least one image, because an album is
            // created only as an image is added to it, so images[0] exists and the thumbnail is
            // the album's newest image.
            val albums = AlbumRepository.getInstance(reactApplicationContext).getAlbums()
                .map {
                    AlbumInfoDto(
                        albumId = it.id,
                        thumbnailUri = it.images[0].uri.toString(),
                        name = it.name,
                        count = it.images.size
                    )
                }
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withData(GetAlbumListResponseData(albums))))
        } catch (e: Exception) {
            promise.resolve(
                JsonConfig.gson.toJson(
                    ApiResponse.withErrorMessage<Any>(e.message ?: "Can' get album list"),
                ),
            )
        }
    }

    @ReactMethod
    fun getPhotoCountOfAlbum(index: Int, params: String, promise: Promise) {
        try {
            val request = Jsonable.fromJson(params, GetPhotoCountOfAlbumRequest::class.java)
            // An albumId of "all" selects the combined album; an id that matches no album gives a
            // count of 0 rather than an error.
            val album = AlbumRepository.getInstance(reactApplicationContext).getAlbums()
                .firstOrNull() { it.id == request.albumId }
            promise.resolve(
                JsonConfig.gson.toJson(
                    ApiResponse.withData(GetPhotoCountOfAlbumResponseData(album?.images?.size ?: 0)),
                ),
            )
        } catch (e: Exception) {
            promise.resolve(
                JsonConfig.gson.toJson(
                    ApiResponse.withErrorMessage<Any>(e.message ?: "Can' get album count"),
                ),
            )
        }
    }

    companion object {
        const val NAME = "GAMediaStore"
    }
}
