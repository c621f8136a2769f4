package com.dalveren.plugins.chatinterface.shopuserdetail

/**
 * As a data class, equals and hashCode cover all six fields, phone included. The fields are
 * plain Java fields, as the chat send-option views read them.
 */
data class CplShopDetail(
        @JvmField val userId: Long,
        @JvmField val isOfferEnabled: Boolean,
        @JvmField val isPhonePublic: Boolean,
        @JvmField val isHolidayModeOn: Boolean,
        @JvmField val itemCount: Int,
        @JvmField val phone: String
)
