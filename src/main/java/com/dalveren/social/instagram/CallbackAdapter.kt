package com.dalveren.social.instagram

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/** Hands an OkHttp call's outcome to two functions: the response, or the IOException it failed with. */
class CallbackAdapter(
    private val failure: (IOException) -> Unit,
    private val response: (Response) -> Unit,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        failure(e)
    }

    override fun onResponse(call: Call, response: Response) {
        this.response(response)
    }
}
