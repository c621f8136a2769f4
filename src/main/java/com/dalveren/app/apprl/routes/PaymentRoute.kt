package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** Paying for an order. */
class PaymentRoute : ReactPageRoute("PAYMENT")
