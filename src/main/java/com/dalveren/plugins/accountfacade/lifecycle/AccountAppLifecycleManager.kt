package com.dalveren.plugins.accountfacade.lifecycle

/**
 * Tells the host's app lifecycle that the account is changing (a switch, or a social login that
 * leaves the app). The host registers its implementation in the ServiceRouter under this type.
 */
interface AccountAppLifecycleManager {
    fun onAccountChanged()
}
