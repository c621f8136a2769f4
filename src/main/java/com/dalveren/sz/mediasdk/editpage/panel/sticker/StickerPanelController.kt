/*
 * Implements StickerHost for the sticker edit panel, routing sticker callbacks into the
 * StickerEditView it receives and that view's viewModel. Touch callbacks switch which sticker is
 * shown as selected. bindSticker either prepares a sticker cover off the main thread or replays a
 * stored path. Tracking callbacks forward to the view model's trackReporter or to
 * MediaTrackReporter. getRequestModel loads the picker icon list from the config URL or
 * StickerCacheManager and keeps it in stickerIcons for later calls, and setupRecycler reports item
 * impressions after the list lays out.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerContainer
import com.dalveren.sz.mediasdk.sticker.StickerHost
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerRequestModel
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerAdapter
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCacheManager
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Request

class StickerPanelController(val container: StickerEditView) : StickerHost {
    /**
     * Compared with each remote icon's type in getRequestModel: a match gives StickerType.Gif,
     * anything else gives StickerType.Image.
     */
    val bizId = "2"
    /**
     * Empty until getRequestModel loads icons; while it stays empty, every getRequestModel call
     * tries to load them again.
     */
    var stickerIcons: List<StickerIcon> = ArrayList()

    override fun getOperateView(): StickerContainer {
        return container
    }

    override fun getContainerView(): ViewGroup? {
        return container.sourceView
    }

    override fun onPluginChanged(stickerPlugin: StickerPlugin<*, *, *>?, oldCommentStickerVm: StickerVm) {
        // Do nothing
    }

    /**
     * The container handles an updated sticker the same way as a click on it.
     */
    override fun onPluginUpdated(stickerPlugin: StickerPlugin<*, *, *>?, stickerVm: StickerVm) {
        container.onStickerClick(stickerVm)
    }

    /**
     * Builds a new single-thread executor on every call rather than reusing one.
     */
    override fun getExecutor(): Executor {
        return Executors.newSingleThreadExecutor()
    }

    override fun bindSticker(stickerVm: StickerVm?) {
        if (stickerVm != null) {
            val stickerView = stickerVm.stickerView
            if (stickerView != null) {
                // The work runs 300 ms after posting, through the sticker view's message queue.
                stickerView.postDelayed({
                                            val viewModel = container.viewModel
                                            // Called before executor is dereferenced with !!
                                            // below.
                                            viewModel.ensureExecutor()
                                            // Stickers not prepared yet are handled off the main thread
                                            if (!viewModel.compressEntityMap.containsKey(stickerVm)) {
                                                viewModel.executor!!.execute { viewModel.createStickerCover(stickerVm, true) }
                                            } else {
                                                // The map already holds this sticker, so its stored
                                                // path is passed to generatePathSuccess on the main
                                                // thread and no cover is built again.
                                                AppThreads.getInstance().mainHandler.post { viewModel.generatePathSuccess(stickerVm, viewModel.compressEntityMap[stickerVm]!!.path) }
                                            }
                                        }, 300)
            }
        }

    }

    /**
     * isDown true selects stickerVm as on a press, false deselects it as on a release; a null
     * stickerVm does nothing.
     */
    override fun setSelected(isDown: Boolean, stickerVm: StickerVm?) {
        if (stickerVm != null) {
            if (isDown) {
                container.setGifPlaying(true)
            } else {
                // On release the selection UI is also cleared: mask, delete button and any open
                // tooltip popup.
                container.isGifPlaying = false
                container.selectMaskView.hide()
                container.getDeleteView().visibility = View.GONE
                container.tooltipView.popup.dismissIfShowing()
            }
            val viewModel = container.viewModel
            viewModel.isStickerTouchDown = isDown
            viewModel.callback.setEditable(isDown)
            if (isDown) {
                // currentSticker still holds the previous selection here, because it is replaced
                // only after the old sticker is hidden.
                val selectedStickerVm = viewModel.currentSticker
                if (selectedStickerVm != null && selectedStickerVm !== stickerVm) {
                    viewModel.changeStickerVisibleState(selectedStickerVm, false)
                    // This is the same object as selectedStickerVm, since currentSticker has not
                    // been reassigned yet.
                    viewModel.currentSticker!!.component.hide(true)
                }
                MediaUtils.logInfo("SSZStickerViewModel",
                        "Sticker\u624b\u52bf\u6309\u4e0b: changeStickerVisibleState")
                viewModel.changeStickerVisibleState(stickerVm, true)
                stickerVm.component.show()
                // Assigned last, so the checks above compared against the old selection.
                viewModel.currentSticker = stickerVm
            } else {
                viewModel.currentSticker = null
                MediaUtils.logInfo("SSZStickerViewModel",
                        "Sticker\u624b\u52bf\u62ac\u8d77: changeStickerVisibleState")
                viewModel.changeStickerVisibleState(stickerVm, false)
                stickerVm.component.hide(true)
            }
            MediaUtils.logInfo("SSZStickerEditView",
                    "handleStickerTouchEvent: isDown = " + isDown + " ; stickerVm.id = " + stickerVm.objectId)
        }
    }

    /**
     * Closing the panel hides the selection mask and reports a phase event for this edit page.
     */
    override fun hideOperate() {
        container.selectMaskView.hide()
        MediaUtils.logInfo("SSZStickerEditView", "stickerPanelClose")
        val viewModel = container.viewModel
        viewModel.trackReporter.reportPhaseEvent(viewModel.editPageId, viewModel.bizType)
    }

    override fun onStickerEvent(stickerId: String, pageId: Int) {
        val viewModel = container.viewModel
        viewModel.trackReporter.reportRangedEvent(viewModel.editPageId, stickerId, pageId, viewModel.bizType)
    }

    override fun trackEvent(stickerId: String, pageId: Int) {
        val viewModel = container.viewModel
        viewModel.trackReporter.reportIntPairC(viewModel.editPageId, stickerId, pageId, viewModel.bizType)
    }

    override fun dismissPicker() {
        val viewModel = container.viewModel
        viewModel.trackReporter.reportCodeOnly(viewModel.editPageId, viewModel.bizType)
    }

    /**
     * Calls execute(), which is synchronous, so this blocks the calling thread whenever
     * stickerIcons is empty.
     */
    override fun getRequestModel(): StickerRequestModel {
        if (stickerIcons.isEmpty()) {
            val ssmd = StickerUtils.getEditConfig(container.viewModel.editPageId)
            val viewModel = container.viewModel
            val stickerConfigUrl = ssmd.stickerConfigUrl
            // icons is null when no config URL is set and a possibly empty list otherwise; both
            // null and empty fall back to the cached stickers below.
            val icons: List<SSZStickerViewModel.Icon?>? = if (TextUtils.isEmpty(stickerConfigUrl)) {
                null
            } else {
                try {
                    val client = moduleRegistry!!.networkModule.okHttpClient
                    val request = Request.Builder()
                            .url(stickerConfigUrl)
                            .cacheControl(CacheControl.Builder().maxAge(7200, TimeUnit.SECONDS).build())
                            .build()
                    val response = client.newCall(request).execute()
                    var result: List<SSZStickerViewModel.Icon?>? = viewModel.parseIconList(response)
                    // A null or empty parse result triggers a second attempt through
                    // fetchIconList.
                    if (result == null || result.size <= 0) {
                        result = viewModel.fetchIconList(stickerConfigUrl)
                    }
                    result
                } catch (e: UnknownHostException) {
                    // When the host cannot be resolved, the icons come from fetchIconList instead.
                    viewModel.fetchIconList(stickerConfigUrl)
                } catch (e: Throwable) {
                    MediaUtils.logError("SSZStickerViewModel",
                            "getImageStickerFromNet error " + Log.getStackTraceString(e), null)
                    // Any other failure is logged and yields an empty list, which leads to the
                    // cached stickers below.
                    ArrayList()
                }
            }
            // Read before the remote result is checked, so it serves as the fallback when icons is
            // null or empty.
            val stickers = StickerCacheManager.getInstance().getCachedStickers(container.viewModel.editPageId, ssmd.stickerConfigUrl)

            if (icons != null && icons.size > 0) {
                val remoteStickers = icons.map {
                    val stickerIcon = StickerIcon()
                    stickerIcon.stickerType = if (bizId == it?.type) StickerType.Gif else StickerType.Image
                    stickerIcon.imageId = it?.id
                    // Joins the base icon URL and the icon's relative path with a slash, e.g. base
                    // "b" and url "x.png" give "b/x.png".
                    stickerIcon.stickIconUrl = "${ssmd.stickerIconUrl}/${it?.url}"
                    stickerIcon
                }
                // Fresh remote icons replace the cached copy for this page and config URL.
                StickerCacheManager.getInstance().cacheStickers(container.viewModel.editPageId, ssmd.stickerConfigUrl, ArrayList(remoteStickers))
                stickerIcons = remoteStickers
            } else {
                // With neither remote nor cached icons, stickerIcons stays empty and the next call
                // tries the network again.
                if (stickers != null && stickers.size > 0) {
                    stickerIcons = stickers
                }
            }
        }
        return StickerRequestModel(0, stickerIcons)
    }

    override fun onEnterEdit() {
        val viewModel = container.viewModel
        // onEnterEdit and onExitEdit send the same function-button click, tagged "sticker".
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.getBusinessId(viewModel.editPageId), "video_edit_page",
                TrackPageUtils.getPrePageTag(viewModel.editPageId, viewModel.entrySource), viewModel.editPageId, "sticker")
    }

    override fun onExitEdit() {
        val viewModel = container.viewModel
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.getBusinessId(viewModel.editPageId), "video_edit_page",
                TrackPageUtils.getPrePageTag(viewModel.editPageId, viewModel.entrySource), viewModel.editPageId, "sticker")
    }

    override fun setupRecycler(recyclerView: RecyclerView, recyclerViewAdapter: StickerAdapter, lastImpressionPercentHashSet: HashSet<String>) {
        // Posted so that visible positions are read after the RecyclerView has laid out its
        // children.
        recyclerView.post(Runnable {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                ?: return@Runnable
            val begin = linearLayoutManager.findFirstVisibleItemPosition()
            val end = linearLayoutManager.findLastVisibleItemPosition()
            // Children are indexed from the first visible item, so position p maps to getChildAt(p
            // - begin); positions 4..7 map to children 0..3. Only positions whose child fails the
            // 0.5 height check go on to reporting.
            for (stickerItemIndex in begin..end) {
                //50%曝光
                if (!TrackPageUtils.isViewHeightVisible(recyclerView.getChildAt(stickerItemIndex - begin), 0.5f)) {
                    val sticker = recyclerViewAdapter.stickerIcons[stickerItemIndex]
                    // The set comes from the caller, so each imageId is reported at most once,
                    // across calls as well.
                    if (lastImpressionPercentHashSet.contains(sticker.imageId)) {
                        continue
                    }
                    MediaUtils.logInfo("StickerInstance", "percent stickerItem: " + sticker.imageId)
                    lastImpressionPercentHashSet.add(sticker.imageId)
                    val viewModel = container.viewModel
                    val imageId = sticker.imageId
                    // The reported index is the adapter position, not the child index.
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportStickerItemImpression(TrackPageUtils.getBusinessId(viewModel.editPageId), "video_edit_page",
                            TrackPageUtils.getPrePageTag(viewModel.editPageId, viewModel.entrySource), viewModel.editPageId, imageId, stickerItemIndex)
                }
            }
        })
    }
}
