package com.dalveren.addon.phonenumber

/**
 * What the host hands the phone number add-on: the service that formats and checks numbers.
 */
open class PhoneNumberAddon(@JvmField val provider: PhoneNumberService)
