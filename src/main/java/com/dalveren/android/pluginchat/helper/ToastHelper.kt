package com.dalveren.android.pluginchat.helper

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.ixtefen.android.appkit.tools.AppKitTools

/** Shows short toasts from the chat plugin on the main thread, with the application context. */
object ToastHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showToast(@StringRes resId: Int) = showToast(AppKitTools.string(resId))

    @JvmStatic
    fun showToast(text: String?) {
        if (text.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(AppKitTools.context, text, Toast.LENGTH_SHORT).show() }
    }
}
