/*
 * Keeps the tooltip item shown over the video bottom bar and, on a bar click, sends that item's
 * tab redirect on the event bus; once the item is cleared, clicks send nothing.
 */
package com.dalveren.app.ui.home.handler

import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.ToolTipHomeViewItem
import com.dalveren.app.ui.home.HomeActivity
import com.dalveren.sdk.getEventBus
import com.dalveren.sdk.event.DataEvent

class VideoBottomBarHandler(val homeActivity: HomeActivity) {

    var toolTipItem: ToolTipHomeViewItem? = null

    /** The bubble was clicked: the kept item is done with. */
    fun reset() {
        toolTipItem = null
    }

    fun onVideoBarClick() {
        val redirectScheme = toolTipItem?.animation?.tabRedirect ?: return
        getEventBus().sendEvent("videoBottomBarMsgClick", DataEvent(redirectScheme as JsonObject))
    }
}
