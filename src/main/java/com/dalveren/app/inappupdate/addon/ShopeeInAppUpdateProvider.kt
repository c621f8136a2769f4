/*
 * Answers in-app update requests with numeric status codes reported to listeners. triggerUpdate
 * runs in this order: it records the page type, checks the requested type code, checks that an
 * update is available, reads the store's update type for the current app version, and rejects
 * pairs that do not match. It then runs the update as flexible or immediate and reports the mapped
 * result code. getAvailableUpdateInfo reports the store type code, availability and the handler's
 * shouldCheckVersion flag. Both run on a shared main-thread scope, and each launch has its own
 * exception handler that sends an error reply instead of leaving the listener waiting.
 */
package com.dalveren.app.inappupdate.addon

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.inappupdate.InAppUpdateProvider
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoCallback
import com.dalveren.addon.inappupdate.proto.AvailableUpdateInfoResponse
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateListener
import com.dalveren.addon.inappupdate.proto.TriggerInAppUpdateResponse
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.filepreview.getInAppUpdateType
import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShopeeInAppUpdateProvider(
    private val shopeeInAppUpdate: InAppUpdateHandler,
    private val inAppUpdateStore: InAppUpdateStore,
) : InAppUpdateProvider {

    /**
     * The scope is built on first use. Main makes every listener callback run on the main thread.
     * SupervisorJob means a failed request does not cancel other running or later requests.
     */
    private val scopeLazy = lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private val scope: CoroutineScope
        get() = scopeLazy.value

    override fun triggerUpdate(
        pageType: String?,
        updateType: Int?,
        listener: TriggerInAppUpdateListener
    ) {
        // The handler is shared, so this page type is set before validation and stays set even
        // when the request is rejected.
        shopeeInAppUpdate.pageType = pageType ?: "unknown"
        // A null request counts as 0. Only 0..3 are accepted, so -1 or 4 gets code 1 at once and
        // no coroutine starts.
        val mobileUpdateType: Int = updateType ?: 0
        if (mobileUpdateType !in 0..3) {
            listener.onResponse(
                DataResponse.success(
                    TriggerInAppUpdateResponse(
                        1,
                        "Invalid update type."
                    )
                )
            )
            return
        }

        // Each launch is a root coroutine of the scope, so an uncaught throw reaches this handler,
        // which answers the listener with an error.
        scope.launch(
            TriggerUpdateExceptionHandler(
                listener = listener
            )
        ) {
            // Availability is checked before the store type, so an app without an update gets code
            // 2 even if the type would not match.
            val isUpdateAvailable: Boolean = withContext(Dispatchers.Default) {
                shopeeInAppUpdate.isUpdateAvailable()
            }

            if (!isUpdateAvailable) {
                return@launch listener.onResponse(
                    DataResponse.success(
                        TriggerInAppUpdateResponse(
                            2,
                            "Update not available."
                        )
                    )
                )
            }

            // The store type is compared with the request using toTypeCode (FORCE 2, FLEXIBLE 1).
            // For example, store FORCE with request 1 gives a mismatch, while request 0, 2 or 3
            // goes on. LEGACY accepts only request 3, and request 0 passes for FLEXIBLE and FORCE.
            val appVersion: UpdateType = withContext(Dispatchers.Default) {
                getInAppUpdateType(inAppUpdateStore, Version(AppUtils.getAppVersion()))
            }.let { updateType ->
                when (updateType) {
                    // block unless type code 3 was requested
                    UpdateType.LEGACY -> {
                        if (mobileUpdateType != 3) {
                            sendTypeMismatch(listener)
                            return@launch
                        }
                        UpdateType.LEGACY
                    }

                    // block if the force type was requested
                    UpdateType.FLEXIBLE -> {
                        if (mobileUpdateType == toTypeCode(UpdateType.FORCE)) {
                            sendTypeMismatch(listener)
                            return@launch
                        }
                        UpdateType.FLEXIBLE
                    }

                    // block if the flexible type was requested
                    UpdateType.FORCE -> {
                        if (mobileUpdateType == toTypeCode(UpdateType.FLEXIBLE)) {
                            sendTypeMismatch(listener)
                            return@launch
                        }
                        UpdateType.FORCE
                    }

                    // No update this provider runs (skip or a type of another flow): a mismatch.
                    else -> {
                        sendTypeMismatch(listener)
                        return@launch
                    }
                }
            }

            // Here appVersion can only be LEGACY, FLEXIBLE or FORCE. Only FORCE runs as IMMEDIATE,
            // and LEGACY runs as FLEXIBLE.
            val inAppUpdateType: InAppUpdateType = when (appVersion) {
                UpdateType.LEGACY -> InAppUpdateType.FLEXIBLE
                UpdateType.FLEXIBLE -> InAppUpdateType.FLEXIBLE
                UpdateType.FORCE -> InAppUpdateType.IMMEDIATE
                else -> InAppUpdateType.FLEXIBLE
            }

            // On success the message is empty, and the code comes from toResultCode.
            withContext(Dispatchers.Default) {
                shopeeInAppUpdate.performUpdate(inAppUpdateType)
            }.let { inAppUpdateResult: InAppUpdateResult ->
                listener.onResponse(
                    DataResponse.success(
                        TriggerInAppUpdateResponse(
                            toResultCode(inAppUpdateResult),
                            ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Both lookups run one after the other off the main thread. shouldCheckVersion is read on the
     * main thread while the response is built.
     */
    override fun getAvailableUpdateInfo(listener: AvailableUpdateInfoCallback) {
        scope.launch(UpdateInfoExceptionHandler(listener = listener)) {
            val updateType: UpdateType = withContext(Dispatchers.Default) {
                getInAppUpdateType(inAppUpdateStore, Version(AppUtils.getAppVersion()))
            }

            val isUpdateAvailable: Boolean = withContext(Dispatchers.Default) {
                shopeeInAppUpdate.isUpdateAvailable()
            }

            listener.onResponse(
                DataResponse.success(
                    AvailableUpdateInfoResponse(
                        toTypeCode(updateType),
                        isUpdateAvailable,
                        shopeeInAppUpdate.shouldCheckVersion()
                    )
                )
            )
        }
    }

    /**
     * Any type other than these three also maps to 0, so callers cannot tell it apart from LEGACY.
     */
    fun toTypeCode(updateType: UpdateType): Int {
        return when (updateType) {
            UpdateType.FORCE -> 2
            UpdateType.FLEXIBLE -> 1
            UpdateType.LEGACY -> 0
            else -> 0
        }
    }

    /**
     * Each result gets its own code from 0 to 6. UpdateFailed is matched by type, so any failure
     * payload it carries is dropped.
     */
    fun toResultCode(result: InAppUpdateResult): Int {
        return when (result) {
            InAppUpdateResult.NotAvailable -> 0
            is InAppUpdateResult.UpdateFailed -> 1
            InAppUpdateResult.Downloaded -> 2
            InAppUpdateResult.Cancelled -> 3
            InAppUpdateResult.Installed -> 4
            InAppUpdateResult.Pending -> 5
            InAppUpdateResult.Unknown -> 6
        }
    }

    /**
     * Uses code 1, the same code as an out-of-range request, and the text tells the two cases
     * apart.
     */
    private fun sendTypeMismatch(listener: TriggerInAppUpdateListener) {
        listener.onResponse(
            DataResponse.success(
                TriggerInAppUpdateResponse(
                    1,
                    "Update available but does not match specified update type."
                )
            )
        )
    }

    /**
     * Logs the throwable and sends an error reply with its message. A null message becomes an
     * empty string.
     */
    private class UpdateInfoExceptionHandler(
        private val listener: AvailableUpdateInfoCallback
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Logger.d("unexpected exception: $throwable")
            listener.onResponse(
                DataResponse.error(throwable.message ?: "")
            )
        }
    }

    /**
     * Does the same as UpdateInfoExceptionHandler, but for the listener type that triggerUpdate
     * uses.
     */
    private class TriggerUpdateExceptionHandler(
        private val listener: TriggerInAppUpdateListener
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            Logger.d("unexpected exception: $throwable")
            listener.onResponse(
                DataResponse.error(throwable.message ?: "")
            )
        }
    }
}
