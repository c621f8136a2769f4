/*
 * Holds one FB contact, both as a database row and as a Gson-parsed object, and keeps the table's
 * SQL schema in its companion. Each SerializedName lists a camelCase key with a snake_case
 * alternate, so JSON in either style parses; portrait has only the one key.
 */
package com.dalveren.friends.fbcontact.db.bean

import com.google.gson.annotations.SerializedName

data class FBContact(
    @SerializedName(value = "userId", alternate = ["user_id"]) val userId: Long,
    @SerializedName(value = "userName", alternate = ["username"]) val userName: String?,
    @SerializedName(value = "isMask", alternate = ["is_mask"]) val isMask: Boolean?,
    @SerializedName(value = "portrait") val portrait: String?,
    @SerializedName(value = "isSeller", alternate = ["is_seller"]) val isSeller: Boolean?
){
    companion object {
        const val FACEBOOK_FRIEND_TABLE_NAME = "fb_contact"

        const val USERNAME = "username"
        const val USER_ID = "user_id"
        const val PORTRAIT = "portrait"
        const val IS_SELLER = "is_seller"
        const val IS_MASK = "is_mask"
        /**
         * user_id is the primary key, so there is one row per user id. The nullable Boolean fields
         * are stored as nullable INTEGER columns.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `$FACEBOOK_FRIEND_TABLE_NAME` " +
                "(`$USER_ID` INTEGER NOT NULL," +
                "`$USERNAME` TEXT," +
                "`$IS_MASK` INTEGER," +
                "`$PORTRAIT` TEXT," +
                "`$IS_SELLER` INTEGER," +
                "PRIMARY KEY(`$USER_ID`));"
    }
}
