/*
 * Describes a component either by its view and view-model files or as a loaded view component that
 * carries translations, an assets directory and lazily built view and API definitions. Each
 * variant supplies a ComponentMetadata, and the view variant waits until its two definitions are
 * first read before building them.
 */
package com.dalveren.marketplacecomponents.core

import com.dalveren.marketplacecomponents.i18n.LanguagePack
import com.dalveren.marketplacecomponents.jsont.JsonTemplate
import org.json.JSONObject
import java.io.File

sealed class ComponentDefinition {

    abstract val metadata: ComponentMetadata

    class ComponentMetadata(
        val lastModifiedTime: Long?
    ) {
        companion object {
            val EMPTY: ComponentMetadata = ComponentMetadata(null)
        }

        /**
         * org.json drops a key that is put with a null value, so EMPTY prints as {} while a time
         * of 42 prints as {"lastModifiedTime":42}.
         */
        override fun toString(): String {
            return JSONObject().apply {
                put("lastModifiedTime", lastModifiedTime)
            }.toString()
        }
    }

    class FileComponentDefinition(
        componentId: String,
        override val metadata: ComponentMetadata,
        val viewFile: File?,
        val viewModelFile: File?
    ) : ComponentDefinition()

    class ViewComponentDefinition(
        val componentId: String,
        override val metadata: ComponentMetadata,
        viewDefinition: Lazy<ViewDefinition>,
        apiDefinition: Lazy<JsonTemplate?>,
        val translations: LanguagePack,
        val assetsDir: File
    ) : ComponentDefinition() {

        private val viewDefinitionLazy: Lazy<ViewDefinition> = viewDefinition

        private val apiDefinitionLazy: Lazy<JsonTemplate?> = apiDefinition

        /**
         * Each getter forces its Lazy on first read, and later reads return the cached value.
         */
        val viewDefinition: ViewDefinition
            get() = viewDefinitionLazy.value

        val apiDefinition: JsonTemplate?
            get() = apiDefinitionLazy.value

        class ViewDefinition(
            val mainTemplateName: String,
            val viewTemplates: Map<String, ByteArray>,
            val viewModelTemplates: Map<String, JsonTemplate?>,
            val json: JSONObject?
        )
    }

}
