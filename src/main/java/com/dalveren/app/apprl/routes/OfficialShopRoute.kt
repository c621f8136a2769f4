package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** The official shops. */
class OfficialShopRoute : ReactPageRoute("OFFICIAL_SHOP")
