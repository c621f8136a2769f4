/*
 * Cancel closes the host activity, taking closeForSunmi when Build.BRAND matches the checked brand
 * ignoring case and close otherwise; confirm does nothing.
 */
package com.dalveren.app.ui.base.legacydelegate

import android.os.Build
import com.dalveren.materialdialogs.MaterialDialog

class BrandDialogCallback(val host: LegacyDialogHost) : MaterialDialog.MaterialDialogCallback() {
  override fun onNegative(dialog: MaterialDialog) {
    if ("sunmi".equals(Build.BRAND, ignoreCase = true)) {
      host.activity.closeForSunmi()
    } else {
      host.activity.close()
    }
  }

  override fun onPositive(dialog: MaterialDialog) {}
}
