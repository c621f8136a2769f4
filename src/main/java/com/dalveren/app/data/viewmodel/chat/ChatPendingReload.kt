/*
 * Holds mutable flags for view visibility, pending reloads and fetching.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatPendingReload(var isViewVisible: Boolean = true,
                             var isPendingReload: Boolean = false,
                             var isNeedFetch: Boolean = true)
