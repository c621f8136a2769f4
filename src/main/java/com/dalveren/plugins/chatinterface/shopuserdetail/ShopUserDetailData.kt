/*
 * Pairs a CplShopDetail with a CplUserDetail; equality compares both.
 */
package com.dalveren.plugins.chatinterface.shopuserdetail

data class ShopUserDetailData(
    val shopDetail: CplShopDetail,
    val userInfo: CplUserDetail
)
