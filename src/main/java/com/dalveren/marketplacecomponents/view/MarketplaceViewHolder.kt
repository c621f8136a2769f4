package com.dalveren.marketplacecomponents.view

/**
 * Tells the components the host's region (a country code such as "AR"), which picks the
 * region's variant of a view (e.g. the buyer-group label's icon). The host registers its region's
 * provider as a service of the component context.
 */
interface MarketplaceViewHolder {
    fun getRegion(): String
}
