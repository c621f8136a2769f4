package com.dalveren.app.ui.switchaccount

/**
 * A row of the switch account list: a stored account ([AccountItem]) or the add-account row.
 */
sealed class AccountListItem

/** The row that opens the login page for another account; it is never removable. */
object AddAccountItem : AccountListItem()
