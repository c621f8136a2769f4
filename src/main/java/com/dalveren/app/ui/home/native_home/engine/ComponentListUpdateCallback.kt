/*
 * Receives the result of a home tab content request and applies each component's failure handling
 * to it. onDataLoaded records per-component errors in the shared holders and restores previous
 * data for failed components where the handling allows. When no components remain, it replaces
 * DSLDataLoader.serverCache with the new content and counts down componentLatch. onIdsLoaded
 * registers received template ids and counts down templateLatch, so a waiter can block on both
 * latches separately.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.service.ErrorInfo
import com.dalveren.app.ui.home.native_home.service.HomeDataCallback
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class ComponentListUpdateCallback(
    private val updatedDataHolder: Ref.ObjectRef<MutableMap<String, Any?>?>,
    private val completedComponentsHolder: Ref.ObjectRef<MutableSet<String>?>,
    private val failedComponentsHolder: Ref.ObjectRef<MutableList<String>?>,
    private val templateLatch: CountDownLatch,
    private val componentLatch: CountDownLatch
) : HomeDataCallback {

    /**
     * -1 means unset; the first call with a non-empty component_list sets it to that list's
     * length, and each processed id lowers it, so the count carries over between calls.
     */
    private var remainingCount = -1

    override fun onDataLoaded(
        needComponentIds: List<String>,
        tabContentJson: JSONObject?,
        firstScreenServerVersion: String,
        componentErrors: MutableList<ErrorInfo>
    ) {
        try {
            val componentList = tabContentJson?.optJSONArray("component_list")
            Logger2.b("DSLDataloader:component list is : $componentList")
            // Missing content or an empty component_list releases the waiter at once without
            // touching the cache.
            if (tabContentJson == null || componentList == null || componentList.length() == 0) {
                componentLatch.countDown()
                return
            }
            if (this.remainingCount == -1) this.remainingCount = componentList.length()
            for ((index, tempCompId) in needComponentIds.withIndex()) {
                // componentErrors is read by the same index as needComponentIds, so it must be at
                // least as long; a shorter list throws, is logged by the catch below and still
                // counts down the latch. Ids with an empty error string are only counted.
                if (!componentErrors[index].error.isEmpty()) {
                    if (updatedDataHolder.element == null) updatedDataHolder.element = LinkedHashMap()
                    updatedDataHolder.element!![tempCompId] = componentErrors[index].error
                    val tempComponent = tabContentJson.optJSONObject(tempCompId)
                    val failureHandling = tempComponent?.optInt("failure_handling")
                    // Handling 1 copies the component's previous data from serverCache into the
                    // new content and marks the component completed.
                    if (Objects.equals(failureHandling, 1)) {
                        if (DSLDataLoader.serverCache != null) tabContentJson.optJSONObject(tempCompId)
                            ?.put(
                            "data",
                            DSLDataLoader.serverCache!!.optJSONObject(tempCompId)?.optJSONObject("data")
                        )
                        completedComponents.add(tempCompId)
                    } else if (Objects.equals(failureHandling, 2)) {
                        if (failedComponentsHolder.element == null) failedComponentsHolder.element = ArrayList()
                        failedComponentsHolder.element!!.add(tempCompId)
                    } else if (Objects.equals(failureHandling, 3)) {
                        // Delete
                    } else if (Objects.equals(failureHandling, 4)) {
                        // Handling 4 restores previous data only when a cached component carries a
                        // matching "___s_com_id"; otherwise the id stays only in the error map.
                        val cachedComponents = DSLDataLoader.cachedComponents
                        if (cachedComponents != null) {
                            for (cIdx in 0 until cachedComponents.length()) {
                                val tempCCompId = cachedComponents.optJSONObject(cIdx)
                                if (tempCCompId?.optString("___s_com_id") == tempCompId) {
                                    completedComponents.add(tempCompId)
                                    if (DSLDataLoader.serverCache != null) tabContentJson.optJSONObject(tempCompId)
                                        ?.put(
                                        "data",
                                        DSLDataLoader.serverCache!!.optJSONObject(tempCompId)?.optJSONObject("data")
                                    )
                                    break
                                }
                            }
                        }
                    } else {
                        Logger2.c("DSLDataloader:onUpdateResult: unknown strategy type")
                    }
                }
                this.remainingCount--
                Logger2.b("DSLDataloader:processing : $tempCompId")
            }
            // Example: a component_list of 3 and a first call with 2 ids leaves 1, so this returns
            // without counting down the latch or replacing the cache; a later call with the last
            // id reaches 0 and finishes.
            if (this.remainingCount > 0) return
            DSLDataLoader.serverCache = tabContentJson
        } catch (e: Exception) {
            Logger2.c("DSLDataloader:onUpdateResult: ", e)
        }
        // Reached after the cache swap or after a caught exception, so the waiter is released even
        // when processing throws.
        componentLatch.countDown()
    }

    /**
     * Creates the set in the shared holder on first access, so callers see the same instance
     * through completedComponentsHolder.
     */
    val completedComponents: MutableSet<String>
        get() {
            if (completedComponentsHolder.element == null) {
                completedComponentsHolder.element = LinkedHashSet()
            }
            return completedComponentsHolder.element!!
        }

    /**
     * The latch is counted down even when templateIds is null, so the waiter does not block on a
     * missing template list.
     */
    override fun onIdsLoaded(templateIds: Map<Int, List<String>>?) {
        if (templateIds != null) {
            DSLDataLoader.registerTemplates(templateIds, null)
        }
        Logger2.b("DSLDataloader:onTemplateUpdateResult finished")
        templateLatch.countDown()
    }
}
