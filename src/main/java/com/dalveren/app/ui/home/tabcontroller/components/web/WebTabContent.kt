/*
 * Title for a web tab's action bar and the URL its view loads.
 */
package com.dalveren.app.ui.home.tabcontroller.components.web

data class WebTabContent(
    val title: String,
    val url: String
)
