/*
 * Copies a network user detail into a new database bean, replacing missing numbers with -1,
 * missing strings with empty text, and missing flags with false.
 */
package com.dalveren.android.pluginchat.domain.mapper

import com.dalveren.android.pluginchat.data.database.bean.UserInfo2
import com.dalveren.android.pluginchat.network.http.data.shopinfo.UserDetail

object UserDetailMapper {

    fun toUserDbBean(userDetail: UserDetail): UserInfo2 {
        return UserInfo2().also { bean ->
            bean.userId = userDetail.userId ?: -1L
            bean.phone = userDetail.phone ?: ""
            bean.isPhonePublic = userDetail.phonePublic ?: false
            bean.isHolidayModeOn = userDetail.holidayModeOn ?: false
            bean.status = userDetail.status ?: -1
            bean.userName = userDetail.userName ?: ""
            bean.portrait = userDetail.portrait ?: ""
            bean.isSeller = userDetail.seller ?: false
            bean.isSemiInactive = userDetail.semiInactive ?: false
            // This flag is read from the nested accessSetting, so it becomes false when either
            // accessSetting or the flag itself is missing.
            bean.isAutoTranslationEnabled = userDetail.accessSetting?.autoTranslationEnabled ?: false
        }
    }

}
