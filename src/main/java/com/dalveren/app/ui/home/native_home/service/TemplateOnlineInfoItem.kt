/*
 * One changed template from the group: name, version, URL, type.
 */
package com.dalveren.app.ui.home.native_home.service

data class TemplateOnlineInfoItem(
    val templateKey: String,
    val templateMd5Version: String,
    val templateUrl: String,
    val templateType: Int
)
