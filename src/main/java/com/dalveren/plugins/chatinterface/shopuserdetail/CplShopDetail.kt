package com.dalveren.plugins.chatinterface.shopuserdetail

/**
 * As a data class, equals and hashCode cover all six fields, phone included.
 */
data class CplShopDetail(
        val userId: Long,
        val isOfferEnabled: Boolean,
        val isPhonePublic: Boolean,
        val isHolidayModeOn: Boolean,
        val itemCount: Int,
        val phone: String
)
