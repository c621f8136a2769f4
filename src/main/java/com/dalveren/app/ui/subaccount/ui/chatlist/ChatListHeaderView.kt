/*
 * Holds the header's child views, status popup state and status constants, which a subclass binds
 * and wires after inflation. findCachedView stores id lookups in a map created on first use.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.dalveren.app.util.Navigator
import java.util.HashMap

open class ChatListHeaderView(context: Context) : FrameLayout(context) {
    private var viewCache: HashMap<Int, View>? = null

    // Looks a view up by id once and caches the result
    fun findCachedView(id: Int): View {
        val localCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return localCache[id] ?: findViewById<View>(id).also { localCache[id] = it }
    }

    lateinit var titleView: TextView

    lateinit var statusText: TextView

    lateinit var statusArrow: View

    lateinit var homeButton: ImageView

    var navigator: Navigator? = null

    /**
     * Filled when the status popup is first built and keyed by status constant.
     */
    val statusViews = hashMapOf<String, TextView>()
    var statusPopup: PopupWindow? = null

    var currentStatus = STATUS_ONLINE

    var agentStatusUpdateListener: AgentStatusUpdateListener? = null

    fun setTitle(title: String) {
        titleView.text = title
    }

    companion object {
        /**
         * The stored strings differ from the constant names: STATUS_OFFLINE is "hang_up" and
         * STATUS_AWAY is "offline".
         */
        const val STATUS_ONLINE = "working"
        const val STATUS_OFFLINE = "hang_up"
        const val STATUS_AWAY = "offline"

        val STATUSES = listOf(STATUS_ONLINE, STATUS_OFFLINE, STATUS_AWAY)
    }

}
