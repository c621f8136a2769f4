/*
 * Passes share requests from the app layer to a Sharing manager and builds a bottom-sheet share
 * panel. share() first cancels the previous share and hides its loading overlay, shows a new
 * overlay only for two Instagram video targets, then stores the new cancellation signal. The
 * result comes back through ShareResultCallback, which posts a ShareResultRunnable to the UI
 * thread and then forwards the error code and message to the listener. showSharePanel() adds the
 * top app IDs, pads them to a multiple of four with transparent placeholders, and then adds the
 * bottom IDs.
 */
package com.dalveren.app.react.modules.ui.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.btmsheet.BottomSheetPopup
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.addon.share.SharingProvider
import com.dalveren.addon.share.proto.ShareResultMessage
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.sharing.SocialShareHelper
import com.dalveren.app.ui.sharing.SocialShareClickListener
import com.dalveren.app.ui.sharing.SocialShareDismissListener
import com.dalveren.app.ui.sharing.SharePanelListener
import com.dalveren.ar.R
import com.dalveren.sharing.ShareCallback
import com.dalveren.sharing.Sharing
import com.dalveren.sharing.model.ShareCancellationSignal
import com.dalveren.sharing.model.ShareResult
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class ShareHandler(
        val shareManager: Sharing
) : SharingProvider {

    /**
     * Signal returned by the latest share; it is cancelled when the next share() call starts.
     */
    var cancellationSignal: ShareCancellationSignal? = null
    /**
     * Overlay for the current share, or null when the target needs none.
     */
    var loadingDialog: LoadingOverlay? = null

    override fun share(
        activity: Activity,
        sharingDataMessage: SharingDataMessage,
        callback: SharingProvider.ShareResultListener
    ) {

        cancellationSignal?.cancel()

        // Null fields become empty strings, so the manager never receives null.
        val sharingData = sharingDataMessage.sharingData?.toString() ?: ""
        val sharingAppID = sharingDataMessage.sharingAppID ?: ""

        // Clear the old overlay first, so a share without an overlay passes null to its callback
        // and not a stale one.
        loadingDialog?.hide()
        loadingDialog = null

        if (sharingAppID == "instagramVideo" || sharingAppID == "instagramVideoStory") {
            loadingDialog = LoadingOverlay(activity)
            loadingDialog?.showWithMessage(null)
        }

        cancellationSignal = shareManager.share(
                activity,
                sharingAppID,
                sharingData,
                ShareResultCallback(loadingDialog, callback)
        )
    }

    /**
     * Each share gets its own callback, bound to the overlay that existed when that share started.
     */
    class ShareResultCallback(loadingDialog: LoadingOverlay?, callback: SharingProvider.ShareResultListener) : ShareCallback {

        /**
         * Held weakly, so a pending result does not keep the overlay from being garbage collected.
         */
        val dialogRef: WeakReference<LoadingOverlay?> = WeakReference(loadingDialog)
        val callback: SharingProvider.ShareResultListener = callback

        override fun onShareResult(shareResult: ShareResult) {

            // The UI work is only posted here; the listener below runs on whatever thread delivers
            // the result.
            UiThreadUtil.runOnUiThread(ShareResultRunnable(this))

            val shareResultMessage = ShareResultMessage(shareResult.errorCode, shareResult.errorMessage)
            callback.onResult(shareResultMessage)
        }
    }

    override fun showSharePanel(
        activity: Activity,
        message: ShowSharingPanelMessage,
        callback: SharingProvider.SharePanelCallback
    ) {
        val socialShareHelper = SocialShareHelper(activity, shareManager)
        val title = message.title
        val subTitle = message.subTitle
        val autoDimiss = message.autoDismissForUnavailablePlatform
        val appIdsTop = message.sharingAppIDsTop
        val appIdsBottom = message.sharingAppIDsBottom
        val listener: SharePanelListener = object : SharePanelListener {}
        val builder =
                BottomSheetPopup.Builder(socialShareHelper.activity, R.style.StyleDialog)
        builder.showTitle = true
        builder.title = title
        builder.subtitle = subTitle
        builder.showCancelButton = false

        // Counts only top IDs found in shareInfoMap; unknown IDs are skipped and do not count.
        var appIdsTopMatch = 0
        appIdsTop?.let {
            for (appId in it) {
                val info = SocialShareHelper.shareInfoMap[appId]
                if (info != null) {
                    val drawable = AppKitTools.getDrawable(info.drawableId)
                    // The item id is the hash of the app ID, so the click listener must match on
                    // that same value.
                    builder.addItem(info.appId.hashCode(), drawable, AppKitTools.getString(info.labelId))
                    appIdsTopMatch++
                }
            }
        }

        // Add dummy items to fill up the first row on bottom
        // Create new bitmap with transparent Color
        val icon = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // Draw the bitmap with color
        val canvas = Canvas(icon)
        val paint = Paint()
        paint.color = AppKitTools.getColor(R.color.transparent)
        paint.style = Paint.Style.FILL
        canvas.drawPaint(paint)
        val dummyDrawable = BitmapDrawable(AppKitTools.application.resources, icon)

        // Add dummy items to complete the first row of bottom list
        var count = 4 - appIdsTopMatch % 4
        if (count == 4) count = 0
        for (i in 0 until count) {
            // Placeholders share one id, have an empty label and a transparent icon, and go
            // straight into the item list.
            val shareToItem = BottomSheetPopup.Item(R.id.share_dummy, "", dummyDrawable, null)
            builder.items.add(shareToItem)
        }

        appIdsBottom?.let {
            for (appId in it) {
                val info = SocialShareHelper.shareInfoMap[appId]
                if (info != null) {
                    builder.addItem(
                            info.appId.hashCode(),
                            AppKitTools.getDrawable(info.drawableId),
                            AppKitTools.getString(info.labelId)
                    )
                }
            }
        }

        // One mutable flag is shared by the click and dismiss listeners, so dismissal can see
        // whether an item was clicked.
        val clicked = Ref.BooleanRef()
        clicked.element = false
        builder.itemClickListener = SocialShareClickListener(
                socialShareHelper,
                listener,
                clicked,
                autoDimiss
        )
        builder.dismissListener = SocialShareDismissListener(clicked, listener)
        builder.build().show()
    }
}
