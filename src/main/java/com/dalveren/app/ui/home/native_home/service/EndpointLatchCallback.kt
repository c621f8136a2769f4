package com.dalveren.app.ui.home.native_home.service

import java.util.concurrent.CountDownLatch
import org.json.JSONObject

/**
 * Takes the endpoint1 response of a daily discover fetch: the data goes into [result] as
 * {"endpoint1": {"data": ...}}, and the latch is counted down on success and failure alike, so
 * the waiting fetch always wakes.
 */
class EndpointLatchCallback(
    private val result: JSONObject,
    private val latch: CountDownLatch
) : ComponentUpdateListener {
    override fun onResult(data: JSONObject?, error: Throwable?) {
        try {
            if (data != null) {
                synchronized(result) {
                    result.put("endpoint1", JSONObject().put("data", data))
                }
            }
        } finally {
            latch.countDown()
        }
    }
}
