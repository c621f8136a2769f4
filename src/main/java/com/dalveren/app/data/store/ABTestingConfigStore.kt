package com.dalveren.app.data.store

import android.content.SharedPreferences

/**
 * The A/B testing configuration last received from the server, kept as JSON under "Data" in the
 * user's "ab_testing" preferences (ABTestManager reads and writes it).
 */
class ABTestingConfigStore(@JvmField val prefs: SharedPreferences)
