/*
 * Completion listener for a single component refresh request. It sorts the outcome into the shared
 * result holder or the shared flag according to the component's failure_handling value, then
 * counts down the latch the requester waits on.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.service.ComponentUpdateListener
import org.json.JSONObject
import java.util.Objects
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class ComponentUpdateCallback(
    private val componentId: String,
    private val successFlag: Ref.BooleanRef,
    private val resultHolder: Ref.ObjectRef<JSONObject?>,
    private val latch: CountDownLatch
) : ComponentUpdateListener {

    override fun onResult(data: JSONObject?, error: Throwable?) {
        if (error != null) {
            // When serverCache or the component is absent, or the value is missing (optInt yields
            // 0), no branch matches and only a log line is written.
            val failureHandling =
                DSLDataLoader.serverCache?.optJSONObject(componentId)?.optInt("failure_handling")
            if (Objects.equals(failureHandling, 1)) {
                successFlag.element = true
            } else if (Objects.equals(failureHandling, 2)) {
                resultHolder.element = data
            } else if (Objects.equals(failureHandling, 3)) {
                // Delete
            } else if (Objects.equals(failureHandling, 4)) {
                val cachedComponents = DSLDataLoader.cachedComponents
                if (cachedComponents != null) {
                    for (index in 0 until cachedComponents.length()) {
                        val tempComponent = cachedComponents.optJSONObject(index)
                        if (tempComponent?.optString("___s_com_id") == componentId) {
                            successFlag.element = true
                            break
                        }
                    }
                    // With no matching cached component, or no cached list at all, the failure
                    // data is passed on as the result, as with handling 2.
                    if (!successFlag.element) resultHolder.element = data
                } else {
                    resultHolder.element = data
                }
            } else {
                Logger2.c("DSLDataloader:onUpdateResult: unknown strategy type")
            }

        } else {
            resultHolder.element = data
        }
        // Counted down once per onResult on every path, so the waiting fetcher resumes after a
        // single callback.
        latch.countDown()
    }
}
