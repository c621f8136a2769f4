package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** Shops and products near the user. */
class NearbyRoute : ReactPageRoute("NEARBY")
