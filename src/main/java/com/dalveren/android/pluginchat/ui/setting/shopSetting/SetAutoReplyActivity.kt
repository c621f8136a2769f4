/*
 * Hosts the auto-reply editor: it reads the previous reply from the launching intent, uses it to
 * build a SetAutoReplyView as the screen content, and adds a submit icon to the action bar. Back
 * navigation compares the field with that previous reply and asks before discarding edits. The
 * view's constructor injects itself from this activity's component, so component must be set
 * before createContentLayout runs, or the lateinit read throws.
 */
package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.android.pluginchat.dagger.ComponentFactory
import com.dalveren.android.pluginchat.dagger.ComponentProvider
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponent
import com.dalveren.android.pluginchat.dagger.chatsetting.ChatSettingComponentImpl
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.showConfirmDialog
import com.dalveren.android.pluginchat.ui.base.BaseActivity2
import com.dalveren.android.pluginchat.ui.common.ActionBarView
import com.dalveren.ar.R
import java.util.Objects

class SetAutoReplyActivity : BaseActivity2<View>(), ComponentProvider {

    /**
     * A missing extra becomes an empty string, so the view always gets a non-null baseline to
     * compare edits against.
     */
    private val oldReply: String by lazy { intent.getStringExtra("oldReply") ?: "" }

    override fun createContentLayout(savedInstanceState: Bundle?): View = SetAutoReplyView(this, oldReply)

    override fun setupActionBar(actionBar: ActionBarView) {
        actionBar.setTitle(BBAppResource.string(R.string.sp_auto_reply_title))
        actionBar.setHomeButtonVisible(true)
        // This key is the one SubmitActionListener acts on and that updateSubmitButton swaps with
        // its dimmed variant.
        actionBar.addAction(action = ActionBarView.ActionItem.IconItem("ACTION_BAR_SUBMIT", R.drawable.cpl_ic_done))
    }

    override fun onBackPressed() {
        // The cast holds only because createContentLayout returns a SetAutoReplyView.
        val setAutoReplyView = content as SetAutoReplyView
        val newString = setAutoReplyView.autoReply.text.toString()
        // Any difference counts as unsaved, including clearing the field. For example, starting
        // "Hi" and now "Hi!" opens the discard dialog, while unchanged text finishes at once.
        if (setAutoReplyView.oldString != newString) {
            setAutoReplyView.context.showConfirmDialog(
                BBAppResource.string(R.string.sp_edit_profile_discard),
                BBAppResource.string(R.string.sp_label_no_capital),
                BBAppResource.string(R.string.sp_label_discard),
                DiscardConfirmListener(setAutoReplyView)
            )
        } else {
            // RESULT_CANCELED tells the caller that no new reply comes back.
            setAutoReplyView.activity.setResult(Activity.RESULT_CANCELED)
            setAutoReplyView.activity.finish()
        }
    }

    override lateinit var component: ChatSettingComponent

    override fun initComponent(component: UserComponent) {
        this.component = ComponentFactory.createChatSettingComponent(this)
        // The cast throws if the factory returns any other ChatSettingComponent implementation.
        Objects.requireNonNull(this.component as ChatSettingComponentImpl)
    }
}
