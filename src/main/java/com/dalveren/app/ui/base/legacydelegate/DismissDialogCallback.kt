/*
 * Both buttons behave the same: dismiss the dialog, turn NetworkManager off, then close the host
 * activity, with a brand check choosing closeForSunmi or close.
 */
package com.dalveren.app.ui.base.legacydelegate

import android.os.Build
import com.dalveren.app.network.NetworkManager
import com.dalveren.materialdialogs.MaterialDialog

class DismissDialogCallback(val host: LegacyDialogHost) : MaterialDialog.MaterialDialogCallback() {
  override fun onPositive(dialog: MaterialDialog) {
    dialog.dismiss()

    NetworkManager.getInstance().setEnabled(false)

    // Build.BRAND is compared ignoring case, so any capitalisation of the brand takes the
    // closeForSunmi path.
    if ("sunmi".equals(Build.BRAND, ignoreCase = true)) {
      host.activity.closeForSunmi()
    } else {
      host.activity.close()
    }
  }

  override fun onNegative(dialog: MaterialDialog) {
    dialog.dismiss()

    NetworkManager.getInstance().setEnabled(false)

    if ("sunmi".equals(Build.BRAND, ignoreCase = true)) {
      host.activity.closeForSunmi()
    } else {
      host.activity.close()
    }
  }
}
