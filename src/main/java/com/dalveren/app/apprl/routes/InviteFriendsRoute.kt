package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** Inviting friends to the app. */
class InviteFriendsRoute : ReactPageRoute("INVITE_FRIENDS")
