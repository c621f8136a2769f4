/*
 * Gson model holding the opposite subaccount user's info, which may be null.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SubaccountSubaccountConvInfo(
    @SerializedName("opposite_subaccount_user_info")
    val subAccountUserInfo: SubaccountUserInfo?
)
