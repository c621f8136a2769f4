/*
 * Reports a fixed region code, "AR", to marketplace view components.
 */
package com.dalveren.app.marketplacecomponents.utils

import com.dalveren.app.data.store.DeviceStore
import com.dalveren.marketplacecomponents.view.MarketplaceViewHolder

class ArgentinaRegionProvider(
    deviceStore: DeviceStore
) : MarketplaceViewHolder {
    override fun getRegion(): String {
        return "AR"
    }
}
