package com.dalveren.app.apprl.routes

import com.dalveren.app.apprl.routes.base.ReactPageRoute

/** Picks a product to send in a chat; the params carry shopId, userId and userName (ChatProductSelectionData). */
class ChatProductSelectionRoute : ReactPageRoute("CHAT_PRODUCT_SELECTION")
