/*
 * Maps one cpl_user_info row to an object through ORMLite annotations. userId is the id field, so
 * ORMLite's id-based calls such as createOrUpdate match rows by user_id.
 */
package com.dalveren.android.pluginchat.data.database.bean

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * ORMLite needs to build objects from query results.
 */
@DatabaseTable(tableName = "cpl_user_info")
class UserInfo2(
    @DatabaseField(
        id = true,
        columnName = "user_id"
    ) var userId: Long = 0,
    @DatabaseField(columnName = "phone") var phone: String = "",
    @DatabaseField(columnName = "phone_public") var isPhonePublic: Boolean = false,
    @DatabaseField(columnName = "holiday_mode_on") var isHolidayModeOn: Boolean = false,
    @DatabaseField(columnName = "status") var status: Int = 0,
    @DatabaseField(columnName = "user_name") var userName: String = "",
    @DatabaseField(columnName = "portrait") var portrait: String = "",
    @DatabaseField(columnName = "is_seller") var isSeller: Boolean = false,
    @DatabaseField(columnName = "is_semi_inactive") var isSemiInactive: Boolean = false,
    @DatabaseField(columnName = "auto_translation_enabled") var isAutoTranslationEnabled: Boolean = false
)
