/*
 * Hosts the screen for writing a new shortcut or editing an existing one. The position and message
 * extras are read in onCreate before the base call, so they are set when the action bar and
 * content view are built from them; position stays -1 for a new shortcut. Back navigation asks for
 * confirmation only when the text differs from what the editor started with.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.android.pluginchat.ui.common.ActionDropDown
import com.dalveren.android.pluginchat.showConfirmDialog

class MessageShortcutsEditActivity : BaseActivity2<View>(), ComponentProvider {

    companion object {
        const val DEFAULT_POSITION = -1
    }

    override lateinit var component: ChatSettingComponent

    private var position = -1
    private var message: String? = ""

    override fun onBackPressed() {
        val view = content as MessageShortcutEditView
        // The check compares against the text the editor opened with, so text that was edited and
        // then restored closes without a prompt.
        if (view.initialText != view.editText.text.toString()) {
            view.context.showConfirmDialog(
                AppKitTools.getString(R.string.sp_edit_profile_discard),
                AppKitTools.getString(R.string.sp_label_no_capital),
                AppKitTools.getString(R.string.sp_label_discard),
                DiscardDialogListener(view)
            )
        } else {
            // Nothing changed, so the caller receives RESULT_CANCELED.
            view.activity.setResult(Activity.RESULT_CANCELED)
            view.activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read only when present, so a missing position keeps -1 and a missing msg
        // keeps the empty string.
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", DEFAULT_POSITION)
        }
        if (intent.hasExtra("msg")) {
            message = intent.getStringExtra("msg")
        }
        super.onCreate(savedInstanceState)
    }

    override fun initComponent(userComponent: UserComponent) {
        component = ComponentFactory.createChatSettingComponent(this)
    }

    override fun createContentLayout(savedInstanceState: Bundle?): View = createView()

    override fun setupActionBar(actionBar: ActionBarView) {
        actionBar.setTitle(AppKitTools.getString(R.string.sp_message_shortcuts))
        actionBar.setHomeButtonVisible(true)
        // Delete and back-to-home appear only when editing an existing shortcut, that is position
        // 0 or above; a new shortcut (-1) gets no menu.
        if (position > -1) {
            val items = listOf(
                ActionDropDown.DropDownItem(
                    "",
                    AppKitTools.getString(R.string.sp_label_delete),
                    R.drawable.cpl_ic_delete
                ),
                ActionDropDown.DropDownItem(
                    "",
                    AppKitTools.getString(R.string.sp_label_back_to_home),
                    R.drawable.cpl_ic_backtohomepage
                )
            )
            actionBar.addAction(ActionBarView.ActionItem.DropDownItem("more", R.drawable.cpl_ic_more, items))
        }
    }

    /**
     * The view receives position as its mode. SaveShortcutClickListener sends mode -1 as an add
     * request and any other mode as an update at that position.
     */
    fun createView(): MessageShortcutEditView = MessageShortcutEditView(this, position, message)
}
