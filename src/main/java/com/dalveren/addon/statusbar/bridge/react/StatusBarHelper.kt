package com.dalveren.addon.statusbar.bridge.react

import com.dalveren.addon.statusbar.StatusBarHandler
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The React screen whose status bar the module styles.
 */
class StatusBarHelper(val activityHolder: ActivityHolder?, val provider: StatusBarHandler) : BaseHelper()
