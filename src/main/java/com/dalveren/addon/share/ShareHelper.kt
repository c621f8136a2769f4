package com.dalveren.addon.share

/**
 * What the host hands the share add-on: its sharing provider.
 */
open class ShareHelper(@JvmField val provider: SharingProvider)
