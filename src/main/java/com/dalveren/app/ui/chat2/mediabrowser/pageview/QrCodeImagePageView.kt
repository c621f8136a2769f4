/*
 * Shows one chat image page in the media browser, with a warning mask over incoming original
 * images that may carry a QR code. The constructor injects dependencies from the host context's
 * ChatComponent, inflates the layout and wires the back, open-image and learn-more actions. onBind
 * resets the zoomable view, keeps a bitmap target and loads the sharp image only when no mask is
 * needed. onPageShown decides the mask again; when it shows, it logs an impression and loads a
 * blurred copy into that target. Pressing open image loads the sharp image, logs events and hides
 * the mask.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.ixtefen.android.uikit.image.touch.ZoomableImage
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.util.BlurTransformation
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.core.imageloader.target.ImageTarget

import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap
import javax.inject.Inject

/**
 * Only a Context constructor exists, because the context has to supply the ChatComponent, so this
 * view is built in code rather than from XML attributes.
 */
@SuppressLint("ViewConstructor")
class QrCodeImagePageView(context: Context) : BaseMediaPageView(context) {
    /**
     * All injected fields are filled in init by component.inject before any listener is attached,
     * so click handlers can use them directly.
     */
    @Inject
    lateinit var uiEventBus: UiEventBus

    @Inject
    lateinit var trackingSession: MediaBrowserTracker

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var deviceStore: DeviceStore

    @Inject
    lateinit var settingConfigStore: SettingConfigStore

    /**
     * This is the target of the current binding. onBind replaces it and unbind clears it, after
     * which open-image and the blurred load skip loading.
     */
    private var imageTarget: ImageViewTarget? = null
    /**
     * Created lazily on the first findViewCached call. It maps view ids to views already found.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        // Throws ClassCastException if the context is not a ValueProvider whose value is a
        // ChatComponent.
        val component = (context as ValueProvider<*>).get() as ChatComponent
        component.inject(this)
        // The layout must be inflated before any findViewCached call, because the first successful
        // lookup for an id is cached for the life of the view.
        LayoutInflater.from(context).inflate(R.layout.chat_media_image_page_layout, this)
        (findViewCached(R.id.imageView) as GTouchImageLoadingView).setDisableRatioLimit(true)
        findViewCached(R.id.backToChatBtn).setOnClickListener {
            val session = trackingSession
            val data = mediaData as? ChatMediaImageData
            if (data != null) {
                session.logEvent(
                    "chat_window",
                    "click",
                    "qrcode_popup",
                    "back_to_chat",
                    JsonObject().apply {
                        // chatId holds the row's message id and messageId holds its conversation
                        // id, so these keys carry the matching database values.
                        addProperty("message_id", data.chatId)
                        addProperty("conversation_id", data.messageId)
                    })
            }
            // Closes the hosting activity, letting any shared element return transition run first.
            androidx.core.app.ActivityCompat.finishAfterTransition(activity)
        }
        // Open Image
        findViewCached(R.id.openImageBtn).setOnClickListener {
            // Loads the unblurred image into the current target, replacing the blurred bitmap that
            // onPageShown drew under the mask.
            imageTarget?.let {
                (mediaData as? ChatMediaImageData)?.createImageRequest(context)?.intoTarget(it)
            }
            val session = trackingSession
            val data = mediaData as? ChatMediaImageData
            if (data != null) {
                session.logEvent(
                    "chat_window",
                    "click",
                    "qrcode_popup",
                    "open_image",
                    JsonObject().apply {
                        addProperty("message_id", data.chatId)
                        addProperty("conversation_id", data.messageId)
                    })
            }
            // A second event records that the QR code itself has now been revealed.
            val maskSession = trackingSession
            val maskData = mediaData as? ChatMediaImageData
            if (maskData != null) {
                maskSession.logEvent(
                    "chat_window",
                    "impression",
                    "qrcode_popup",
                    "qrcode",
                    ImpressionData(
                        listOf(
                            JsonObject().apply {
                                addProperty("message_id", maskData.chatId)
                                addProperty("conversation_id", maskData.messageId)
                            }
                        )
                    )
                )
            }
            // Only the mask is hidden here. The next onBind or onPageShown shows it again if
            // shouldShowQrMask is still true.
            findViewCached(R.id.qrMaskLayoutView).visibility = View.GONE
        }
        // Warning, Learn more
        findViewCached(R.id.qrScamWarningText).apply {
            (this as TextView).text = getQrScamWarningSpannable()
        }
        // LinkMovementMethod is needed for the ClickableSpan in this text to receive taps.
        findViewCached(R.id.qrScamWarningText).apply {
            (this as TextView).movementMethod = LinkMovementMethod.getInstance()
        }

        ShopeeApplication.get().component.forbiddenZoneStore().load()
    }


    /**
     * Holds the image view weakly, so a pending load does not keep a discarded page alive. A
     * bitmap that arrives after the view is collected is dropped.
     */
    class ImageViewTarget(image: GTouchImageLoadingView) : ImageTarget<Bitmap>() {
        private val imageViewRef = WeakReference(image)

        override fun onResourceReady(resource: Bitmap) {
            imageViewRef.get()?.let {
                it.setImageBitmap(resource)
            }
        }

    }

    /**
     * Example: the first call for R.id.imageView runs findViewById and stores the view in the map,
     * and later calls return the stored entry.
     */
    private fun findViewCached(id: Int): View {
        return (viewCache ?: HashMap<Int, View?>().also { viewCache = it })[id]
            ?: findViewById<View>(id).apply { viewCache!![id] = this@apply }
    }

    /**
     * Builds the warning text, a space, then the learn-more label. Only the label carries the
     * click and color spans, so taps on the warning text do nothing.
     */
    private fun getQrScamWarningSpannable(): SpannedString {
        val contentPrefix = "${AppKitTools.getString(R.string.sp_chat_qr_code_scam_warning)} "
        val normalTextPart = AppKitTools.getString(R.string.sp_label_learn_more)
        val clickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                val session = trackingSession
                val data = mediaData as? ChatMediaImageData
                if (data != null) {
                    session.logEvent(
                        "chat_window",
                        "click",
                        "qrcode_popup",
                        "learn_more",
                        JsonObject().apply {
                            addProperty("message_id", data.chatId)
                            addProperty("conversation_id", data.messageId)
                        }
                    )
                }
                // A null or empty configured URL falls back to the device store's default web URL.
                val value = settingConfigStore.qrScamWarningUrl
                if (value.isNullOrEmpty()) {
                    navigator.goToWebPage(deviceStore.getDefaultWebUrl())
                } else {
                    navigator.goToWebPage(value)
                }
            }

            // Overriding this with no body stops ClickableSpan's default link color and underline.
            // As a result, only the ForegroundColorSpan styles the label.
            override fun updateDrawState(ds: TextPaint) = Unit

        }
        val spannedString = SpannableString(normalTextPart)
        spannedString.setSpan(
            /* what = */ clickableSpan,
            /* start = */ 0,
            /* end = */ normalTextPart.length,
            /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannedString.setSpan(
            /* what = */ ForegroundColorSpan(AppKitTools.getColor(R.color.url)),
            /* start = */ 0,
            /* end = */ normalTextPart.length,
            /* flags = */ Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Copies the builder into an immutable SpannedString, keeping the spans set above.
        return SpannedString(SpannableStringBuilder().append(contentPrefix).append(spannedString))
    }

    override fun onBind(data: ChatMediaData) {
        super.onBind(data)
        // Non-image data is left as the base bind set it, with no load, listeners or mask change.
        if (data !is ChatMediaImageData) {
            return
        }
        val imageView = findViewCached(R.id.imageView) as GTouchImageLoadingView
        imageView.reset()
        val shouldShowMask = shouldShowQrMask()
        (findViewCached(R.id.imageView) as GTouchImageLoadingView).let {
            // The target is kept even when the image is masked, so that onPageShown and the
            // open-image button can load into it later.
            val target = ImageViewTarget(it)
            imageTarget = target
            // While the mask applies, no sharp image is requested here, so the unmasked picture is
            // never drawn before the warning is shown.
            if (!shouldShowMask) {
                data.createImageRequest(context).intoTarget(target)
            }
        }
        var existLocal = false
        BBPathManager.getInstance().run {
            val localPath = getImagePathWithServerId(data.imageUrl, data.fileServerId)
            val localFile = File(localPath)
            existLocal = localFile.exists()
        }
        findViewCached(R.id.imageView).let {
            (it as GTouchImageLoadingView).getActualImageView().run {
                // Taps and long presses are attached to the inner image view, not to the
                // GTouchImageLoadingView wrapper.
                setOnClickListener(UiEventClickListener(this@QrCodeImagePageView))
                setOnLongClickListener(MediaLongClickListener(this@QrCodeImagePageView))
            }
        }
        // Sets the mask's initial visibility for this binding. onPageShown sets it again when the
        // page becomes visible.
        findViewCached(R.id.qrMaskLayoutView).apply {
            visibility = if (shouldShowMask) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only a ZoomableImage inner view can report zoom, and any other view counts as not zoomed.
     * Example: a zoom of 1.0 gives false, and 1.5 gives true.
     */
    override fun isZoomed(): Boolean {
        return (findViewCached(R.id.imageView) as GTouchImageLoadingView).let {
            (it.getActualImageView() as? ZoomableImage)?.let {
                return it.getCurrentZoom() > 1
            }
            return false
        }
    }

    override fun unbind() {
        // Dropping the target makes later open-image presses and blurred loads skip loading until
        // the next onBind.
        imageTarget = null
    }

    override fun onPageShown() {
        isPageShown = true
        // The mask is decided again here, and its impression is logged only when the page is
        // actually shown, not at bind time.
        val shouldShowMask = shouldShowQrMask()
        findViewCached(R.id.qrMaskLayoutView).apply {
            visibility = if (shouldShowMask) View.VISIBLE else View.GONE
        }
        if (shouldShowMask) {
            val session = trackingSession
            val data = mediaData as? ChatMediaImageData
            if (data != null) {
                session.logEvent(
                    "chat_window",
                    "impression",
                    "qrcode_popup",
                    "qrcode_alert",
                    ImpressionData(
                        listOf(
                            JsonObject().apply {
                                addProperty("message_id", data.chatId)
                                addProperty("conversation_id", data.messageId)
                            }
                        )
                    )
                )
            }
            // Load a blurred version while the QR warning mask is shown
            imageTarget?.let {
                val data = mediaData as? ChatMediaImageData
                if (data != null) {
                    // The blurred request goes to the same target that the open-image button later
                    // reuses for the sharp image.
                    data.createImageRequest(context).transform(BlurTransformation(context))
                        .intoTarget(it)
                }
            }
        }

        // This thumbnail-expand impression is logged on every page show, whether the mask is shown
        // or not.
        val expandSession = trackingSession
        val imageUrlData = mediaData as? ChatMediaImageData
        if (imageUrlData != null) {
            expandSession.logEvent(
                "chat_window",
                "impression",
                "image_thumbnail_expand",
                null,
                ImpressionData(
                    listOf(
                        JsonObject().apply {
                            addProperty("business_id", "1002")
                            // is_sender is the inverse of isIncoming, so it is true for images the
                            // current user sent.
                            addProperty("is_sender", !imageUrlData.isIncoming)
                            addProperty("message_id", imageUrlData.chatId)
                        }
                    )
                )
            )
        }
    }

    /**
     * The mask needs image data with both isIncoming and isOriginal set. Other data, or no data,
     * yields false.
     */
    private fun shouldShowQrMask(): Boolean {
        return (mediaData as? ChatMediaImageData)?.let {
            return it.isIncoming && it.isOriginal
        } ?: false
    }
}
