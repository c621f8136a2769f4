/*
 * Appends space-separated key=value items to the given user agent and adds the React Native bundle
 * version only for business accounts; trim drops the leading space when the input is null or
 * empty, so null gives "app_type=1".
 */
package com.dalveren.app.network.useragent

import com.dalveren.app.react.ReactApplication
import com.dalveren.app.util.client.ClientApiFactory

object UserAgentHelper {

    @JvmStatic
    fun buildUserAgent(userAgent: String?): String {
        val builder = StringBuilder(userAgent ?: "")
        val items = if (ClientApiFactory.BusinessAccountInfo.isToBAccount()) {
            listOf(
                "app_type=1",
                "shopee_rn_bundle_version=${ReactApplication.get().bundleVersion}"
            )
        } else {
            listOf(
                "app_type=1"
            )
        }
        items.forEach {
            builder.append(" $it")
        }
        return builder.toString().trim()
    }
}
