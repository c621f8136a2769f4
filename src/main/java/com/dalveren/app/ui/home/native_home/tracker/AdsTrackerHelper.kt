/*
 * Provides helpers for assembling ads payload lists, reading the two tracker token cookies and
 * posting a finished payload as plain text to the ads API on the IO scheduler.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.AdsApi
import com.dalveren.cookiesmanager.CookieFacade
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Helper for building and sending advertising tracker payloads to the ads API.
 */
object AdsTrackerHelper {
    /**
     * Resolved once, on first access to this object, from the application component, which must
     * already exist at that point.
     */
    val adsApi: AdsApi = ShopeeApplication.get().component.adsApi()

    /**
     * Zero stands for absent: 0 appends null and 7 appends 7, so a real zero can never be sent.
     */
    fun addIntOrNull(list: ArrayList<Any?>, value: Int) {
        if (value != 0) {
            list.add(value)
        } else {
            list.add(null)
        }
    }

    fun addLongOrNull(list: ArrayList<Any?>, value: Long) {
        if (value != 0L) {
            list.add(value)
        } else {
            list.add(null)
        }
    }

    /**
     * Wraps the value in double quotes without escaping it, so a value that contains quotes must
     * be escaped beforehand; null or empty appends null.
     */
    fun addQuotedString(list: ArrayList<Any?>, value: String?) {
        if (!TextUtils.isEmpty(value)) {
            list.add("\"$value\"")
        } else {
            list.add(null)
        }
    }

    /**
     * For abc it appends "\"abc\"", a quoted string whose own content carries escaped quotes; null
     * or empty appends null.
     */
    fun addEscapedQuotedString(list: ArrayList<Any?>, value: String?) {
        if (!TextUtils.isEmpty(value)) {
            list.add("\"\\\"$value\\\"\"")
        } else {
            list.add(null)
        }
    }

    /**
     * Fetches the SPC_T_ID and SPC_T_IV values from cookies.
     * Returns an array of [id, iv], with null entries if not found or on error.
     */
    fun fetchCookieIdAndIv(): Array<String?> {
        return try {
            val cookie = CookieFacade.getCookie("https://mall.store.example/__t__")
            val parts = cookie.split(";")
            val values = arrayOfNulls<String>(2)
            val cleanedParts = java.util.ArrayList<String>()
            for (part in parts) {
                // Spaces are removed inside each entry as well, not only at its ends.
                cleanedParts.add(part.trim().replace(" ", ""))
            }
            for (entry in cleanedParts) {
                if (entry.startsWith("SPC_T_ID")) {
                    // Index 9 skips the eight-character key plus its equals sign, so SPC_T_ID=abc
                    // yields abc; a value that starts with a quote is skipped and its slot stays
                    // null.
                    val value = entry.substring(9, entry.length)
                    if (!value.startsWith("\"")) {
                        values[0] = value.replace("\"", "")
                    }
                }
                if (entry.startsWith("SPC_T_IV")) {
                    val value = entry.substring(9, entry.length)
                    if (!value.startsWith("\"")) {
                        values[1] = value.replace("\"", "")
                    }
                }
            }
            Logger2.debug("AppStartHelper_ id found = ${values[0] != null} -- iv found = ${values[1] != null}")
            values
        } catch (e: Exception) {
            Logger2.error("Error getting id and iv for ads.", e)
            arrayOfNulls(2)
        }
    }

    /**
     * Sends an ads tracker payload to the ads API.
     */
    fun sendPayload(data: String) {
        // Errors raised while building the body or subscribing are logged here; errors from the
        // request itself go to the error consumer.
        try {
            val requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), data)
            adsApi.sendAdsEvent(requestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(AdsNoopSuccessConsumer, AdsNoopErrorConsumer)
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }
}
