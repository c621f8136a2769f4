package com.dalveren.plugins.accountfacade.network.request

/**
 * Binds the phone number to the account with the OTP the user received. The country code and OTP
 * may be missing; scenario names the flow the bind was started from.
 */
class BindRequest(val phoneNumber: String, val countryCode: String?, val otp: String?, val scenario: Int)
