/*
 * Decides which home templates to use from a template-group JSON and reports a map of type id to
 * template names through onIdsLoaded. Null JSON reports null. An empty or missing template list
 * reloads the stored non-default templates instead. Otherwise online versions are compared with
 * memoryCache, stored templates no longer listed online are reloaded and warmed up, and each
 * changed template is either loaded from storage or downloaded. A shared countdown makes sure the
 * listener is called only after every changed template has been handled, possibly from a download
 * callback on another thread.
 */
package com.dalveren.app.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.ui.home.native_home.perf.HomePerfTracker
import com.dalveren.app.ui.home.native_home.template.TemplateCacheCleaner
import com.dalveren.app.ui.home.native_home.template.TemplateCacheWarmupTask
import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.ui.home.native_home.template.TemplateStorage
import com.dalveren.app.ui.home.native_home.template.TemplateUpdateTask
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class TemplateGroupFetchTask(
    private val templateJson: JSONObject?,
    private val listener: HomeDataCallback,
    private val fetchTracker: NativeHomeApiTrace?
) : Runnable {

    override fun run() {
        fetchTracker?.logFetchTemplateStart()
        // Null JSON reports null rather than an empty map, so the listener has to handle null.
        if (templateJson == null) {
            fetchTracker?.logFetchTemplateEnd()
            listener.onIdsLoaded(null)
            return
        }

        // Concurrent because it is handed to download callbacks that run on TemplateFileCache's
        // executor while this method may still be filling it.
        val versionParsed = ConcurrentHashMap<Int, MutableList<String>>()
        val groupJson = templateJson.optJSONObject("template_group")
        val templatesJson = groupJson?.optJSONArray("templates")

        // An empty array is treated the same as a missing one.
        if (templatesJson == null || templatesJson.length() == 0) {
            // No online templates: fall back to the non-default templates stored locally
            val parseReusedTemplateIds = HashMap<Int, MutableList<String>>()
            try {
                // Every type id gets an entry, even an empty list, before its provider is looked
                // up, so a type with no provider still appears.
                for (typeId in TemplateLoader.typeIds) {
                    if (!parseReusedTemplateIds.containsKey(typeId)) {
                        parseReusedTemplateIds[typeId] = ArrayList()
                    }
                    val provider = with(TemplateLoader) { typeId.manager } ?: continue
                    for (templateName in with(TemplateLoader) { typeId.templateKeys }) {
                        var shouldAddToReused = false
                        val templateData = provider.findTemplate(templateName)
                        // Only non-default stored templates are reloaded, pushed to the provider
                        // and recorded in memoryCache; default ones are left out of the result.
                        if (templateData != null && !templateData.isDefault) {
                            val reloadedTemplate = provider.reloadTemplate(templateName)
                            provider.updateTemplate(template = reloadedTemplate)
                            TemplateLoader.memoryCache.put(templateName, reloadedTemplate.templateMd5Version)
                            shouldAddToReused = true
                        }
                        if (shouldAddToReused) {
                            parseReusedTemplateIds[typeId]?.add(templateName)
                        }
                    }
                }
                // Cleanup is queued only when the loop finishes; after an exception it is skipped,
                // but the listener still gets whatever was collected.
                TemplateStorage.EXECUTOR.execute(TemplateCacheCleaner)
            } catch (e: Exception) {
                Logger2.error(e)
            }
            fetchTracker?.logFetchTemplateEnd()
            listener.onIdsLoaded(parseReusedTemplateIds)
            return
        }

        val effectiveTemplateList = mutableListOf<TemplateOnlineInfoItem>()

        // Locally stored template names per type; names still present online are removed below
        val reuseTemplateNames = HashMap<Int, MutableSet<String>>()
        for (typeId in TemplateLoader.typeIds) {
            // The cast requires listTemplateNames to return a mutable set, because names are
            // removed from it below.
            reuseTemplateNames[typeId] = TemplateStorage.listTemplateNames(typeId) as MutableSet<String>
        }

        for (i in 0 until templatesJson.length()) {
            val templateObj = templatesJson.optJSONObject(i)
            val templateType = templateObj.optInt("type")
            val templateKey = templateObj.optString("template_key")
            // A key such as "home_banner.json" yields "home_banner"; a key with no dot is kept
            // whole.
            val templateNameWithoutMd5 = templateKey.substringBeforeLast(".")
            val templateOnlineMd5 = templateObj.optString("version")
            // Entries missing a name or version are ignored entirely, so they neither protect a
            // stored name from reuse nor get downloaded.
            if (templateNameWithoutMd5.isNotEmpty() && templateOnlineMd5.isNotEmpty()) {
                Logger2.debug("Templatefileserv handleTemplateGroup updatinge - $templateType")
                reuseTemplateNames[templateType]?.remove(templateNameWithoutMd5)
                val newVersion = templateOnlineMd5
                // A name never seen gets an empty version, so any non-empty online version differs
                // and the template is queued as changed.
                val lastVersion = TemplateLoader.memoryCache[templateNameWithoutMd5] ?: ""
                if (newVersion != lastVersion) {
                    effectiveTemplateList.add(
                        TemplateOnlineInfoItem(
                            templateKey = templateNameWithoutMd5,
                            templateMd5Version = newVersion,
                            templateUrl = templateObj.optString("url"),
                            templateType = templateType
                        )
                    )
                }
            }
        }

        // Every type id was given an entry above, so this is false only when there are no type ids
        // at all.
        if (reuseTemplateNames.isNotEmpty()) {
            for (typeId in TemplateLoader.typeIds) {
                if (!versionParsed.containsKey(typeId)) {
                    versionParsed[typeId] = ArrayList()
                }
                val provider = with(TemplateLoader) { typeId.manager } ?: continue
                reuseTemplateNames[typeId]?.forEach { templateName ->
                    var shouldAddToReused = false
                    val templateData = provider.findTemplate(templateName)
                    if (templateData != null && !templateData.isDefault) {
                        val reloadedTemplate = provider.reloadTemplate(templateName)
                        provider.updateTemplate(template = reloadedTemplate)
                        TemplateLoader.memoryCache.put(templateName, reloadedTemplate.templateMd5Version)
                        shouldAddToReused = true
                    }
                    // Reused templates are also warmed up on the storage executor.
                    if (shouldAddToReused) {
                        versionParsed[typeId]?.add(templateName)
                        TemplateStorage.EXECUTOR.execute(
                            TemplateCacheWarmupTask(
                                typeId,
                                templateName
                            )
                        )
                    }
                }
            }
        }

        // With nothing changed online, the listener gets the reused names straight away.
        if (effectiveTemplateList.isEmpty()) {
            fetchTracker?.logFetchTemplateEnd()
            listener.onIdsLoaded(versionParsed)
        } else {
            Logger2.debug("templateSize: ${effectiveTemplateList.size}")
            val size = effectiveTemplateList.size
            // Counts down the templates still being handled; the listener is notified when it reaches zero
            val countDown = AtomicInteger(size)
            effectiveTemplateList.forEach { file ->
                Logger2.debug("start ${file.templateKey} , time: $countDown")
                val typeId = file.templateType
                val templateName = file.templateKey
                val templateMd5Version = file.templateMd5Version
                val templateUrl = file.templateUrl
                if (!versionParsed.containsKey(typeId)) {
                    versionParsed[typeId] = ArrayList()
                }
                var alreadyUpToDate = false
                Logger2.debug("Templatefileserv handleTemplateGroup upgrading - $typeId")

                try {
                    val provider = with(TemplateLoader) { typeId.manager }
                    // Ends true only when the exact online version is found in storage; a missing
                    // provider, no stored match or an exception leaves it false and sends the
                    // template down the download path.
                    alreadyUpToDate = if (provider == null) {
                        false
                    } else {
                        when {
                            // Storage is checked with the flag false and then true; only the
                            // second match loads files with the true flag and also queues a
                            // TemplateUpdateTask.
                            TemplateStorage.templateExists(
                                false,
                                typeId,
                                templateName,
                                templateMd5Version
                            ) -> {
                                // The provider is updated only when it already knows the name,
                                // while memoryCache takes the online version either way.
                                if (provider.findTemplate(templateName) != null) {
                                    val loadedTemplate = provider.loadTemplateFiles(templateName)
                                    if (loadedTemplate != null) {
                                        provider.updateTemplate(template = loadedTemplate)
                                    }
                                }
                                Logger2.debug("template isTemplateExist load: $typeId $templateName $templateMd5Version")
                                TemplateLoader.memoryCache.put(templateName, templateMd5Version)
                                true
                            }

                            TemplateStorage.templateExists(
                                true,
                                typeId,
                                templateName,
                                templateMd5Version
                            ) -> {
                                if (provider.findTemplate(templateName) != null) {
                                    val parsedTemplate = provider.loadTemplateFiles(templateName, true)
                                    if (parsedTemplate != null) {
                                        provider.updateTemplate(template = parsedTemplate)
                                    }
                                }
                                Logger2.debug("template isTemplateExist download: $typeId $templateName $templateMd5Version")
                                TemplateStorage.EXECUTOR.execute(
                                    TemplateUpdateTask(
                                        null,
                                        typeId,
                                        templateName,
                                        templateMd5Version
                                    )
                                )
                                TemplateLoader.memoryCache.put(templateName, templateMd5Version)
                                true
                            }

                            else -> {
                                false
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.error(e)
                }

                if (alreadyUpToDate) {
                    Logger2.debug("end by checked: $countDown")
                    versionParsed[typeId]?.add(templateName)
                    // Whoever brings the count to zero notifies the listener; e.g. with 3 changed
                    // templates, two found in storage leave 1, and the count is handed to the
                    // download callback for the third. Since forEach is inline, return exits run
                    // itself.
                    if (countDown.decrementAndGet() == 0) {
                        fetchTracker?.logFetchTemplateEnd()
                        listener.onIdsLoaded(versionParsed)
                        return
                    }
                } else if (TemplateFileCache.addressCache.containsKey(templateName)) {
                    Logger2.debug("$templateName already in templateDownLoadList")
                    if (countDown.decrementAndGet() == 0) {
                        fetchTracker?.logFetchTemplateEnd()
                        listener.onIdsLoaded(versionParsed)
                        return
                    }
                } else if (!TemplateFileCache.addressCache.containsKey(templateName)) {
                    // Recording the name before subscribing makes later addressCache checks skip
                    // it.
                    TemplateFileCache.addressCache[templateName] = templateMd5Version
                    val downloadCallback = TemplateMd5Callback(
                        templateMd5Version,
                        typeId,
                        templateName,
                        versionParsed,
                        countDown,
                        fetchTracker,
                        listener
                    )

                    // The request runs on the io scheduler and its result is consumed on
                    // TemplateFileCache's executor, reaching downloadCallback through the
                    // consumers together with this trace holder.
                    val trace = HomePerfTracker(templateUrl, null)
                    val perfTrace = PerformanceTrace.Builder(templateUrl).enableLogging().setTag("NativeHome").build()
                    perfTrace.start()
                    trace.trace = perfTrace
                    NativeHomeApiService.subscriptionManager.add(
                        NativeHomeApiService.nativeHomePageApi.getUrl(templateUrl)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.from(TemplateFileCache.executor))
                            .subscribe(
                                ResponseBodyConsumer<Any>(trace, downloadCallback),
                                ErrorConsumer<Any>(trace, downloadCallback)
                            )
                    )
                }
            }
        }
    }
}
