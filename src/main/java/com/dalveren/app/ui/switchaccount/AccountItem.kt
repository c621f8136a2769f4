/*
 * Holds one stored login as a row in the account-switch list.
 */
package com.dalveren.app.ui.switchaccount

data class AccountItem(
        val userId: Long,
        val displayName: String,
        val avatarId: String?,
        val isCurrent: Boolean) : AccountListItem()
