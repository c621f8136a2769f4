/*
 * Response carrying a single unread count, sent as a Jsonable.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

data class ARUnreadCountResponse (val count: Int) : Jsonable()
