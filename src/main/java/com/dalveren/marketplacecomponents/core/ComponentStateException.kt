/*
 * IllegalStateException subtype raised for errors about a feature component's state.
 */
package com.dalveren.marketplacecomponents.core

class ComponentStateException(message: String) : IllegalStateException(message)
