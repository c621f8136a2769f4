/*
 * Drives an action box screen for one action category. It loads pages of actions, keeps an
 * expanded flag for each group, marks actions and categories as read, and refreshes the unread
 * counts. Most changes end in clearNotifications, and many also schedule fetchActions with
 * pageOffset plus ten. The lifecycle callbacks switch the event handler's network and UI
 * registrations on and off. onDestroy marks the whole category read and deletes its stored unread
 * entries.
 */
package com.dalveren.app.ui.actionbox2

import android.util.Pair
import android.view.View
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.dalveren.app.data.store.ActionUnreadStore
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.domain.interactor.ActionContentLoad
import com.dalveren.app.domain.interactor.ActionGroupInteractor
import com.dalveren.app.domain.interactor.noti.ActionGetIdListInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiFoldersUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor
import com.dalveren.app.domain.interactor.noti.MarkActionCateListAsReadInteractor
import com.dalveren.app.domain.interactor.noti.MarkActionListAsReadInteractor
import com.dalveren.app.domain.interactor.noti.RemoveActionInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import com.dalveren.app.ui.actionbox2.presenter.ActionBoxBasePresenter
import java.util.Collections
import java.util.HashMap

open class ActionBoxPresenter(
    val actionStore: ActionUnreadStore,
    val fetchInteractor: ActionContentLoad,
    val groupInteractor: ActionGroupInteractor,
    val clearInteractor: GetNotiUnreadCountInteractor,
    val readInteractor: GetNotiFoldersUnreadCountInteractor,
    val actionInteractor: RemoveActionInteractor,
    val markInteractor: ActionGetIdListInteractor,
    val loadInteractor: MarkActionListAsReadInteractor,
    val deleteInteractor: MarkActionCateListAsReadInteractor
    ) : ActionBoxBasePresenter() {

    /**
     * The handler is built with this presenter, and its register and registerUI pairs are toggled
     * by the lifecycle methods below.
     */
    val eventBusRegistry: EventHandler = ActionBoxEventHandler(this)

    /**
     * Set once by setActionType, which writes it only while it is still zero.
     */
    @JvmField
    var actionType: Int = 0
    var groupPosition: Int = 0
    /**
     * Grows by ten on each group change. A fetch passes pageOffset plus ten, so after two group
     * changes it passes 30.
     */
    var pageOffset: Int = 0
    /**
     * Holds the expanded flag for each group id, and the whole map is passed into every content
     * load.
     */
    var groupStates: HashMap<Long, ActionGroupState> = HashMap()
    var actionContents: List<ActionContentInfo>? = null

        /**
         * Contents and offset are reset before the first fetch, so loadMore sees an empty list and
         * starts from id 0. The view is cast to ActionBoxView, so it must be one.
         */
        override fun onInit() {
        this.actionContents = ArrayList()
        this.pageOffset = 0
        clearNotifications()
        fetchActions(true)
        loadMore()
        (view as ActionBoxView).progressWheel.visibility = View.VISIBLE
    }

    override fun onResume() {
        registerBus()
    }

    override fun onPause() {
        unregisterBusUI()
    }

    // The view's initViews calls onStop once the presenter holds it: the network handlers listen from then on.
    override fun onStop() = registerBus()

    override fun onStart() {
        registerBusUI()
    }

    /**
     * Unregisters the network handlers first, then marks the category read and clears its stored
     * entries.
     */
    override fun onDestroy() {
        unregisterBus()
        reloadActions()
    }

    /**
     * Removes the selected action's stored unread entry for the current category, then refreshes
     * the counts without fetching.
     */
    override fun onActionSelected(id: Long) {
        actionStore.deleteByIdAndCategory(id, actionType)
        clearNotifications()
    }

    override fun onRefresh(): Unit = fetchActions(false)

    override fun clearActions() {
        deleteInteractor.markCategoriesAsRead(Collections.singletonList(actionType))
        actionStore.deleteByCategory(actionType)
        clearNotifications()
        fetchActions(false)
    }

    override fun onGroupChanged(position: Int) {
        this.groupPosition = position
        this.pageOffset += 10
        loadMore()
    }

    /**
     * Shows the view's message UI with a null message before posting the removal. onActionRemoved
     * hides progress when a removal for this category is reported.
     */
    override fun deleteAction(orderId: Long, id: Long) {
        (view as ActionBoxView).commonUiHelper.showWithMessage(null)
        actionInteractor.post2(RemoveActionInteractor.Data(orderId, id))
    }

    /**
     * A known group only has its flag updated. A new group id gets a fresh state and triggers a
     * group load. When isRead is true, the group's ids in this category are also fetched.
     */
    override fun updateGroupRead(content: ActionContentInfo?, isRead: Boolean) {
        if (content == null) return
        if (groupStates.containsKey(content.groupId)) {
            groupStates[content.groupId]!!.isExpanded = isRead
        } else {
            groupStates[content.groupId] = ActionGroupState().apply { isExpanded = isRead }
            groupInteractor.loadGroup(content.groupId)
        }

        if (isRead)
            markInteractor.fetchByGroup(content.groupId, actionType)
    }

    override fun setActionType(value: Int) {
        if (this.actionType == 0) {
            this.actionType = value
        }
    }

    override fun deleteActionById(actionId: Long) {
        val actionIdList = Collections.singletonList(actionId)
        // Posts only when the loader's feature toggle reports enabled; otherwise the call does
        // nothing.
        if (loadInteractor.featureToggle.isEnabled("", null)) {
            loadInteractor.post2(MarkActionListAsReadInteractor.Data(actionIdList))
        }
    }

    fun fetchActions(isInit: Boolean) {
        fetchInteractor.schedule(
            ActionContentLoad.Params(
                actionType,
                groupStates,
                (pageOffset + 10),
                isInit
            )
        )
    }

    fun clearNotifications() {
        clearInteractor.execute()
        readInteractor.execute()
    }

    fun reloadActions() {
        deleteInteractor.markCategoriesAsRead(Collections.singletonList(actionType))
        actionStore.deleteByCategory(actionType)
        clearNotifications()
    }

    fun loadMore() {
        (NotiFolderRegistry.findByType(actionType))?.apply {
            // The oldest held action is the last element of actionContents; with null or empty
            // contents the request starts from 0.
            val oldestActionId: Long = if (!actionContents.isNullOrEmpty()) {
                actionContents!![actionContents!!.size - 1].id
            } else {
                0
            }
            // The next ten actions of the folder's category, older than the last one held.
            markInteractor.fetchByAction(oldestActionId, 10, getType(), getType())
        }
    }

    fun refreshPopup() {
        view.hideProgress()
        fetchActions(false)
    }

    fun onActionRemoved(actionType: Pair<Long, Int>) {
        // Only a removal whose second value matches this category hides progress and refetches.
        if (this.actionType == actionType.second) {
            view.hideProgress()
            fetchActions(false)
        }
    }

    fun registerBus() {
        eventBusRegistry.register()
    }

    fun registerBusUI() {
        eventBusRegistry.registerUI()
    }

    fun unregisterBusUI() {
        eventBusRegistry.unregisterUI()
    }

    fun unregisterBus() {
        eventBusRegistry.unregister()
    }
}
