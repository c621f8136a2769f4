/*
 * Handles a selection in a drop-down action's menu. It reads the bar's dropDownItemClickListener
 * through the factory and reaches the edit view behind it. It then either opens the main page path
 * or starts a delete through the shortcut presenter. Nothing happens when no listener is set or
 * when the key matches neither case.
 */
package com.dalveren.android.pluginchat.ui.common

import com.dalveren.android.pluginchat.domain.interactor.buyerseller.SetChatQuickReplyInteractor
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.EditItemListener
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutEditView
import com.dalveren.navigator.Destination

class ActionDropDownListener(
    private val factory: ActionBarView.DropDownItemFactory,
    private val dropDownItem: ActionBarView.ActionItem.DropDownItem
) : ActionDropDown.ItemClickListener {

    override fun onItemSelected(key: String) {
        val dropDownItemClickListener = factory.actionBar.dropDownItemClickListener
        if (dropDownItemClickListener != null) {
            // The listener must also be an EditItemListener, or the as cast throws
            // ClassCastException.
            val editView = (dropDownItemClickListener as EditItemListener).editView
            when (key) {
                "dropdown_back_to_home" -> {
                    with(editView.messageHelper) {
                        navigator.openPath(activity, Destination.fromPath("n/MAIN_PAGE"))
                    }
                }
                "dropdown_delete" -> {
                    val presenter = editView.shortcutPresenter
                    val mode = editView.mode
                    (presenter.item!! as MessageShortcutEditView).itemListener.showProgress()
                    presenter.interactor.execute(SetChatQuickReplyInteractor.SetQuickReplyParams(2, position = mode))
                }
            }
        }
    }
}
