package com.dalveren.addon.screen.bridge.react

import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The screen provider a React screen's calls go to.
 */
class DeviceScreenHelper(val provider: DeviceScreenProvider) : BaseHelper()
