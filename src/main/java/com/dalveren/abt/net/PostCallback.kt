/*
 * Turns an OkHttp result into one listener call: onSuccess with a non-empty body from a successful
 * response, else onError with the exception message or the status code and message joined.
 */
package com.dalveren.abt.net

import com.dalveren.abt.base.RequestSender.RequestCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class PostCallback(private val listener: RequestCallback?) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        listener?.onError(e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        val result: String?
        if (response.isSuccessful) {
            result = response.body()?.string()
            result?.let {
                if (it.isNotEmpty()) {
                    listener?.onSuccess(it)
                    return
                }
            }
            // Null or empty success bodies also end here; for example, 204 and "No Content" give
            // "204No Content".
            listener?.onError("${response.code()}${response.message()}")
        } else {
            response.close()
            listener?.onError("${response.code()}${response.message()}")
        }
    }
}
