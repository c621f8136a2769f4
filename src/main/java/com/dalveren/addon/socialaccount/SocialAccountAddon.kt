package com.dalveren.addon.socialaccount

/**
 * What the host hands the social account add-on: its service.
 */
open class SocialAccountAddon(@JvmField val service: SocialAccountService)
