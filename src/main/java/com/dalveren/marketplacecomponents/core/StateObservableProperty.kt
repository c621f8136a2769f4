/*
 * Delegated property that reloads the component after every assignment, including one that sets an
 * equal value; the delegate starts at value.
 */
package com.dalveren.marketplacecomponents.core

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class StateObservableProperty(
    private val initialValue: Any?,
    value: Any?,
    private val component: FeatureComponent
) :
    ObservableProperty<Any?>(initialValue = value) {

    override fun afterChange(
        property: KProperty<*>, oldValue: Any?, newValue: Any?
    ) {
        component.restartLoad()
    }
}
