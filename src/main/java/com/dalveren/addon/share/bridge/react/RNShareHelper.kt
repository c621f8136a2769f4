package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.share.SharingProvider
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * The sharing provider a React screen shares with.
 */
class RNShareHelper(val provider: SharingProvider) : BaseHelper()
