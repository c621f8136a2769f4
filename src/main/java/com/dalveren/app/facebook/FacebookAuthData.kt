/*
 * Holds a Facebook access token in a form that can be serialized.
 */
package com.dalveren.app.facebook

import java.io.Serializable

data class FacebookAuthData(
        val accessToken: String
) : Serializable
