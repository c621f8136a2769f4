package com.dalveren.addon.notify.bridge

import com.dalveren.react.sdk.bridge.modules.app.notify.NotifyBridge

/**
 * What the host hands the notify add-on: where the pages' notifications are posted.
 */
open class NotifyConfig(@JvmField val provider: NotifyBridge)
