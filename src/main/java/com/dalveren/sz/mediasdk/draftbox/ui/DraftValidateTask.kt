/*
 * Decides whether a saved draft can be opened and then either loads it or shows the error screen.
 * The check runs in two stages. First, every media file must exist; for drafts from media creation
 * or template preview, a missing file may instead be found by name in the draft directory and its
 * adapter path rewritten. Second, each file's MD5 must match the value the adapter holds for that
 * index, and the video duration must lie within the configured limits. The first stage also
 * repoints missing sticker files to cached copies and resets the voice effect when its feature
 * toggle is off. Failures post DraftMultipleEditErrorRunnable to the UI thread.
 */
package com.dalveren.sz.mediasdk.draftbox.ui

import android.text.TextUtils
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.draftbox.DraftBoxPathManager
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.util.Md5Util2
import com.ixtefen.android.appkit.tools.AppKitTools
import java.io.File
import java.util.concurrent.Callable

class DraftValidateTask(private val activity: SSZDraftMultipleEditActivity) : Callable<Unit?> {
    /**
     * isValid becomes true only when both stages pass, and the config stage is skipped once the
     * file stage fails.
     */
    override fun call() {
        var isValid = false
        // 媒体源有效性校验，先校验媒体资源是否存在
        if (isMediaEntityVaild(activity.dataAdapter?.filePaths ?: arrayListOf())) {
            // 媒体配置信息有效性校验，再校验媒体配置信息是否有效
            if (isMediaConfigValid()) {
                isValid = true
            }
        }
        MediaUtils.logInfo("SSZDraftMultipleEditActivity", "initData isValid=$isValid")
        if (isValid) {
            // loadDraftData is called on the calling thread, while the error path below is posted
            // to the UI thread.
            activity.loadDraftData()
        } else {
            activity.runOnUiThread(DraftMultipleEditErrorRunnable(activity, ""))
        }
    }

    /*
     * 媒体源有效性校验
     * */
    private fun isMediaEntityVaild(paths: ArrayList<String>): Boolean {
        if (paths.isNotEmpty()) {
            var index = 0
            for (path in paths) {
                val file = File(path)
                // The activity's draftBoxDir is used when set. Otherwise a path is derived from
                // user id, business id and page name, with 0 for the last two arguments.
                val rootDir: String? = if (!TextUtils.isEmpty(activity.draftBoxDir)) {
                    activity.draftBoxDir
                } else {
                    DraftBoxPathManager.getInstance().getDraftBoxPath(activity.userId,
                            activity.globalConfig?.generalConfig?.businessId,
                            activity.getPageName(),
                            0,
                            0)
                }

                MediaUtils.logInfo("SSZDraftMultipleEditActivity", "isMediaEntityVaild rootDir=$rootDir")

                MediaUtils.logInfo("SSZDraftMultipleEditActivity", "isMediaEntityVaild fromSource=" + activity.dataAdapter?.fromSource)
                // Only these two sources (case-insensitive) may recover a missing file, by looking
                // up the same file name in rootDir and storing the new path at this index. For
                // example, a missing …/clip1.mp4 becomes rootDir/clip1.mp4 if that file exists.
                if ("media_create".equals(activity.dataAdapter?.fromSource, ignoreCase = true) ||
                        "media_template_preview".equals(activity.dataAdapter?.fromSource, ignoreCase = true)) {
                    if (!file.exists()) {
                        val fileName = MediaUtils.getFileName(path)
                        val newFile = File(rootDir, fileName)
                        if (!newFile.exists()) {
                            activity.runOnUiThread(DraftMultipleEditErrorRunnable(activity, ""))
                            MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaEntityVaild 媒体资源不存在")
                            return false
                        } else {
                            activity.dataAdapter?.setSourcePath(index, newFile.path)
                        }
                    }
                } else if (!file.exists()) {
                    activity.runOnUiThread(DraftMultipleEditErrorRunnable(activity, ""))
                    MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaEntityVaild 媒体资源不存在")
                    return false
                }
                // index follows the loop position, so setSourcePath replaces the entry that
                // matches the current path.
                index++
            }

            // Stickers never cause a failure. A missing sticker file is swapped for a same-named
            // file in draftBoxDir when one exists, which updates both the sticker path and its
            // view model's cover cache path; otherwise the stale path is kept.
            activity.dataAdapter
                    ?.getRenderEntity()
                    ?.stickerCompressEntityList
                    ?.map { stickerItem ->
                        stickerItem?.let {
                            if (!TextUtils.isEmpty(it.path)) {
                                val file = File(it.path)
                                if (!file.exists()) {
                                    val cacheFile = File(activity.draftBoxDir, MediaUtils.getFileName(it.path))
                                    if (cacheFile.exists()) {
                                        it.path = cacheFile.path
                                        it.stickerVm?.coverCachePath = cacheFile.path
                                    }
                                }
                            }
                        }
                    }

            // When voice effects are switched off, the saved effect type is reset to 0 and a toast
            // is queued in toastMessage, which DraftUiInitTask shows later.
            if (!FeatureToggle2.isVoiceEffectEnabled()) {
                activity.dataAdapter?.setVoiceEffectType(0)
                activity.toastMessage = AppKitTools.getString(R.string.media_sdk_draft_offline_toast)
            }
            return true
        } else {
            // An empty path list is rejected outright.
            activity.runOnUiThread(DraftMultipleEditErrorRunnable(activity, ""))
            MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaEntityVaild mediaPath为空")
            return false
        }
    }

    /*
    * 媒体资源配置信息有效性校验
    * */
    private fun isMediaConfigValid(): Boolean {
        // Starts as true, so an empty path list passes this stage.
        var isMd5Valid = true
        if (activity.dataAdapter?.filePaths?.isNotEmpty() == true) {
            var mediaIndex = 0

            for (mediaPath in activity.dataAdapter?.filePaths ?: arrayListOf()) {
                // Each file is hashed and compared with getPathAt for the same index, and the loop
                // stops at the first mismatch.
                val md5 = Md5Util2.getFileMd5(mediaPath)
                val pathMd5 = activity.dataAdapter?.getPathAt(mediaIndex)
                val newmd5 = Md5Util2.getFileMd5(mediaPath)

                MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaConfigValid mediaPath: $mediaPath " + "md5: $md5 pathMd5: $pathMd5" + " newmd5： $newmd5")

                // An empty hash, for example from an unreadable file, always fails.
                if (TextUtils.isEmpty(newmd5) || newmd5 != pathMd5) {
                    isMd5Valid = false
                    MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaConfigValid Md5校验不通过 index: $mediaIndex")
                    break
                }
                MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaConfigValid Md5校验通过 index: $mediaIndex")
                mediaIndex++
            }
        }
        if (!isMd5Valid) {
            return false
        }
        // Album limits apply by default, and drafts from media_create use the camera limits
        // instead. A missing config gives 0.
        var minDuration = activity.globalConfig?.albumConfig?.getMinDuration() ?: 0L
        var maxDuration = activity.globalConfig?.albumConfig?.getMaxDuration() ?: 0L

        if ("media_create".equals(activity.dataAdapter?.fromSource, ignoreCase = true)) {
            minDuration = activity.globalConfig?.cameraConfig?.minDuration?.toLong() ?: 0L
            maxDuration = activity.globalConfig?.cameraConfig?.maxDuration?.toLong() ?: 0L
        }
        val duration = activity.dataAdapter?.videoDuration ?: 0L
        MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaConfigValid duration=$duration ，minDuration=$minDuration，maxDuration=$maxDuration")
        // Both bounds are inclusive: with a minimum of 3000 and a maximum of 60000, durations from
        // 3000 to 60000 pass. If both limits fall back to 0, any positive duration fails.
        if (duration < minDuration || duration > maxDuration) {
            activity.runOnUiThread(DraftMultipleEditErrorRunnable(activity, ""))
            MediaUtils.logWarning("SSZDraftMultipleEditActivity", "isMediaConfigValid 时间校验不通过")
            return false
        }
        return true
    }
}
