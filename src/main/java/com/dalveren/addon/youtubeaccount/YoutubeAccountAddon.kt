package com.dalveren.addon.youtubeaccount

/**
 * What the host hands the YouTube account add-on: its client.
 */
open class YoutubeAccountAddon(@JvmField val client: YoutubeAccountApi)
