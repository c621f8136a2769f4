/*
 * Asks the notification HTTP API for previews of the given action categories and hands the outcome
 * to an ActionFolderPreviewProcessor on a worker thread. fetchFolderPreview enqueues the call. A
 * successful response with a body passes its legacy response to the processor. A transport
 * failure, an error status or an empty body goes through deliverError, which wraps the message in
 * a response carrying error code -1. Both paths leave the Retrofit callback thread by running the
 * processor work on the shared thread pool.
 */
package com.dalveren.app.network.request.action

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.thread.ThreadTask
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.ActionGetFolderPreview
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview
import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4
import com.dalveren.app.network.processors.action.ActionFolderPreviewProcessor
import com.dalveren.app.network.request.BaseRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActionGetFolderPreviewRequest(val actionCateList: List<Int>) : BaseRequest() {
    val actionApi = ShopeeApplication.get().component.notificationApi()

    fun fetchFolderPreview() {
        val folderPreview = ActionGetFolderPreview(id.valueString, actionCateList)
        val processor = ActionFolderPreviewProcessor()
        val call = actionApi.getActionFolderPreview(folderPreview)
        call.enqueue(object : Callback<ResponseActionGetFolderPreviewV4> {
            override fun onFailure(call: Call<ResponseActionGetFolderPreviewV4?>, t: Throwable) {
                deliverError(processor, t.message.toString())
                Logger2.d(t)
            }

            override fun onResponse(
                call: Call<ResponseActionGetFolderPreviewV4?>,
                response: Response<ResponseActionGetFolderPreviewV4?>
            ) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // The V4 body is unwrapped to its legacy form, which is the type
                    // processFolderPreview takes.
                    ThreadExecutors.instance.pool.executor.execute(ThreadTask { processor.processFolderPreview(body.legacyResponse) })
                } else {
                    // When errorBody is null, the safe call yields null and toString turns it into
                    // the text "null".
                    deliverError(processor, response.errorBody()?.string().toString())
                }
            }
        })
    }

    private fun deliverError(
        processor: ActionFolderPreviewProcessor,
        message: String
    ) {
        val responseActionGetFolderPreviewV4 =
            ResponseActionGetFolderPreviewV4(ResponseActionGetFolderPreview.Builder().errorCode(-1).build())

        responseActionGetFolderPreviewV4.errorMsg = message

        ThreadExecutors.instance.pool.executor.execute(
            ThreadTask(ActionFolderPreviewTask(processor, responseActionGetFolderPreviewV4))
        )
    }

}
