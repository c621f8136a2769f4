/*
 * Wrapper holding a list of task name strings for JSON mapping.
 */
package com.dalveren.app.react.protocol

data class NotiTaskNames(val notiTaskNames: List<String>)
