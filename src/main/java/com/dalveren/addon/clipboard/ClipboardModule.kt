package com.dalveren.addon.clipboard

/**
 * What the host hands the clipboard add-on: its provider.
 */
class ClipboardModule(@JvmField val provider: ClipboardProvider)
