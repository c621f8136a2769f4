/*
 * Request for unread counts across several categories; defaults to empty.
 */
package com.dalveren.app.react.protocol

data class ARUnreadCountsRequest(val categories: List<Int> = emptyList())
