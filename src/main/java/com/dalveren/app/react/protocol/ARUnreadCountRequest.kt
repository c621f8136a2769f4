/*
 * Request for one category's unread count; category defaults to 1.
 */
package com.dalveren.app.react.protocol

data class ARUnreadCountRequest (val category: Int = 1)
