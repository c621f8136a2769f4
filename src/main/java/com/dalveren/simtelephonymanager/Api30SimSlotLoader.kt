package com.dalveren.simtelephonymanager

import android.content.Context

/**
 * Loader for API 30 and later: MultiSimTelephony with the API 30 subscription reader it picks by
 * level.
 */
internal open class Api30SimSlotLoader(context: Context) : Api29SimSlotLoader(context)
