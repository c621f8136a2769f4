package com.dalveren.plugins.chatinterface.shopuserdetail

import com.dalveren.plugins.chatinterface.Result2

/**
 * The chat plug-in's lookup of a shop's and its owner's details, handed to the app through the
 * chat module.
 */
interface ShopUserDetailProvider {
    fun fetchShopUserDetail(shopId: Long): Result2<ShopUserDetailData>
}
