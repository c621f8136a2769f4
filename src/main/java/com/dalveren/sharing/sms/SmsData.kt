/*
 * Holds the non-null message text for an SMS share.
 */
package com.dalveren.sharing.sms

data class SmsData(val text: String)
