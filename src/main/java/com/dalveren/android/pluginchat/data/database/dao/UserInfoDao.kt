/*
 * Fixes UserInfo2 as the type with a Long id, matching its userId key; ChatDatabaseManager
 * registers it under USER_INFO_DAO.
 */
package com.dalveren.android.pluginchat.data.database.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.android.pluginchat.data.database.bean.UserInfo2

class UserInfoDao(helper: DatabaseHelper) :
    BaseDao<UserInfo2, Long>(helper, UserInfo2::class.java)
