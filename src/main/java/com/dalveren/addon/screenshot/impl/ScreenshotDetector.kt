/*
 * Decides whether the newest image in a MediaStore query is a screenshot and, if so, notifies a
 * listener. detectScreenshot checks storage permission, queries the given uri newest first, and
 * matches the first row's file path and display name against a path fragment and a keyword list.
 * The current activity name is read before the query and again after a pause, so a match is
 * reported only if the user is still on the same activity.
 */
package com.dalveren.addon.screenshot.impl

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener

class ScreenshotDetector {
    companion object {

        /**
         * Only the id, display name and file path are requested, and the match below uses just the
         * name and the path.
         */
        @SuppressLint("InlinedApi")
        private val PROJECTION = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA
        )

        /**
         * Each keyword is matched as a case-insensitive substring of the display name, so
         * "Screen_Shot_1.png" matches "screen_shot".
         */
        private val SCREENSHOT_KEYWORDS = listOf(
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap"
        )

        /*
         * Reads the most recent image at the given uri, regardless of which directory
         * it is in. Applies keywords to decide if it's a screenshot.
         */
        internal fun detectScreenshot(
            context: Context,
            contentResolver: ContentResolver,
            uri: Uri?,
            listener: ScreenshotListener?,
            getCurrentActivityName: () -> String
        ) {

            // confirm have permission
            val permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Logger2.debug("[Screenshot] Permission not granted for screenshot")
                listener?.onScreenshot(ScreenshotEvent(0, "Success"))
                return
            }

            // query the most recent image captured
            if (uri == null) {
                // With a null uri nothing is queried and no event is sent.
                return
            }

            // Read before the query so that the check after the delay compares against the
            // activity that was shown when the change arrived.
            val activityName = getCurrentActivityName()

            try {
                // If the resolver returns a null cursor, the check ends without an event.
                val cursor =
                    contentResolver.query(
                        uri, PROJECTION, null, null,
                        "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC"
                    ) ?: return

                cursor.use {
                    // Takes the first row of a query sorted newest first. An empty cursor
                    // reports nothing.
                    if (it.moveToFirst()) {
                        val fileName = cursor.getString(cursor.getColumnIndex(
                            MediaStore.Images.ImageColumns.DISPLAY_NAME
                        ))
                        val dataPath = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                        )

                        // Either test is enough, so a path such as "Pictures/Screenshots/img.png"
                        // matches "screenshots/" regardless of case even when the file name has no
                        // keyword.
                        val isScreenshot = dataPath.contains("screenshots/", true) ||
                                SCREENSHOT_KEYWORDS.any {
                                    fileName.contains(it, true)
                                }

                        if (isScreenshot) {
                            // wait 500ms, then report only if the user is still on the same activity
                            Thread.sleep(500)
                            if (activityName == getCurrentActivityName()) {
                                listener?.onScreenshot(ScreenshotEvent(0, "Success"))
                                Logger2.debug("[Screenshot] Event captured")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Query and read failures are logged and swallowed, so the caller never sees an
                // exception and no event is sent.
                Logger2.error("[Screenshot] Exception while detecting screenshot : $e")
            }
        }
    }
}
