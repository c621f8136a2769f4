package com.dalveren.addon.application.impl

/**
 * Why no advertising ID could be given: limited ad tracking, no Google services (or repairable
 * ones), or any other failure.
 */
enum class AdvertisingIdState {
    LAT, NoGoogleService, NoGoogleServiceRepairable, Exception
}
