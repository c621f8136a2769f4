/*
 * Immutable pair of a React Native module name and its props string.
 */
package com.dalveren.app.ui.home.tabcontroller.components.rn

data class RnTabContent(
    val rnModuleName: String,
    val props: String
)
