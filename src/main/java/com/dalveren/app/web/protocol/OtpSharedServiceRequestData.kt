/*
 * Has six fields with no defaults: four required Ints and two nullable strings.
 */
package com.dalveren.app.web.protocol

data class OtpSharedServiceRequestData(
    val appID: Int,
    val pageId: Int,
    val operation: Int,
    val scenario: Int,
    val phoneNumber: String?,
    val destinationAppRL:String?
)
