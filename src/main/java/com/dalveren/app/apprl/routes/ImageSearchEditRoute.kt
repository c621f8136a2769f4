/*
 * Maps IMAGE_SEARCH_EDIT to the search preview screen in box-editing mode, started for a result
 * under request code 11028. Params are parsed into ImageSearchData. Its image id, URI, scale and
 * hint flag are copied, upload is switched off, and the bounding box is added as a Rect when one
 * is given.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils.fromJsonOrNull
import com.dalveren.app.apprl.routes.base.StartForResultRoute
import com.dalveren.app.ui.image.SearchPreviewActivity_
import com.dalveren.app.web.protocol.ImageSearchData
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.StringPathMatcher

internal class ImageSearchEditRoute : StartForResultRoute() {
  override fun getPathMatcher(): PathMatcher {
    return StringPathMatcher("IMAGE_SEARCH_EDIT")
  }

  override fun getActivityClass(): Class<*>? {
    return null
  }

  override fun getRequestCode(): Int {
    return 11028
  }

  override fun createIntent(activity: Activity?, route: ParsedRoute?, params: JsonObject?, isSameAppRoute: Boolean): Intent? {
    // The return inside let leaves createIntent with the built intent. If parsing gives null, let
    // is skipped and the method returns null.
    return JsonConfig.gson.fromJsonOrNull(params, ImageSearchData::class.java)?.let {
      // boundBox is x, y, width, height. For example, [10, 20, 100, 50] becomes Rect(10, 20, 110,
      // 70); with fewer than four entries (the upload screen hands back an empty box) no box goes.
      val boundBox = it.boundBox
      val intent = Intent(activity, SearchPreviewActivity_::class.java)
          .putExtra("imageId", it.imageId)
          .putExtra("imageUri", it.bigImageUri)
          .putExtra("scale", it.scale).putExtra("doUpload", false)
          .putExtra("isFromHint", it.isFromHint)
          .putExtra("editBoundingBox", true)
      // Only the first four entries are read, and any extra entries are ignored.
      if (boundBox.size >= 4) {
        val x = boundBox[0]
        val y = boundBox[1]
        val right = x + boundBox[2]
        val bottom = y + boundBox[3]
        intent.putExtra("boundBox", Rect(x, y, right, bottom))
      }
      return intent
    }
  }
}
