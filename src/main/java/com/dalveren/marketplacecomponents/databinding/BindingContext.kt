/*
 * Collects the variables that expressions can read into one map: fixed helpers, caller-supplied
 * extras, component-specific helpers and the optional API and PARAMS JSON. Callers set activity,
 * component, api, params and extras first, then call createBindingMap. The map is a field kept
 * between calls, so entries from earlier calls stay unless a later call overwrites the same key.
 */
package com.dalveren.marketplacecomponents.databinding

import android.app.Activity
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.marketplacecomponents.DeviceStoreBinding
import com.dalveren.app.marketplacecomponents.context.FeatureToggleUtils
import com.dalveren.app.marketplacecomponents.context.GlobalInfoContext
import com.dalveren.app.marketplacecomponents.context.UserInfoContext
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.i18n.I18nUtils
import com.dalveren.marketplacecomponents.mergeMaps
import com.dalveren.marketplacecomponents.viewmodel.ComponentUtils
import com.dalveren.marketplacecomponents.viewmodel.TextUtils
import org.json.JSONObject

class BindingContext(
        val environment: DataBindingHolder
) {
    var activity: Activity? = null
    var component: FeatureComponent? = null

    var api: JSONObject? = null
    var params: JSONObject? = null

    val extras = mutableMapOf<String, Any>()

    /**
     * Returned as is by createBindingMap, so callers hold this same mutable map rather than a
     * snapshot.
     */
    private val bindings = mutableMapOf<String, Any>()

    fun createBindingMap(): Map<String, Any> {
        bindings.mergeMaps(mutableMapOf(
                "TextUtils" to TextUtils,
                "GLOBALS" to GlobalInfoContext((environment as DeviceStoreBinding).deviceStore.localeTag),
                "USER" to UserInfoContext { ShopeeApplication.get().appSession.userInfo },
                "FeatureToggleUtils" to environment.lazyHolder.value as FeatureToggleUtils
        ))
        extras.forEach { (k, v) ->
            bindings[k] = v
        }
        component?.also { component ->
            val componentBindings = mutableMapOf<String, Any>()
            // COMPONENT and I18n are added only when the component has a definition, while
            // ComponentUtils is added for any non-null component.
            component.definition?.also { definition ->
                componentBindings["COMPONENT"] = mapOf(
                        "id" to definition.componentId,
                        "mtime" to definition.metadata.lastModifiedTime,
                        "metadata" to definition.viewDefinition.json
                )
                componentBindings["I18n"] = I18nUtils(
                        environment.component.bizCodeSupplier(),
                        definition.translations
                )
            }
            componentBindings["ComponentUtils"] = ComponentUtils(
                    component,
                    environment.component.bindingCache,
                    environment.component.dataBindingFactory
            )
            bindings.mergeMaps(componentBindings)
        }
        activity?.also { _ ->
            // No activity-specific bindings are provided.
            bindings.mergeMaps(null)
        }
        // Assigned last, so an extra keyed API or PARAMS is replaced by these values.
        api?.also { bindings["API"] = it }
        params?.also { bindings["PARAMS"] = it }
        return bindings
    }
}
