/*
 * Response carrying a single page name string, sent as a Jsonable.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

data class GetFacebookFanPageResponse(val pageName: String) : Jsonable()
