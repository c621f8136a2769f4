/*
 * Sends a profile update request and, when it succeeds with a nickname set, writes the new
 * nickname into the current-user object, the login store and the stored user record. process does
 * the blocking call and returns Success or Failure with the server's error code and message;
 * onResult publishes that result on nicknameUpdated.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.UserShopInfoStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.UserApi
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.user.UpdateUserProfileV2Request
import com.dalveren.app.util.EventBus
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import javax.inject.Provider

class UpdateNickNameInteractor(
    dataEventBus: EventBus,
    val userApi: UserApi,
    val userInfoProvider: Provider<UserInfo>,
    val userStore: UserShopInfoStore,
    val loginStore: DataStore,
    val userLoginStore: UserLoginStore
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(dataEventBus) {
    class UpdateNickNameParams(val request: UpdateUserProfileV2Request) : BaseInteractor2.RequestData(
        "UpdateNickNameInteractor",
        "UpdateNickNameInteractor",
        0,
        false
    )

    sealed class UpdateNickNameResult {
        object Success : UpdateNickNameResult()
        data class Failure(val errorCode: Int?, val errorMessage: String?) : UpdateNickNameResult()
    }

    override fun onResult(result: Any) {
        val updateResult = result as UpdateNickNameResult
        val nicknameEvent = eventBus.events().nicknameUpdated
        nicknameEvent.data = updateResult
        nicknameEvent.fire()
    }

    override fun process(request: BaseInteractor2.RequestData): UpdateNickNameResult {
        val param = request as UpdateNickNameParams
        return try {
            val result = userApi.updateProfile(param.request).execute()
            val body = result.body() as BaseResponse?
            if (result.isSuccessful && body != null && body.isSuccess) {
                // Local copies change only after the server confirms; a request without a nickname
                // still reports Success but writes nothing locally.
                if (param.request.nickname != null) {
                    saveNickname(param)
                }
                UpdateNickNameResult.Success
            } else {
                UpdateNickNameResult.Failure(body?.errorCode, body?.errorMsg)
            }
        } catch (t: Throwable) {
            // Any throwable, including network errors, becomes a Failure with both fields null.
            UpdateNickNameResult.Failure(null, null)
        }
    }

    /**
     * The provided UserInfo is changed in place and saved to the login store even if no database
     * record exists; the database record and UserLoginStore are updated only when getUserInfo
     * finds the user.
     */
    fun saveNickname(params: UpdateNickNameParams) {
        val userInfo = userInfoProvider.get().apply {
            nickname = params.request.nickname
        }
        val dbUserInfo = userStore.getUserInfo(userInfo.userId)?.apply {
            setNickname(params.request.nickname)
        }
        loginStore.userInfoStore.save(userInfo)
        if (dbUserInfo != null) {
            userStore.saveUserInfo(dbUserInfo)
            userLoginStore.setUserInfo(dbUserInfo)
        }
    }
}
