/*
 * Fetches fresh data for one component from its refresh endpoint and turns it into a resolved
 * template object. call() reads the endpoint from the cached server data and fires the request
 * with a ComponentUpdateCallback. It then blocks on a one-count latch until that callback fills
 * the result holder or sets the flag. Finally it writes the response into the cached component
 * data, evaluates the component's template against it, persists the cache and replaces the cached
 * component.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.service.NativeHomeApiService
import org.apache.commons.jexl3.MapContext
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class ComponentDataFetcher(
    private val componentId: String,
    private val endpointKey: String
) : Callable<JSONObject?> {
    override fun call(): JSONObject {
        // The whole fetch, including the blocking wait on the request, runs while holding the
        // DSLDataLoader monitor, so other code synchronizing on it waits until this call returns.
        synchronized(DSLDataLoader) {
            val serverData = DSLDataLoader.serverCache
            val tempComponent = serverData?.optJSONObject(componentId)
            val endpoints = tempComponent?.optJSONObject("refresh_data_endpoint")
            // With no server cache, no such component or no endpoint for endpointKey, no request
            // is made and an empty object is returned.
            val endpoint = endpoints?.optJSONObject(endpointKey) ?: return JSONObject()
            val tempData = tempComponent?.optJSONObject("data")
            val resultHolder: Ref.ObjectRef<JSONObject?> = Ref.ObjectRef()
            resultHolder.element = null
            val latch = CountDownLatch(1)
            val success:Ref.BooleanRef = Ref.BooleanRef()
            success.element = false
            var interrupted = false
            NativeHomeApiService.instance
                .requestWithParams(
                    endpoint, emptyList(),ComponentUpdateCallback(componentId, success, resultHolder, latch)
                )
            try {
                latch.await()
            } catch (e: InterruptedException) {
                interrupted = true
            }
            // The callback sets the flag when the request failed with failure handling 1, or with
            // 4 and a matching cached component; that case and an interrupted wait return an
            // object with "___error" true. A null result falls through to the empty object at the
            // end.
            if (success.element || interrupted) return JSONObject().apply {
                this.put("___error", true)
            }
            if (resultHolder.element != null) {
                val data = JSONObject().apply {
                    this.put("data", resultHolder.element)
                }
                // tempData is the object stored inside serverCache, so this put edits the cache in
                // place; e.g. endpointKey "list" with response R gives data.list = {"data": R},
                // which saveCache below then writes out.
                tempData?.put(endpointKey, data)
                val context = DSLDataLoader.buildExpressionContext()
                // Update data
                (context as MapContext).set("data", tempData)
                val tempTemplate = DailyDiscoveryLoader.instance.getHomeTemplate(true)
                var tempRemoteTemplate = tempTemplate.optJSONObject(componentId)
                // With no template under the component id, the template name comes from evaluating
                // the mapping rule; a rule of three characters or fewer, or one that does not
                // evaluate to a String, yields an empty object.
                if (tempRemoteTemplate == null) {
                    val mappingRules = tempTemplate.optJSONObject("___mapping_rules") ?: return JSONObject()
                    val templateExpression = mappingRules.optString(componentId)
                    if (templateExpression.length <= 3) return JSONObject() // Invalid expression
                    val expressionTemplateName = DSLDataLoader.expressionEvaluator.evaluateExpression(templateExpression, context) as? String ?: return JSONObject()
                    tempRemoteTemplate = tempTemplate.optJSONObject(expressionTemplateName) ?: return JSONObject()
                }
                val resolvedObj = DSLDataLoader.expressionEvaluator.resolve(tempRemoteTemplate, context) as JSONObject?
                // Update local server cache
                if (DSLDataLoader.serverCache != null)
                    DSLDataLoader.saveCache(DSLDataLoader.serverCache!!, "_____leego_server.cache")
                DSLDataLoader.replaceCachedComponent(componentId, resolvedObj)
                return resolvedObj ?: JSONObject()
            }
        }
        return JSONObject()
    }
}
