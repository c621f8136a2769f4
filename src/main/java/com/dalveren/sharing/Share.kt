package com.dalveren.sharing

import android.app.Activity
import com.dalveren.core.context.ComponentContext
import com.google.gson.Gson
import com.dalveren.sharing.model.ShareResult

/**
 * One share channel (an app, the clipboard, email ...). [T] is the data class that the channel's
 * JSON is parsed into ([getDataClass]); a channel first checks the parsed data ([isValid]) and
 * then shares it ([shareValidData]). Callers go through [isAvailable], [isValidData] and
 * [performShare] (see ShareCoroutine).
 */
abstract class Share<T> {

    companion object {
        /**
         * The component context that the image loader of the image shares runs in; set once by
         * the app (Share.setContext). Until then an image download fails with a message.
         */
        @JvmStatic
        var context: ComponentContext? = null
    }

    /** Parses the JSON of a share request into [getDataClass]. */
    val gson: Gson = Gson()

    abstract fun getDataClass(): Class<out T>

    abstract fun isValid(data: T): Boolean

    abstract suspend fun shareValidData(activity: Activity, data: T): ShareResult

    /** A channel with no app behind it (clipboard, email chooser) is always available. */
    open fun isAvailable(activity: Activity): Boolean = true

    /** False for data of another class than [getDataClass]. */
    @Suppress("UNCHECKED_CAST")
    fun isValidData(data: Any): Boolean = getDataClass().isInstance(data) && isValid(data as T)

    /** Shares [data] that passed [isValidData]; an exception from the channel is reported as a failure. */
    @Suppress("UNCHECKED_CAST")
    suspend fun performShare(activity: Activity, data: Any): ShareResult =
        try {
            shareValidData(activity, data as T)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            ShareResult.failure(e.message)
        }
}
