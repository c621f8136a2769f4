package com.dalveren.app.network.internalconnection

import com.dalveren.app.appuser.UserComponent

/**
 * The in-app connection context, bound to the user session it was created with. InternalConnectionHolder
 * creates the one instance on first access; its users only force that creation.
 */
class InternalConnection(val session: UserComponent)
