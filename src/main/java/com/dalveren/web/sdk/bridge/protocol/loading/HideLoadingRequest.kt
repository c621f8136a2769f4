package com.dalveren.web.sdk.bridge.protocol.loading

import com.dalveren.navigator.Jsonable

/**
 * Hides the loading indicator; it carries no data.
 */
class HideLoadingRequest : Jsonable()
