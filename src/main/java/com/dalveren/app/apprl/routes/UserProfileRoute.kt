package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** A user's profile. */
class UserProfileRoute : ReactPageRoute("USER_PROFILE")
