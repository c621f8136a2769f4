package com.dalveren.simtelephonymanager

import android.content.Context

/**
 * Loader for API 29: MultiSimTelephony with the API 29 subscription reader it picks by level.
 */
internal open class Api29SimSlotLoader(context: Context) : MultiSimTelephony(context)
