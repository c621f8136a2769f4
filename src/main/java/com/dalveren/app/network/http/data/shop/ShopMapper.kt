/*
 * Converts an app-side ShopExtInfo, which may be null, into the protocol ShopExtInfo by copying
 * each field into the protocol builder. Admininfo becomes a nested ShopAdminInfo that carries only
 * official_shop.
 */
package com.dalveren.app.network.http.data.shop

object ShopMapper {
    @JvmStatic
    fun map(info: ShopExtInfo?): com.dalveren.protocol.shop.ShopExtInfo {
        // With a null info, every field is given null, yet a ShopAdminInfo is still built and
        // attached.
        return com.dalveren.protocol.shop.ShopExtInfo.Builder()
            .disable_make_offer(info?.disableMakeOffer)
            .covers(info?.covers)
            .description_banned(info?.descriptionBanned)
            .admininfo(
                com.dalveren.protocol.shop.ShopAdminInfo.Builder().official_shop(
                    info?.run {
                        admininfo?.run {
                            officialShop
                        }
                    }
                ).build()
            )
            .chat_disabled(info?.chatDisabled)
            .shopee_verified_flag(info?.shopeeVerifiedFlag ?: null)
            .build()
    }
}
