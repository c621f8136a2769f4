package com.dalveren.addon.clipboard

/**
 * What the host hands the clipboard add-on: its provider.
 */
open class ClipboardModule(@JvmField val provider: ClipboardProvider)
