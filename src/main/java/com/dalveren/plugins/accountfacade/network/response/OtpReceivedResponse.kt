package com.dalveren.plugins.accountfacade.network.response

/**
 * Posted with ACCOUNT_EVENT_OTP_RECEIVED when an OTP was read from an incoming SMS; an empty otp
 * is ignored by the verify page.
 */
class OtpReceivedResponse(val otp: String?)
