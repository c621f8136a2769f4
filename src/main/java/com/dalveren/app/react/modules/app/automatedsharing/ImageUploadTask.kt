/*
 * Runs on a pool thread for a Twitter share from a local file. It reads the whole file into
 * memory, saves it through ImageManager to get an id, and hands that id to fileUploader. It then
 * posts a tweet with the id, the message, and the token and secret from twitterClient's prefs. The
 * post is enqueued, so run returns early and an inner callback resolves the promise later.
 */
package com.dalveren.app.react.modules.app.automatedsharing

import com.dalveren.app.manager.ImageManager
import com.dalveren.navigator.Jsonable
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.social.twitter.JsonResponseCallback
import com.dalveren.social.twitter.TweetRequest
import java.io.File

internal class ImageUploadTask(private val owner: AutomatedSharingModule, private val imageFile: File, private val tweet: String, private val promise: PromiseResolver<DataResponse<Jsonable>>) : Runnable {
    override fun run() {
        val imageManager = ImageManager.getInstance()
        val imageId = imageManager.saveImage(imageFile.readBytes(), null)
        // Uploads the saved image (file type 0) to the file server.
        owner.fileUploader.getUploadStatus(imageId)
        val twitterClient = owner.twitterClient
        // If a token is missing, its pref lookup falls back to "", so empty credentials are sent.
        twitterClient.api.postTweet(
            TweetRequest(
                imageId,
                tweet,
                twitterClient.pref.getString("access_token", ""),
                twitterClient.pref.getString("access_token_secret", "")
            )
        ).enqueue(JsonResponseCallback(ErrorCallback(), SuccessCallback()))
    }

    /**
     * Declared inner so it can reach the outer promise; JsonResponseCallback invokes it on
     * success.
     */
    private inner class SuccessCallback : Function0<Unit> {
        override operator fun invoke() {
            promise.resolve(DataResponse.success())
        }
    }

    /**
     * Receives the error text from JsonResponseCallback and resolves the promise with it.
     */
    private inner class ErrorCallback : Function1<String, Unit> {
        override operator fun invoke(error: String) {
            promise.resolve(DataResponse.error(error))
        }
    }

}
