/*
 * Receives the submitted sign-in form from the page and turns it into the activity's result.
 * Without both code and id_token, it finishes with result code 3 and Apple's error. Otherwise it
 * finishes with RESULT_OK, the tokens and any parsed name, which parseResult then reads.
 */
package com.dalveren.app.ui.auth2.apple

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import com.dalveren.sdk.util.GsonUtil

internal class AppleFormInterceptor(private val activity: Activity) {

    @JavascriptInterface
    fun processFormData(formData: String) {
        // Expects "name=value" pairs split by "|". For example, "code=a|id_token=b" gives {code=a,
        // id_token=b}, and a repeated name keeps its last value.
        val resultMap = formData.split("|").associate {
            val name = it.substringBefore("=")
            val value = it.substringAfter("=")
            name to value
        }
        val authCode = resultMap["code"]
        val idToken = resultMap["id_token"]
        val error = resultMap["error"]
        val user = resultMap["user"]

        if (authCode.isNullOrEmpty() || idToken.isNullOrEmpty()) {
            val intent = Intent().apply {
                putExtra("KEY_ERROR", error)
            }
            activity.setResult(3, intent)
            activity.finish()
        } else {
            // A missing or malformed user JSON only drops the name extras.
            val userInformation = try {
                GsonUtil.GSON.fromJson(user, AppleUserInformation::class.java)
            } catch (e: Throwable) {
                null
            }

            val intent = Intent().apply {
                putExtra("KEY_CODE", authCode)
                putExtra("KEY_ID_TOKEN", idToken)
                userInformation?.name?.run {
                    putExtra("KEY_FIRST_NAME", firstName)
                    putExtra("KEY_LAST_NAME", lastName)
                }
            }
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
