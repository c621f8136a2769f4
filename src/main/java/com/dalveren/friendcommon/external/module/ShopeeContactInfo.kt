package com.dalveren.friendcommon.external.module

import com.google.gson.annotations.SerializedName

/**
 * A synced contact as the server answers it: the account and its type that key the stored
 * contact, the user the server matched to it (0 when none) and that user's name.
 * JSON names are guesses.
 */
class ShopeeContactInfo(
    @SerializedName("account")
    override val account: String?,
    @SerializedName("acc_type")
    override val accType: Int?,
    @SerializedName("userid")
    override val userId: Long?,
    @SerializedName("username")
    val username: String?,
) : ContactAccount
