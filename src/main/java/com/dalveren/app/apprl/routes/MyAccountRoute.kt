package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** The user's account page. */
class MyAccountRoute : ReactPageRoute("MY_ACCOUNT")
