package com.dalveren.app.ui.actionbox2.presenter

import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.ui.actionbox2.ActionBoxView
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.common.LoadMoreScrollListener

/**
 * The presenter of a notifications list (ActionBoxView): the list of one action category, its
 * groups, and the read and delete actions on its rows. Reaching the end of the list loads the next
 * page, as a group change does.
 */
abstract class ActionBoxBasePresenter : ScreenPresenter<ActionBoxView>(), LoadMoreScrollListener.OnLoadMoreListener {
    val view: ActionBoxView
        get() = data

    /** Called once the view is bound, to load the first page. */
    abstract fun onInit()

    /** The action category listed; set before onInit. */
    abstract fun setActionType(value: Int)

    abstract fun onActionSelected(id: Long)

    abstract fun onRefresh()

    abstract fun clearActions()

    abstract fun onGroupChanged(position: Int)

    abstract fun deleteAction(orderId: Long, id: Long)

    abstract fun updateGroupRead(content: ActionContentInfo?, isRead: Boolean)

    abstract fun deleteActionById(actionId: Long)

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onLoadMore(positionToLoad: Int) {
        onGroupChanged(positionToLoad)
    }
}
