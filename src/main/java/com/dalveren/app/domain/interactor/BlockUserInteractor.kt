package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventDispatcher
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.BlockUserStore
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser
import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.http.data.user.BlockUserRequest
import com.dalveren.app.network.http.data.user.BlockUserResponse

class BlockUserInteractor(
    dataEventBus: com.dalveren.app.util.EventBus,
    private val userApi: UserApi,
    private val blockUserStore: BlockUserStore
) : BaseInteractor(dataEventBus) {

    var userId: Long = 0
    var blocked: Boolean = false

    /**
     * The local store changes only when the HTTP call succeeds and the body reports isSuccess.
     * Otherwise an error event carries the server's code and message, both null without a body.
     * Exceptions are logged and send an error event with a null code and message.
     */
    override fun execute() {
        try {
            val response = userApi.blockUser(BlockUserRequest(userId, blocked)).execute()
            if (response.isSuccessful && response.body() != null && (response.body() as BlockUserResponse).isSuccess) {
                val user = findOrCreateUser()

                val items = ArrayList<DBBlockUser>()
                items.add(user)
                blockUserStore.saveBlockUsers(items)

                EventDispatcher.dispatch(
                    "BLOCK_USER_SUCCESS",
                    BusEvent(user),
                    EventDispatcher.BusType.NETWORK_BUS
                )
            } else {
                val resultEvent = BlockUserResponse()
                resultEvent.errorCode = (response.body() as BlockUserResponse?)?.errorCode
                resultEvent.errorMsg = (response.body() as BlockUserResponse?)?.errorMsg

                EventDispatcher.dispatch(
                    "BLOCK_USER_ERROR",
                    BusEvent(resultEvent),
                    EventDispatcher.BusType.NETWORK_BUS
                )
            }
        } catch (e: Exception) {
            Logger2.exception(e)
            EventDispatcher.dispatch(
                "BLOCK_USER_ERROR",
                BusEvent(BlockUserResponse()),
                EventDispatcher.BusType.NETWORK_BUS
            )
        }
    }

    override fun getName(): String {
        return "BlockUserInteractor"
    }

    /**
     * Reuses the stored row for userId so saving updates it instead of adding a duplicate. A new
     * row gets the current store size as its sort index, e.g. 3 stored rows give 3.
     */
    private fun findOrCreateUser(): DBBlockUser {
        var user: DBBlockUser? = null
        val iter = blockUserStore.getAllBlockUsers().iterator()
        while (iter.hasNext()) {
            val tmpUser = iter.next()
            if (tmpUser!!.getUserId() == userId) {
                user = tmpUser
                break
            }
        }

        if (user == null) {
            user = DBBlockUser()
            user.setSortIndex(blockUserStore.getAllBlockUsers().size)
        }

        user.setUserId(userId)
        user.setBlocked(blocked)
        return user
    }
}
