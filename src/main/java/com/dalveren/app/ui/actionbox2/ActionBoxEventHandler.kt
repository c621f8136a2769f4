package com.dalveren.app.ui.actionbox2

import android.util.Pair
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.domain.interactor.ActionContentLoad
import com.dalveren.app.ui.actionbox2.view.BaseActionBoxView

/**
 * The action box list's subscriptions while its presenter is resumed: the loaded page of its
 * category goes into the list, and its rows are the count that the header's "Read all" clears (the
 * server sends no read state with them); new contents from the server reload it, and a removal's
 * outcome ends the loading shown by deleteAction; the header's "Read all" marks its category read,
 * and the folders' unread counts go to the header's folder rows.
 */
class ActionBoxEventHandler(private val presenter: ActionBoxPresenter) : EventHandler {

    private val contentLoadListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            @Suppress("UNCHECKED_CAST")
            val loaded = event.data as Pair<List<ActionContentInfo>, ActionContentLoad.ActionContentLoadResult>
            if (loaded.second.actionType != presenter.actionType) {
                return
            }
            presenter.actionContents = loaded.first
            val view = presenter.view
            view.post {
                view.hideProgress()
                view.pendingUpdate.pendingItems = loaded.first
                view.pendingUpdate.isUpdating = true
                view.pendingUpdate.run()
                (view as? BaseActionBoxView)?.updateBadge(NotiBadgeInfo(mapOf(presenter.actionType to loaded.first.size)))
            }
        }
    }

    private val folderCountListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val view = presenter.view as? BaseActionBoxView ?: return
            view.post { view.mHeaderView.setFolderBadge(event.data as FolderNotiBadgeInfo) }
        }
    }

    private val readAllListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.clearActions()
        }
    }

    private val contentChangedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            presenter.fetchActions(false)
        }
    }

    private val removeDoneListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val view = presenter.view
            view.post {
                view.commonUiHelper.hide()
                presenter.refreshPopup()
            }
        }
    }

    private val removeErrorListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val view = presenter.view
            view.post { view.commonUiHelper.hide() }
        }
    }

    override fun register() {
        EventBus.register("ACTION_CONTENT_LOAD", contentLoadListener, BusType.NETWORK_BUS)
        EventBus.register("ACTION_CONTENT_LOADED", contentChangedListener, BusType.NETWORK_BUS)
        EventBus.register("ACTION_GROUP_CONTENT_LOADED", contentChangedListener, BusType.NETWORK_BUS)
        EventBus.register("ACTION_REMOVE_SUCCESS", removeDoneListener, BusType.NETWORK_BUS)
        EventBus.register("ACTION_REMOVE_ERROR", removeErrorListener, BusType.NETWORK_BUS)
        EventBus.register("GET_NOTI_FOLDERS_UNREAD_COUNT", folderCountListener, BusType.NETWORK_BUS)
        EventBus.register("NOTI_FOLDER_READ_ALL", readAllListener, BusType.UI_BUS)
    }

    override fun unregister() {
        EventBus.unregister("ACTION_CONTENT_LOAD", contentLoadListener, BusType.NETWORK_BUS)
        EventBus.unregister("ACTION_CONTENT_LOADED", contentChangedListener, BusType.NETWORK_BUS)
        EventBus.unregister("ACTION_GROUP_CONTENT_LOADED", contentChangedListener, BusType.NETWORK_BUS)
        EventBus.unregister("ACTION_REMOVE_SUCCESS", removeDoneListener, BusType.NETWORK_BUS)
        EventBus.unregister("ACTION_REMOVE_ERROR", removeErrorListener, BusType.NETWORK_BUS)
        EventBus.unregister("GET_NOTI_FOLDERS_UNREAD_COUNT", folderCountListener, BusType.NETWORK_BUS)
        EventBus.unregister("NOTI_FOLDER_READ_ALL", readAllListener, BusType.UI_BUS)
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
