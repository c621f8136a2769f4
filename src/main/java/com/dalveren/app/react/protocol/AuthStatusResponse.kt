/*
 * Response reporting whether access has been granted, sent as Jsonable.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

data class AuthStatusResponse(val hasGrantedAccess: Boolean) : Jsonable()
