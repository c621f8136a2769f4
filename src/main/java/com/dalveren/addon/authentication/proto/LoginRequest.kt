package com.dalveren.addon.authentication.proto

import com.google.gson.annotations.SerializedName

/**
 * A page's sign-in request, parsed from its JSON: hidePopup 1 opens the login page at once,
 * any other value asks first; the rest is handed on to the login page.
 */
class LoginRequest(
    @SerializedName("hidePopup") val hidePopup: Int,
    @SerializedName("redirectTab") val redirectTab: String?,
    @SerializedName("redirectPath") val redirectPath: String?,
    @SerializedName("acquisitionSource") val acquisitionSource: String?,
    @SerializedName("hideHelp") val isHideHelp: Boolean,
    @SerializedName("hideSignup") val isHideSignup: Boolean,
    @SerializedName("hideThirdParty") val isHideThirdParty: Boolean,
    @SerializedName("showMainSubAccount") val isShowMainSubAccount: Boolean
)
