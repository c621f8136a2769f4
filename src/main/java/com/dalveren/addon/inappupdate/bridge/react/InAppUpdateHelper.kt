package com.dalveren.addon.inappupdate.bridge.react

import com.dalveren.addon.inappupdate.InAppUpdateProvider
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The in-app update provider of a React screen.
 */
class InAppUpdateHelper(val provider: InAppUpdateProvider) : BaseHelper()
