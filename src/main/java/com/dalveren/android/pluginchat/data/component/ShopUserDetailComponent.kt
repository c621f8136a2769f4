/*
 * Fetches a shop's details and its user's details from ChatApi, writes them into the local
 * shop-info and user-info tables, and returns them as CplShopDetail and CplUserDetail. The request
 * fails only on an unsuccessful HTTP result, a missing body, or a body flagged as unsuccessful.
 * Database errors are logged and skipped, so a successful fetch still returns data even when
 * caching fails. Absent fields fall back to -1, false or an empty string.
 */
package com.dalveren.android.pluginchat.data.component

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.android.pluginchat.data.database.bean.ShopInfoEntity
import com.dalveren.android.pluginchat.data.store.ShopInfoStore
import com.dalveren.android.pluginchat.data.store.UserInfoStore
import com.dalveren.android.pluginchat.domain.mapper.UserDetailMapper
import com.dalveren.android.pluginchat.network.http.api.ChatApi
import com.dalveren.android.pluginchat.network.http.data.shopinfo.GetShopUserDetailRequest
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopDetail
import com.dalveren.android.pluginchat.network.http.data.shopinfo.UserDetail
import com.dalveren.android.pluginchat.toError
import com.dalveren.plugins.chatinterface.Result2
import com.dalveren.plugins.chatinterface.shopuserdetail.CplShopDetail
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailData
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailProvider
import com.dalveren.plugins.chatinterface.shopuserdetail.CplUserDetail
import java.sql.SQLException

class ShopUserDetailComponent(
    private val chatApi: ChatApi,
    private val shopInfoStore: ShopInfoStore,
    private val userInfoStore: UserInfoStore,
) : ShopUserDetailProvider {
    override fun fetchShopUserDetail(shopId: Long): Result2<ShopUserDetailData> {
        return try {
            val result = chatApi.getShopUserDetail(
                GetShopUserDetailRequest(shopId.toString())
            ).toResponse()

            val response = result.body
            // All three checks must pass: the HTTP result is successful, the body is not null, and
            // the body's own isSuccess flag is true.
            if (!result.isSuccessful || response == null || !response.isSuccess) {
                return result.toError()
            }

            val shopDetail: ShopDetail? = response.data?.shopDetail
            val userDetail: UserDetail? = response.data?.userDetail

            // Reuse the stored shop info when there is one
            val shopInfo = try {
                // A missing row or an SQLException both lead to a new ShopInfoEntity, which
                // createOrUpdate then inserts.
                shopInfoStore.shopInfoDao.dao.queryForId(shopId)
            } catch (e: SQLException) {
                Logger2.error(e)
                null
            } ?: ShopInfoEntity()

            // The stored fields are overwritten with the fresh values. Fields missing from the
            // response are written as -1 or false rather than left unchanged.
            shopInfo.apply {
                setShopId(shopId)
                setItemCount(shopDetail?.itemCount ?: -1)
                setSeller(userDetail?.seller ?: false)
                setChatDisabled(shopDetail?.shopSetting?.isChatDisabled ?: false)
                setDisableMakeOffer(shopDetail?.shopSetting?.disableMakeOffer ?: -1)
                try {
                    shopInfoStore.shopInfoDao.dao.createOrUpdate(this)
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }

            // A user row is written only when the response includes user details.
            userDetail?.let { detail ->
                val userInfo = UserDetailMapper.toUserDbBean(detail)
                try {
                    userInfoStore.userInfoDao.dao.createOrUpdate(userInfo)
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }

            // The value -1 stands in for an unknown user id in both returned objects.
            val uid = userDetail?.userId ?: -1L
            // The elvis operator binds tighter than !=, so this reads as (value ?: -1) != 1. A
            // value of 1 disables offers, while 0 or a missing value enables them.
            val isOfferEnabled = shopDetail?.shopSetting?.disableMakeOffer ?: -1 != 1
            val isVacationMode = userDetail?.holidayModeOn ?: false
            val isPhoneNumberPublic = userDetail?.phonePublic ?: false
            val isSeller = userDetail?.seller ?: false
            val itemCount = shopDetail?.itemCount ?: -1
            val phone = userDetail?.phone ?: ""

            val shopDetail2 = CplShopDetail(
                userId = uid,
                isOfferEnabled = isOfferEnabled,
                isPhonePublic = isPhoneNumberPublic,
                isHolidayModeOn = isVacationMode,
                itemCount = itemCount,
                phone = phone
            )

            val userDetail2 = CplUserDetail(
                userId = uid,
                shopId = shopId,
                phone = phone,
                isPhonePublic = isPhoneNumberPublic,
                isHolidayModeOn = isVacationMode,
                status = userDetail?.status ?: -1,
                userName = userDetail?.userName ?: "",
                portrait = userDetail?.portrait ?: "",
                isSeller = isSeller,
                isSemiInactive = userDetail?.semiInactive ?: false,
                isAutoTranslationEnabled = userDetail?.accessSetting?.autoTranslationEnabled ?: false
            )
            // Both returned objects share the same userId, phone and public-phone and holiday
            // flags.
            return Result2.Success(ShopUserDetailData(shopDetail2, userDetail2))
        } catch (e: Exception) {
            // Exceptions thrown outside the inner database try blocks, such as a failure in the
            // API call, end up here as Result2.Error.
            Result2.Error(e)
        }
    }
}
