/*
 * Resolves an API definition for a feature component, runs it through the context's data fetcher
 * and wraps the HTTP outcome or any error in a FetchResult. start() picks a resolution path from
 * apiDefinitionSource and binds the JSON template with templateData through the binding cache. It
 * then runs the request on the IO dispatcher. Component definitions are read from the store first
 * and downloaded only when missing. apiDefinitionSource must be assigned before start();
 * templateData and componentId can be set beforehand too.
 */
package com.dalveren.marketplacecomponents.intents

import com.dalveren.marketplacecomponents.core.ComponentDefinition.ViewComponentDefinition
import com.dalveren.marketplacecomponents.core.ComponentNotFoundException
import com.dalveren.marketplacecomponents.core.ComponentStateException
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.core.FeatureComponentDefinitionResolver.DownloadResult
import com.dalveren.marketplacecomponents.core.RenderType
import com.dalveren.marketplacecomponents.databinding.BindingContext
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition
import com.dalveren.marketplacecomponents.jsont.JsonTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FeatureComponentFetchIntent(val context: FeatureComponentContext) {

    /** Template data for binding */
    var templateData: JSONObject? = null

    /**
     * Reading this before it is assigned throws, and start() catches that and returns it as an
     * ErrorResult.
     */
    lateinit var apiDefinitionSource: ApiDefinitionSource

    /** Optional, will automatically default to value from [context.bizName] */
    var componentId: String = context.bizName

    sealed class ApiDefinitionSource {
        class ComponentId(val componentId: String) : ApiDefinitionSource()
        object Fallback : ApiDefinitionSource()
        object Disabled : ApiDefinitionSource()
    }

    /**
     * Turns templateData into a parameter map via a BindingContext and binds it into the template,
     * substituting JsonTemplate(null) when no template is given.
     */
    private fun bindTemplate(template: JsonTemplate?): JsonTemplate {
        return BindingContext(context.dataBindingFactory).apply {
            params = this@FeatureComponentFetchIntent.templateData
        }.createBindingMap().let { paramMap ->
            context.bindingCache.bind(template ?: JsonTemplate(null), paramMap)
        }
    }

    /**
     * Returns the stored definition if present; otherwise it downloads the component as NATIVE and
     * reads the store again only on Success or UpToDate, and any other download result gives null.
     */
    private suspend fun getComponentDefinition(componentId: String): ViewComponentDefinition? {
        return context.store.getNativeComponentDefinition(
            componentId = componentId,
            preloadApi = true,
        )
            ?: context.pageContext.downloadComponent(
                componentId = componentId,
                componentType = RenderType.NATIVE,
            ).let { downloadResult ->
                when (downloadResult) {
                    is DownloadResult.Success, // definition is available, lookup in store again
                    is DownloadResult.UpToDate,
                    -> context.store.getNativeComponentDefinition(
                        componentId = componentId,
                        preloadApi = true,
                    )

                    else -> null
                }
            }
    }

    private suspend fun resolveApiDefinition(source: ApiDefinitionSource): ApiDefinition? {
        return when (source) {
            is ApiDefinitionSource.Disabled -> {
                // Disabled gives no ApiDefinition; start() returns that as an ErrorResult.
                null
            }

            is ApiDefinitionSource.Fallback -> {
                // No component template is involved here, so the definition comes from binding an
                // empty template with templateData and then from componentId.
                bindTemplate(null)
                    .toJsonObject()
                    .let { json ->
                        ApiDefinition.fromJson(json, componentId)
                    }
            }

            is ApiDefinitionSource.ComponentId -> {
                resolveApiDefinitionTemplate(source)
                    .let { template ->
                        bindTemplate(template)
                    }
                    .let { template ->
                        ApiDefinition.fromJson(template.toJsonObject(), componentId)
                    }
            }
        }
    }

    /**
     * Throws ComponentNotFoundException when no definition is found or downloaded, and
     * ComponentStateException when one exists without an apiDefinition; start() catches both.
     */
    private suspend fun resolveApiDefinitionTemplate(source: ApiDefinitionSource.ComponentId): JsonTemplate {
        return getComponentDefinition(source.componentId)
            ?.let { def ->
                def.apiDefinition ?: throw ComponentStateException(
                    "No API definition template found for component '${source.componentId}'.",
                )
            }
            ?: throw ComponentNotFoundException.forMissingComponent(source.componentId)
    }

    sealed class FetchResult {
        /**
         * isSuccess covers only codes 200 to 299, so a 404 with a body still arrives as
         * HasResponse with isSuccess false.
         */
        data class HasResponse(val isSuccess: Boolean, val body: String?) : FetchResult()

        class ErrorResult(val t: Throwable) : FetchResult()
    }

    suspend fun start(): FetchResult {
        return try {
            val api = resolveApiDefinition(apiDefinitionSource)
            withContext(Dispatchers.IO) {
                // A null api from the Disabled source throws here instead of sending a request;
                // the body string is read while still on the IO dispatcher.
                context.dataFetcher.value.execute(api ?: throw ComponentStateException("API fetching is disabled for '$componentId'.")).let {
                    FetchResult.HasResponse(it.code in 200..299, it.body?.string())
                }
            }
        } catch (t: Throwable) {
            // Failures in resolution, binding or fetching come back as this result rather than
            // being thrown to the caller.
            FetchResult.ErrorResult(t)
        }
    }
}
