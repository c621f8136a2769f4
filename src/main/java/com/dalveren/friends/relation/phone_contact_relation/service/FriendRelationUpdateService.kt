/*
 * Keeps local two-way friend relations in step with the server. A background task fetches the full
 * remote list of two-way user ids, compares it with the locally stored ones, and asks the
 * repository to sync user info for ids found on only one side. A persisted, per-account version
 * number lets the server report that nothing changed, and in that case no sync runs.
 */
package com.dalveren.friends.relation.phone_contact_relation.service

import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetTwoWayRelationUserIdRequest
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService
import com.dalveren.friends.util.WhiteListUtils
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger

object FriendRelationUpdateService {
    private const val TAG = "FriendRelationUpdateProcessor"

    /**
     * Starts at -1 before the first successful fetch and is written only after every page of a
     * fetch has come back.
     */
    private var lastUpdateVersion: Int by Preference("last_two_way_update_version", -1, relatedWithAccount = true)

    private const val INIT_OFFSET = 0

    private const val MAX_LIMIT = 2000

    fun process() {
        AppLogger.info(TAG, "process is on")
        if (!WhiteListUtils.isUpdateRelationOn()) {
            AppLogger.info(TAG, "feature toggle is close")
            return
        }

        runOnTertiaryExecutor {
            val remoteUserIdList = getRemoteUserIdList(INIT_OFFSET)
            remoteUserIdList?.let {
                val recordList = FriendInitializer.phoneContactFriendRepository.getTwoWayUserIdsFromFriend()
                val originRemoveSet = remoteUserIdList.toMutableSet()
                originRemoveSet.retainAll(recordList)
                val originAddSet = remoteUserIdList.toMutableSet()
                originAddSet.addAll(recordList)

                // Users present on only one side (remote or local) need their info synced
                val originUserIdList = originAddSet - originRemoveSet
                FriendInitializer.phoneContactFriendRepository.syncUserInfoByUserId(originUserIdList.toList())
            }
        }
    }

    /**
     * Recurses once per page until the server returns cursor -1. If any page fails or reports an
     * unchanged version, the whole call returns null and the stored version stays as it was, so
     * the next run starts again from offset 0.
     */
    fun getRemoteUserIdList(cursor: Int): List<Long>? {
        val result = mutableListOf<Long>()
        val response = PhoneContactFriendService.INSTANCE.getTwoWayUserIdList(GetTwoWayRelationUserIdRequest(lastUpdateVersion, cursor, MAX_LIMIT))
        val responseData = response?.data
        responseData?.let { resp ->
            AppLogger.info(TAG, "response: ${resp.toString()}")
            if (resp.lastModifyVersion == lastUpdateVersion) {
                return null
            }
            resp.userIdList?.let { result.addAll(it) }
            if (resp.cursor != -1) {
                val nextPageList = getRemoteUserIdList(resp.cursor) ?: return null
                result.addAll(nextPageList)
            }
            AppLogger.info(TAG, "set last update version: ${resp.lastModifyVersion}")
            lastUpdateVersion = resp.lastModifyVersion
            return result
        }
        return null
    }
}
