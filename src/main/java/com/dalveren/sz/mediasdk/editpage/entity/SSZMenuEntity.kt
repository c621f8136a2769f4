/*
 * Holds one menu item's ids, text, function name and usability flag.
 */
package com.dalveren.sz.mediasdk.editpage.entity

data class SSZMenuEntity(
    val id: Int,
    var iconResId: Int,
    var textResId: Int,
    var text: String?,
    val funcName: String,
    var usable: Boolean = true
)
