package com.dalveren.app.ui.myaccount.SocialAccounts

import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView

/**
 * One linked-account row of the social accounts screen: whether the platform is offered, whether
 * it is linked and may be unlinked, the names shown and what the row's button does.
 * SocialAccountsItemView.bindData draws it.
 */
abstract class SocialAccountCell(@JvmField val presenter: SocialAccountsPresenter) {
    /** The linked account's name, once the presenter has fetched it. */
    @JvmField
    var accountName: String? = null

    abstract fun getLinkedName(): String?

    abstract fun getListener(): SocialAccountsItemView.ActionListener

    abstract fun isSupported(): Boolean

    abstract fun isLoggedIn(): Boolean

    abstract fun canUnlink(): Boolean

    abstract fun getTitle(): String
}
