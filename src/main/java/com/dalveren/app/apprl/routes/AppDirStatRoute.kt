/*
 * Opens the app directory statistics screen, optionally preset to a path below the parent of
 * filesDir. The path parameter is split into levels, and each level is pushed onto a deque above
 * that root, so the screen receives the whole chain from root to target. An invalid path shows a
 * toast. The intent is returned in every case, and it carries the stack extra only when the path
 * was accepted.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.appdirstat.AppDirStatActivity
import com.dalveren.appdirstat.data.DirStackState
import com.dalveren.navigator.JsonConfig
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.navigator.routing.path.SimplePathMatcher
import java.io.File
import java.util.ArrayDeque

internal class AppDirStatRoute : ActivityRoute() {
  override fun getPathMatcher(): PathMatcher {
    return SimplePathMatcher("APP_DIRECTORY_STATS_PAGE")
  }

  override fun getActivityClass(): Class<*>? {
    return null
  }

  override fun createIntent(activity: Activity?, route: ParsedRoute?, params: JsonObject?, isSameAppRoute: Boolean): Intent {
    val intent = Intent(activity, AppDirStatActivity::class.java)
    try {
      val param = JsonConfig.gson.fromJson(params, AppDirStatParam::class.java)
      param?.path?.removePrefix("/")?.let { relativePath ->
        activity?.filesDir?.parent?.let { root ->
          // Each level of the requested path is stacked, the deepest one on top
          val dirStack = ArrayDeque<String>()
          var currentPath = root
          dirStack.add(currentPath)
          // For example, with path "/files/a" and root R, the deque ends as R/files/a, R/files, R,
          // and peek gives R/files/a.
          val dirNames = relativePath.split("/")
          dirNames.forEach { dirName ->
            currentPath = currentPath + "/" + dirName
            dirStack.push(currentPath)
          }
          val dir = File(currentPath)
          // A ".." segment is refused even when the resulting directory exists.
          if (dirNames.contains("..") || !dir.exists()) {
            Toast.makeText(activity, "The path parameter is not valid", Toast.LENGTH_SHORT)
                .show()
          } else {
            // When the target is a file, its entry is dropped, so peek yields the containing
            // directory and the screen starts there.
            if (dir.isFile) dirStack.pop()
            intent.putExtra("search-result-key", DirStackState(dirStack, dirStack.peek()
                ?: "", true))
          }
        }
      }
    } catch (e: Exception) {
      // Parse errors are only logged, and the returned intent then opens the screen without a
      // preset stack.
      Logger.d(e)
    }

    return intent
  }

  data class AppDirStatParam(
      @SerializedName("path")
      val path: String?
  )
}
