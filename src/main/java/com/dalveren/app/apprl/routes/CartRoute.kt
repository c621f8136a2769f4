package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** The shopping cart. */
class CartRoute : ReactPageRoute("CART")
