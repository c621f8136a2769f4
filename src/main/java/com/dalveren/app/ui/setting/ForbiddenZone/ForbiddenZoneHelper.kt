/*
 * Process-wide singleton holding a current view, a counter and a Timer, plus a formatter that
 * divides by 1024 to one decimal (2560f gives "2.5 MB").
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.view.View
import java.util.Locale
import java.util.Timer

object ForbiddenZoneHelper {
    var currentView: View? = null

    var sizeCount = 0

    var timer: Timer? = null

    fun formatMegabytes(bytes: Float): String {
        return String.format(
            Locale.ENGLISH,
            "%.1f MB",
            bytes / 1024
        )
    }
}
