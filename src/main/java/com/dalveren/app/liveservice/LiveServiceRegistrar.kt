/*
 * Registers LiveService with the service router as a singleton whose provider always returns the
 * one LiveServiceClient this object holds.
 */
package com.dalveren.app.liveservice

import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sz.serviceinterface.LiveService

object LiveServiceRegistrar {

    @JvmStatic
    fun register() {
        ServiceRouter.registerSingleton(
            LiveService::class.java
        ) { serviceProvider }
    }

    private val serviceProvider = LiveServiceClient()
}
