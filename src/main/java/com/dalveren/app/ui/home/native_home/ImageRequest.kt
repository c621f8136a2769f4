/*
 * Image URI to load, plus an optional target width and height.
 */
package com.dalveren.app.ui.home.native_home

import android.net.Uri

data class ImageRequest(val uri: Uri, val width: Int? = null, val height: Int? = null)
