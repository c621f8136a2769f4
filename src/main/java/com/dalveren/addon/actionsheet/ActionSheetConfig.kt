package com.dalveren.addon.actionsheet

/**
 * What the host hands the action sheet add-on: its provider.
 */
class ActionSheetConfig(@JvmField val provider: ActionSheetProvider)
