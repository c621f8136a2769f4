package com.dalveren.app.ui.myaccount.SocialAccounts.cell

import android.view.View

/**
 * The row's action button: links or unlinks through the row's listener, by the row's current
 * status. A row with nothing to offer (NONE) ignores the click.
 */
class ActionClickListener(private val view: SocialAccountsItemView) : View.OnClickListener {
    override fun onClick(v: View) {
        when (view.actionStatus) {
            SocialAccountsItemView.ActionStatus.LINK -> view.actionListener?.onLink()
            SocialAccountsItemView.ActionStatus.UNLINK -> view.actionListener?.onUnlink()
            SocialAccountsItemView.ActionStatus.NONE -> {
            }
        }
    }
}
