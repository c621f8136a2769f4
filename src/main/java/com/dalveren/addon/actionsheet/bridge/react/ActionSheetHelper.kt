package com.dalveren.addon.actionsheet.bridge.react

import com.dalveren.addon.actionsheet.ActionSheetProvider
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The React screen that shows the sheets, and the provider that shows them.
 */
class ActionSheetHelper(val activityHolder: ActivityHolder?, val provider: ActionSheetProvider) : BaseHelper()
