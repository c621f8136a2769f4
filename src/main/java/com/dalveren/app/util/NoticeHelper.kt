/*
 * Shows icon toasts through ToastManager with text from BBAppResource: showErrorByCode and
 * showStringResource resolve a string and pass it to showMessage, which uses the error icon and
 * falls back to the system-error text on null. Only showSuccessMessage uses the success icon.
 */
package com.dalveren.app.util

import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.app.manager.ToastManager
import com.dalveren.ar.R

object NoticeHelper {
    // -100 is the network error code; every other code is shown as a system error
    @JvmStatic
    fun showErrorByCode(code: Int) {
        showMessage(
            if (code == -100) BBAppResource.string(R.string.sp_network_error) else BBAppResource.string(
                R.string.sp_system_error
            )
        )
    }

    /**
     * Shows the same toast as showMessage(null).
     */
    @JvmStatic
    fun showSystemError() {
        ToastManager.instance.showIconToast(
            BBAppResource.string(R.string.sp_system_error),
            R.drawable.ic_notice_error
        )
    }

    @JvmStatic
    fun showStringResource(res: Int) {
        showMessage(BBAppResource.string(res))
    }

    @JvmStatic
    fun showMessage(message: String?) {
        ToastManager.instance.showIconToast(
            message ?: BBAppResource.string(R.string.sp_system_error),
            R.drawable.ic_notice_error
        )
    }

    @JvmStatic
    fun showSuccessMessage(message: String) {
        ToastManager.instance.showIconToast(message, R.drawable.ic_notice_successful)
    }
}
