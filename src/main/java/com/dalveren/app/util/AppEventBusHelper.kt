/*
 * Applies a nickname arriving on the event bus to the signed-in user: the session's UserInfo, the
 * login store's cache and, when one exists, the stored DBUserInfo row. eventListener hands every
 * event to a new UserInfoSyncTask on the tertiary executor, so the bus thread does no database
 * work. The task reads the row by user id and writes it at most once, in one of two ways chosen by
 * the row's age.
 */
package com.dalveren.app.util

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.TcpApmHelper
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.database.orm.dao.ShopInfoDao
import com.dalveren.app.database.orm.dao.UserInfoDao
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import java.sql.SQLException

object AppEventBusHelper {
    val eventStore by lazy { EventBus() }

    /**
     * The listener does no work itself. Each event becomes a UserInfoSyncTask run through
     * runOnTertiaryExecutor.
     */
    val eventListener: EventListener2 =
        EventListener2 { event -> runOnTertiaryExecutor(UserInfoSyncTask(event)::run) }

    /**
     * Each run handles one event and fetches every store and DAO from the application again.
     */
    class UserInfoSyncTask(
        private val event: BusEvent?
    ) : Runnable {
        override fun run() {
            // A null event, or data that is not a String, makes the task do nothing.
            val nickname: String? = event?.data as? String
            nickname?.let {
                val app = ShopeeApplication.get()
                val userInfoStore: UserShopInfoStore = app.appComponent.userInfoStore()
                val userLoginStore: UserLoginStore = app.appComponent.userLoginStore()
                val userInfo: UserInfo = ShopeeApplication.get().appSession.userInfo()
                val userInfoDao: UserInfoDao? =
                    DatabaseManager.getInstance().daoMap["USER_INFO_DAO"] as UserInfoDao?
                val shopinfodao: ShopInfoDao? =
                    DatabaseManager.getInstance().daoMap["SHOP_INFO_DAO"] as ShopInfoDao?
                userInfo.setNickname(it)
                // The in-memory nickname is already set here, so it stays changed even if every
                // database step below fails.
                val userId = userInfo.getUserId()
                // A SQLException is logged and gives null, which skips both database writes and
                // saveUserInfo; the cache update still runs.
                var dbUserInfo: DBUserInfo? = try {
                    val dao = userInfoDao!!.dao
                    val result = dao.queryForId(userId) as DBUserInfo?
                    TcpApmHelper.trackQuery(dao, result)
                    result
                } catch (e: SQLException) {
                    Logger2.exception(e)
                    null
                }
                // Records older than a day are stamped, updated with the new nickname and saved
                if (dbUserInfo != null && TimeHelper.nowSeconds() - dbUserInfo.updateTime > 86400) {
                    // Example: a row last updated 90000 s ago passes the 86400 check and is
                    // written here, while one updated 3600 s ago goes to the block below.
                    try {
                        val dao = userInfoDao!!.dao
                        dbUserInfo.nickname = it
                        dbUserInfo.updateTime = TimeHelper.nowSeconds()
                        dao.createOrUpdate(dbUserInfo)
                    } catch (e: SQLException) {
                        Logger2.exception(e)
                    }
                    // Clearing the variable keeps the block below from saving again, so a stale
                    // row never reaches saveUserInfo.
                    dbUserInfo = null
                }
                var queryDBUserInfo: DBUserInfo? = null
                // A row at most 86400 s old takes the new nickname here and is saved below with a
                // fresh updateTime.
                if (dbUserInfo != null) {
                    dbUserInfo.nickname = it
                    queryDBUserInfo = dbUserInfo
                }
                userLoginStore.userInfoCache.update(userInfo)
                queryDBUserInfo?.let { info ->
                    try {
                        val dao = userInfoDao!!.dao
                        info.updateTime = TimeHelper.nowSeconds()
                        dao.createOrUpdate(info)
                    } catch (e: SQLException) {
                        Logger2.exception(e)
                    }
                    // Runs even when createOrUpdate threw, with the row as changed in memory.
                    userInfoStore.saveUserInfo(info)
                }
            }
        }
    }
}
