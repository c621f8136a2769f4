/*
 * Creates a context from an id and name, with an empty config map.
 */
package com.dalveren.core.context

class ContextFactory {
    fun createContext(id: String, name: String): ComponentContext {
        return ComponentContext(id, name, HashMap())
    }
}
