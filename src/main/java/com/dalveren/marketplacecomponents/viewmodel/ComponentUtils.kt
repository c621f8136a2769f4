/*
 * Turns JSON items into bound view-model objects. It evaluates a mapping function on each item,
 * uses the result to look up a layout name, and binds that layout's template against a context
 * built from the feature component. bindItemsWithViewModel calls bindObjectWithViewModel once per
 * item and keeps only the items that bind successfully. The component's loaded definition supplies
 * both the templates and the asset directory, so nothing binds while it is null.
 */
package com.dalveren.marketplacecomponents.viewmodel

import android.net.Uri
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.databinding.DataBindingHolder
import com.dalveren.marketplacecomponents.databinding.BindingContext
import com.dalveren.marketplacecomponents.databinding.DatabindingEngine
import com.dalveren.marketplacecomponents.jsont.JsonTemplate
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.shallowCopy
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class ComponentUtils(
    private val featureComponent: FeatureComponent,
    private val databindingEngine: DatabindingEngine,
    private val databindingContextProvider: DataBindingHolder
) {

    /**
     * The output keeps input order but drops any item that throws or yields null, so its positions
     * can differ from the input. For example, if item 1 of 3 fails, the result holds 2 objects
     * whose INDEX values are 0 and 2.
     */
    fun bindItemsWithViewModel(
        items: JSONArray,
        layoutNameMapping: JSONObject,
        mappingFieldName: String
    ): JSONArray {
        val finalItems = JSONArray()
        for (index in 0 until items.length()) {
            try {
                val item = items.getJSONObject(index)
                val itemCopy = item.shallowCopy()
                // INDEX is put on the value from shallowCopy rather than on item itself, and gives
                // templates the item's position in the input array.
                itemCopy.put("INDEX", index)
                val boundItems = bindObjectWithViewModel(itemCopy, layoutNameMapping, mappingFieldName)
                if (boundItems != null) {
                    try {
                        val boundItem = boundItems.getJSONObject(0)
                        if (boundItem != null) {
                            finalItems.put(boundItem)
                        }
                    } catch (throwable: Throwable) {
                        Result.failure<Unit>(throwable)
                    }
                }
            } catch (throwable: Throwable) {
                // A failure is logged and the loop moves on to the next item, so one bad item does
                // not abort the rest.
                Logger2.logErrorWithThrowable("FEATURE_COMPONENTS", "Failed to bind item with view model.", throwable)
                Result.failure<Unit>(throwable)
            }
        }
        return finalItems
    }

    /**
     * Returns a one-element array holding the bound object. It returns null when no definition is
     * loaded, when the mapping function returns null, or when any step throws, such as a mapping
     * value with no key in layoutNameMapping or a layout with no template.
     */
    fun bindObjectWithViewModel(
        item: JSONObject,
        layoutNameMapping: JSONObject,
        mappingFieldName: String
    ): JSONArray? {
        val result = JSONArray()
        try {
            val loadedBundle = featureComponent.definition
            if (loadedBundle != null) {
                // The mapping field is evaluated against the item to pick the layout name
                val viewModel = databindingEngine.evaluator.callFunction(mappingFieldName, item)
                if (viewModel != null) {
                    // getString throws when the mapping has no entry for this value, which ends in
                    // the catch below and a null result.
                    val layoutName = layoutNameMapping.getString(viewModel.toString())
                    val contextBuilder = BindingContext(databindingContextProvider)
                    contextBuilder.component = featureComponent
                    contextBuilder.api = featureComponent.componentData
                    contextBuilder.params = featureComponent.componentParams
                    // Templates reach the current item through the extras key "_".
                    contextBuilder.extras["_"] = item
                    val context = contextBuilder.createBindingMap()
                    val template = requireNotNull(loadedBundle.viewDefinition.viewModelTemplates[layoutName]) as JsonTemplate
                    val boundObject = databindingEngine.bind(template, context).toJsonObject()
                    // The layout name is written after binding, so it replaces any "type" the
                    // template produced.
                    boundObject.put("type", layoutName)
                    result.put(boundObject)
                    return result
                }
            }
            return null
        } catch (throwable: Throwable) {
            Logger2.logErrorWithThrowable("FEATURE_COMPONENTS", "Failed to bind object with view model.", throwable)
            return null
        }
    }

    /**
     * Returns "" when no definition is loaded, otherwise a file URI
     * string for the asset.
     */
    fun getAssetPath(assetName: String): String {
        val loadedBundle = featureComponent.definition
        if (loadedBundle != null) {
            val assetsDir = loadedBundle.assetsDir
            // assetName is resolved relative to the definition's assetsDir before being turned
            // into a URI.
            return Uri.fromFile(File(assetsDir, assetName)).toString()
        }
        return ""
    }
}
