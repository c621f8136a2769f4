/*
 * Describes one friend record both as a Gson-mapped object and as a row of the shopee_friend
 * SQLite table. Gson writes camelCase keys such as friendUid but also accepts the snake_case
 * column names when reading, so JSON keyed either way fills the same fields. The companion holds
 * the column names, the status and source codes, and the statement that creates the table.
 */
package com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean

import com.google.gson.annotations.SerializedName

/**
 * 好友表数据实体类
 */
data class ShopeeFriend(
    /* 好友主键 */
    @SerializedName(
        value = "friendUid",
        alternate = ["friend_uid"]

    )
    val friendUid: Long,
    /* 好友来源 */
    @SerializedName(
        value = "source"
    )
    val source: Int?,
    /* 好友名字 */
    @SerializedName(value = "friendName", alternate = ["friend_name"])
    val friendName: String?,
    /* 好友用户名 */
    @SerializedName(value = "userName", alternate = ["username"])
    val userName: String?,
    /* 是否是卖家 */
    @SerializedName(value = "isSeller", alternate = ["is_seller"])
    val isSeller: Boolean?,
    /* 好友头像 */
    @SerializedName(value = "portrait")
    val portrait: String?,
    /* 用户状态 定义如下 */
    @SerializedName(value = "status")
    val status: Int?
) {
    companion object {
        const val FRIEND_UID = "friend_uid"
        const val SOURCE = "source"
        const val FRIEND_NAME = "friend_name"
        const val USERNAME = "username"
        const val IS_SELLER = "is_seller"
        const val PORTRAIT = "portrait"
        const val STATUS = "status"
        const val LAST_ACTIVITY_TIME = "last_activity_time"
        const val SHOPEE_FRIEND_TABLE_NAME = "shopee_friend"

        /* 用户状态 正常 */
        const val STATUS_NORMAL = 1

        /* 用户状态 屏蔽 */
        const val STATUS_BLOCK = 2

        /* 用户状态 被屏蔽 */
        const val STATUS_BLOCKED = 3

        /* 好友来源 1: 通讯录好友 */
        const val SOURCE_CONTACT = 1

        /* 好友来源 2：FB好友 */
        const val SOURCE_FACEBOOK = 2

        /* 好友来源 3：既有FB 又有通讯录好友 */
        const val SOURCE_CONTACT_AND_FACEBOOK = 3

        /**
         * Makes friend_uid a non-null primary key, so a second row with the same uid conflicts.
         * SQLite has no boolean type, so is_seller is an INTEGER. Every other column may be null,
         * matching the nullable fields.
         */
        const val CREATE_TABLE: String =
            "CREATE TABLE IF NOT EXISTS `" + SHOPEE_FRIEND_TABLE_NAME + "` (`" +
                FRIEND_UID + "` INTEGER NOT NULL,`" +
                SOURCE + "` INTEGER,`" +
                FRIEND_NAME + "` TEXT,`" +
                USERNAME + "` TEXT,`" +
                IS_SELLER + "` INTEGER,`" +
                PORTRAIT + "` TEXT,`" +
                STATUS + "` INTEGER,PRIMARY KEY(`" +
                FRIEND_UID + "`));"
    }
}
