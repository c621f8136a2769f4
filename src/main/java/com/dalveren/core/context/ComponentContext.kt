/*
 * Pairs an id and name with a config map. toBuilder copies that map, so putConfig adds or
 * overwrites keys without changing the original context.
 */
package com.dalveren.core.context

class ComponentContext(val id: String, val name: String, val configMap: HashMap<String, Any?>) {

    fun toBuilder(): ComponentContextBuilder {
        return ComponentContextBuilder(id, name, configMap)
    }

    class ComponentContextBuilder(
        val id: String,
        val name: String,
        configMap: HashMap<String, Any?>
    ) {
        /**
         * build passes this same map on, so a putConfig call after build also changes the built
         * context.
         */
        val configMap = HashMap<String, Any?>()

        init {
            this.configMap.putAll(configMap)
        }

        fun build(): ComponentContext {
            return ComponentContext(id, name, configMap)
        }

        fun <T> putConfig(configWrapper: ConfigWrapper<T>): ComponentContextBuilder {
            configMap[configWrapper.key] = configWrapper.config

            return this
        }
    }
}
