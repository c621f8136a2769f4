package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** The user's wallet. */
class WalletRoute : ReactPageRoute("WALLET")
