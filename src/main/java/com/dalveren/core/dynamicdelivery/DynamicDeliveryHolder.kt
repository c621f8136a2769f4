package com.dalveren.core.dynamicdelivery

/**
 * The dynamic delivery implementation the app set at start.
 */
object DynamicDeliveryHolder {
    @JvmField
    @Volatile
    var factory: DynamicDeliveryFactory? = null
}
