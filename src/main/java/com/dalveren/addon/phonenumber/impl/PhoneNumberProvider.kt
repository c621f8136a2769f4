/*
 * Plugs a PhoneNumberLookup, built from the given context, environment config and international
 * flag, into PhoneNumberAddon as its service.
 */
package com.dalveren.addon.phonenumber.impl

import android.content.Context
import com.dalveren.addon.phonenumber.PhoneNumberAddon
import com.dalveren.phonenumber.MallUrls.MallUrlConfig

class PhoneNumberProvider(
    context: Context,
    environmentInfo: MallUrlConfig,
    isInternational: Boolean
) : PhoneNumberAddon(PhoneNumberLookup(context, environmentInfo, isInternational))
