package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** The user's purchases. */
class MyPurchasesRoute : ReactPageRoute("MY_PURCHASES")
