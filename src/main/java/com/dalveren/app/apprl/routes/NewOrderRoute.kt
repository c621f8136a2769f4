package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** Placing a new order. */
class NewOrderRoute : ReactPageRoute("NEW_ORDER")
