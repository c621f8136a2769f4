/*
 * Holds one angbao status entry parsed by Gson and picks the status text that matches the app's
 * language, falling back to the default text.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ChatDisplayText
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.bean.BaseParams

data class ChatAngbaoDetails(
    @SerializedName("message_id")
    val messageId: String?,
    @SerializedName("angbao_id")
    val angbaoId: String?,
    @SerializedName("angbao_status")
    val angbaoStatus: Int,
    @SerializedName("is_final")
    val isFinal: Boolean,
    @SerializedName("angbao_status_display_text")
    val angbaoStatusDisplayText: ChatDisplayText?
): BaseParams() {

    val translatedText: String?
        get() {
            // The !! throws if the module registry is not yet set.
            val appId = moduleRegistry!!.appInfoProvider.appInfo.language
            // The first translation whose language equals the app language is returned, even if
            // later entries also match.
            angbaoStatusDisplayText?.translatedText?.forEach {
                if (it.language == appId) return it.text
            }
            // Reached when nothing matches or there are no translations; may still be null.
            return angbaoStatusDisplayText?.text
        }

}
