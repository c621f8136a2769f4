/*
 * Exception for a component id that has no definition in the store, usually built through
 * forMissingComponent.
 */
package com.dalveren.marketplacecomponents.core

class ComponentNotFoundException(message: String) : IllegalStateException(message) {

    companion object {
        fun forMissingComponent(componentId: String) = ComponentNotFoundException(
            "No component definition for '$componentId' found in the store."
        )
    }
}
