/*
 * Holds the A/B test manager taken once from the application session.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.ABTestManager

class StoreHolder {
    val dataStore: ABTestManager

    init {
        dataStore = ShopeeApplication.get().appSession.getABTestManager()
    }
}
