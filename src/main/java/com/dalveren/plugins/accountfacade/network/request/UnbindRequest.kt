package com.dalveren.plugins.accountfacade.network.request

/**
 * Removes the phone binding of the account; AccountRequests.sendUnbind sends it.
 */
class UnbindRequest
