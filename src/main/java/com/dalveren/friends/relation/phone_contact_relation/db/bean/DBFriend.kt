package com.dalveren.friends.relation.phone_contact_relation.db.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A phone-contact friend, one row per user in the friends database's sp_contact_friend_2 table
 * (the columns SDKContactModule migrates). isSeller is 1 for a seller, privacyPhone is "ON" when
 * the phone number is private, relation 3 is a two-way friend.
 */
@DatabaseTable(tableName = "sp_contact_friend_2")
data class DBFriend(
    @DatabaseField(id = true, columnName = "userId") var userId: Long = 0L,
    @DatabaseField(columnName = "userName") var userName: String? = null,
    @DatabaseField(columnName = "shopName") var shopName: String? = null,
    @DatabaseField(columnName = "portrait") var portrait: String? = null,
    @DatabaseField(columnName = "maskedPhoneNumber") var maskedPhoneNumber: String? = null,
    @DatabaseField(columnName = "relation") var relation: Int = 0,
    @DatabaseField(columnName = "chatCounter") var chatCounter: Int = 0,
    @DatabaseField(columnName = "lastActivityTime") var lastActivityTime: Int = 0,
    @DatabaseField(columnName = "isSeller") var isSeller: Int = 0,
    @DatabaseField(columnName = "privacyPhone") var privacyPhone: String? = null,
    @DatabaseField(columnName = "isMasked") var isMasked: Boolean = false
)
