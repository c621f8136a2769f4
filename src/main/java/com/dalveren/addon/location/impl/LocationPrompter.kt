package com.dalveren.addon.location.impl

/**
 * Hands the Play services settings check's outcome back to the location service that asked.
 */
class LocationPrompter(val service: LocationServiceImpl)
