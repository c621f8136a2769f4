package com.dalveren.pluginaccount.ui.socialaccounts

/**
 * One social account row's data: whether the platform is offered and linked, the names shown,
 * and what the row's button does. SocialAccountsItemLayoutView.bindHandler draws it.
 */
abstract class AccountItemHandler(val presenter: SocialAccountsPresenter) {
    /** The linked account's name, once an event has brought it. */
    var cachedName: String? = null

    open val accountId: String?
        get() = null

    /** Shown instead of the label on a linked row when known. */
    open val displayName: String?
        get() = null

    abstract val isAvailable: Boolean

    abstract val isLinked: Boolean

    abstract val label: String

    open val isEnabled: Boolean
        get() = true

    abstract val actionListener: SocialAccountsItemLayoutView.ActionListener

    /** A linked row offers unlinking unless the platform needs another way to sign in first. */
    open fun isUnlinkable(): Boolean = true
}
