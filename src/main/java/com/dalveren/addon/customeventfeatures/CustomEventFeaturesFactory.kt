package com.dalveren.addon.customeventfeatures

/**
 * What the host hands the custom event add-on: the provider the events go to.
 */
interface CustomEventFeaturesFactory {
    fun provider(): CustomEventProvider
}
