package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** The products the user liked. */
class MyLikesRoute : ReactPageRoute("MY_LIKES")
