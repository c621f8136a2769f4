/*
 * Hosts one FeatureComponent inside a React Native view and keeps it in step with the JS config
 * prop. setConfig updates the current component in place when its componentId matches, and
 * replaces it otherwise. A replacement goes through the observable featureComponent property,
 * which cancels the previous component's coroutine, clears the child views and launches a new
 * coroutine on the main thread. These coroutines run under the view's own SupervisorJob, which the
 * view manager cancels when React drops the view. onMeasure hands each size change to a
 * DeferredNodeUpdate on the native modules queue thread.
 */
package com.dalveren.marketplacecomponents.react

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.bridge.NoSuchKeyException
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.toJsonObject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates

class FeatureComponentView(
    context: Context,
    private val fcContext: FeatureComponentContext
) : FrameLayout(context), CoroutineScope {

    /**
     * Because this is a SupervisorJob, a failing child coroutine does not cancel the view's scope,
     * while cancelling this job cancels every coroutine launched from the view.
     */
    internal val job: CompletableJob = SupervisorJob()
    private val scopeContext = Dispatchers.Main + job
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    internal var needsRelayout = false

    private var featureComponentJob: Job? = null

    fun clearComponentCache() {
        // Does nothing while no component is set.
        featureComponent?.impressionStore?.clear()
    }

    /**
     * Every assignment, even of the same instance or of null, first cancels the running component
     * coroutine and removes all children; only a non-null value starts a new coroutine.
     */
    private var featureComponent: FeatureComponent? by Delegates.observable(
        null,
        onChange = { _, _, newValue ->
            featureComponentJob?.cancel()
            featureComponentJob = null
            when {
                childCount > 0 -> removeAllViews()
            }

            when (newValue) {
                null -> return@observable
                else -> {
                    // Main.immediate starts the coroutine synchronously when the assignment
                    // already happens on the main thread, instead of posting it.
                    featureComponentJob = launch(Dispatchers.Main.immediate) {
                        onNewFeatureComponentCoroutine(newValue)
                    }
                }
            }
        }
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The previous size is captured before super.onMeasure overwrites it, so only real changes
        // are forwarded, for example 0x0 to 1080x300, and not a repeat of the same size.
        val oldWidth = measuredWidth
        val oldHeight = measuredHeight
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val newWidth = measuredWidth
        val newHeight = measuredHeight
        when {
            newWidth != oldWidth || newHeight != oldHeight -> {
                // Outside a ThemedReactContext no update is queued.
                val reactContext: ThemedReactContext? = context as? ThemedReactContext
                reactContext?.runOnNativeModulesQueueThread(
                    DeferredNodeUpdate(
                        this,
                        reactContext,
                        newWidth,
                        newHeight
                    )
                )
            }
            else -> return
        }
    }

    override fun requestLayout() {
        super.requestLayout()
        // Unless needsRelayout is set this is a plain requestLayout; otherwise a pass is posted
        // that measures at exactly the current width with height spec 0 (unspecified, size 0),
        // then lays out at the current bounds.
        when {
            !needsRelayout -> return
            else -> post {
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0)
                layout(left, top, right, bottom)
            }
        }
    }

    /**
     * Parsed form of the JS config prop; only componentId and instanceKey are required, and the
     * other fields fall back to defaults.
     */
    data class Config(
        val componentId: String,
        val instanceKey: String,
        val fetchDisabled: Boolean,
        val params: JSONObject?,
        val dataOverride: JSONObject?
    ) {
        companion object {
            @Throws(NoSuchKeyException::class)
            fun fromReadableMap(readableMap: ReadableMap) = Config(
                componentId = try {
                    // A missing key and a null value (through !!) both surface as
                    // NoSuchKeyException with this message.
                    readableMap.getString("componentId")!!
                } catch (t: Throwable) {
                    throw NoSuchKeyException("Missing required 'componentId' prop.")
                },
                instanceKey = try {
                    readableMap.getString("instanceKey")!!
                } catch (t: Throwable) {
                    throw NoSuchKeyException("Missing required 'instanceKey' prop.")
                },
                fetchDisabled = try {
                    // Any failure reading fetchDisabled, including an absent key, leaves fetching
                    // enabled.
                    readableMap.getBoolean("fetchDisabled")
                } catch (t: Throwable) {
                    false
                },
                params = try {
                    // An absent key quietly gives null; any other Throwable is logged as a warning
                    // and also gives null, so this field never makes parsing fail.
                    readableMap.getMap("params")?.toHashMap()?.let(::toJsonObject)
                } catch (t: NoSuchKeyException) {
                    null
                } catch (t: Throwable) {
                    Logger2.logWarningWithThrowable(
                        "FEATURE_COMPONENTS",
                        "Failed to parse 'params' prop.",
                        t
                    )
                    null
                },
                dataOverride = try {
                    // Same handling as params.
                    readableMap.getMap("dataOverride")?.toHashMap()?.let(::toJsonObject)
                } catch (t: NoSuchKeyException) {
                    null
                } catch (t: Throwable) {
                    Logger2.logWarningWithThrowable(
                        "FEATURE_COMPONENTS",
                        "Failed to parse 'dataOverride' prop.",
                        t
                    )
                    null
                }
            )
        }
    }

    /**
     * Example: with component "a" present, a config for "a" with fetchDisabled=true yields MANUAL,
     * and restartLoad is called only if the component's apiFetchBehavior was not already MANUAL; a
     * config for "b" builds a new component instead.
     */
    fun setConfig(config: Config) {
        var loadStrategy = FeatureComponent.LoadStrategy.MANUAL
        val currentComponent = featureComponent

        when {
            // With the same componentId the existing component is changed in place rather than
            // rebuilt, so the observer does not fire and its coroutine keeps running.
            currentComponent != null && currentComponent.componentId == config.componentId -> {
                when {
                    !config.fetchDisabled -> loadStrategy = FeatureComponent.LoadStrategy.ON_LOAD
                }
                with(currentComponent) {
                    when {
                        instanceKey != config.instanceKey -> instanceKey = config.instanceKey
                    }
                    when {
                        // Params are compared by their JSON text, so two null values match ("null"
                        // equals "null") and the setter runs only when the text differs.
                        componentParams.toString() != config.params.toString() ->
                            componentParams = config.params
                    }
                    when (loadStrategy) {
                        // With fetching disabled, dataOverride is not applied to an existing
                        // component.
                        FeatureComponent.LoadStrategy.MANUAL -> {
                            when {
                                this.apiFetchBehavior != loadStrategy -> restartLoad()
                            }
                        }
                        FeatureComponent.LoadStrategy.ON_LOAD -> {
                            // A null dataOverride leaves the current componentData untouched.
                            config.dataOverride?.let { data -> componentData = data }
                        }
                    }
                }
            }
            else -> {
                when {
                    !config.fetchDisabled -> loadStrategy = FeatureComponent.LoadStrategy.ON_LOAD
                }
                // Only a ThemedReactContext can supply the activity that the new component needs.
                val currentActivity : Activity? = when (val context = context) {
                    is ThemedReactContext -> context.currentActivity
                    else -> null
                }
                when (currentActivity) {
                    null -> {
                        Logger2.logWarning(
                            "FEATURE_COMPONENTS",
                            "Unable to create component due to missing activity." +
                                "\n\tcomponentId=${config.componentId}" +
                                "\n\tinstanceKey=${config.instanceKey}"
                        )
                        // Returning here leaves any existing component with a different id in
                        // place.
                        return
                    }
                }

                // A blank componentId and a throwing constructor both become null through
                // getOrNull, and the observer then clears the view.
                featureComponent = runCatching {
                        when {
                            config.componentId.isBlank() -> throw IllegalArgumentException(
                                "Component ID cannot be an empty string."
                            )
                        }
                        FeatureComponent(
                            componentId = config.componentId,
                            activity = currentActivity,
                            initialParams = config.params,
                            initialData = config.dataOverride,
                            initialInstanceKey = config.instanceKey,
                            apiFetchBehavior = loadStrategy,
                            fcContext = fcContext
                        )
                    }
                    .getOrNull()
            }
        }
    }

    // Proxy for supporting use within inline lambdas
    internal fun addViewInLayoutProxy(child: View?, index: Int, params: ViewGroup.LayoutParams?): Boolean {
        // addViewInLayout is protected in ViewGroup and, unlike addView, does not request a new
        // layout.
        return addViewInLayout(child, index, params)
    }

    /**
     * Exposes the protected generateDefaultLayoutParams to the same internal callers.
     */
    internal fun generateDefaultLayoutParamsProxy() = generateDefaultLayoutParams()
}
