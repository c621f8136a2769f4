/*
 * Gives each of three distribution statuses a display color. The color is read through
 * AppKitTools.getColor when that status object is first initialized and is kept after that.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel

import androidx.annotation.ColorInt
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R

sealed class ChatDistributionStatus(@ColorInt val colorRes: Int) {
    object Online : ChatDistributionStatus(AppKitTools.getColor(R.color.chat_distribution_status_online))
    object Hangup : ChatDistributionStatus(AppKitTools.getColor(R.color.chat_distribution_status_hangup))
    object Offline : ChatDistributionStatus(AppKitTools.getColor(R.color.chat_distribution_status_offline))
}
