/*
 * Renders one chat image message as a rounded, pressable thumbnail and opens it in a full-screen
 * viewer when clicked. bind stores the message, sizes the thumbnail, loads it through the shared
 * image loader, and decides whether a received image flagged as an unknown QR code is blurred
 * behind a mask layer. imageView, openAnywayButton and qrMaskLayer are not assigned in this class;
 * a subclass must set them before bind, onTouchEvent or setContentColor run. onClick passes to
 * openMedia unless the mask is showing. openMedia chooses between two browser screens and then
 * logs one tracking event.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.google.gson.JsonObject;
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.ContentColorable;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.utils.ChatColorUtils;
import com.dalveren.app.ui.chat2.utils.ChatMediaUtils;
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes;
import com.dalveren.app.ui.common.RoundedFrameLayout;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.app.util.BlurTransformation;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;

import java.util.ArrayList;

public class ImageMessageView extends RoundedFrameLayout implements Bindable, View.OnClickListener, ItemViewCallback, ContentColorable {

    /**
     * Fixed at construction. A message with this flag set is never masked, and the flag is sent in
     * both the viewer payload and the tracking event.
     */
    public final boolean isSender;
    /**
     * Set by bind. onEvent and openMedia read it without a null check, so bind must run before
     * either of them.
     */
    public ChatImageMessage message;
    public ImageView imageView;
    public TextView openAnywayButton;
    public LinearLayout qrMaskLayer;

    public ImageMessageView(Context context, boolean isSender) {
        super(context);
        this.isSender = isSender;
    }

    @Override
    public void onEvent() {
        // Only a send status equal to 2 brings up the resend menu; any other status makes this
        // event do nothing.
        if (message.getSendStatus() == 2) {
            ChatMessageActions.showResendMenu(imageView, message);
        }
    }

    public final void openMedia() {
        // A message with biz id 0 and no request id opens in the chat media browser, keyed by
        // pchat id, message id and request id. Every other message opens a single-image browser
        // built from the message's image URI.
        if (message.getBizId() == 0 && TextUtils.isEmpty(message.getRequestId())) {
            Context context = getContext();
            int i = ChatMediaBrowserActivity_.DEFAULT_VALUE;
            Intent intent = new Intent(context, ChatMediaBrowserActivity_.class);
            intent.putExtra("browser_data", new ChatMediaBrowserActivity.BrowserData(message.getPchatId(), message.getMessageId(), message.getRequestId()));

            // The shared-element transition needs an Activity; any other context opens without it.
            Bundle bundle = context instanceof Activity ? ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, this, "SHARED_ELEMENT_PREVIEW").toBundle() : null;

            // Only an Activity offers startActivityForResult and carries the scene-transition
            // bundle; other contexts fall back to startActivity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, -1, bundle);
            } else {
                context.startActivity(intent, bundle);
            }
        } else {
            // This JSON string goes in as the MediaData's second argument and carries the page
            // type, the message id and the sender flag.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("pageType", "chat");
            jsonObject.addProperty("message_id", message.getMessageId());
            jsonObject.addProperty("is_sender", isSender);
            MediaData mediaData = MediaData.newImageData(ChatMediaUtils.getImageUri(message), jsonObject.toString());
            // The list always holds exactly this one image, which matches the singleMode extra
            // below.
            ArrayList<MediaData> dataList = new ArrayList<>(1);
            dataList.add(mediaData);
            Context context = getContext();
            int i = ImageBrowserActivity_.INIT_MARKER;
            Intent intent = new Intent(context, ImageBrowserActivity_.class);
            intent.putExtra("mediaList", dataList);
            intent.putExtra("singleMode", true);
            intent.putExtra("disableRatioLimit", true);
            // No transition bundle is built on this path, so no shared-element animation runs
            // here.
            Bundle bundle = null;
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, -1, bundle);
            } else {
                context.startActivity(intent, bundle);
            }
        }

        // Tracking runs after either launch, so every opened image logs one image_thumbnail click
        // with business id 1002, the sender flag and the message id.
        long messageId = message.getMessageId();
        boolean isSender = this.isSender;
        ChatTracker tracker = ChatTracker.INSTANCE;
        JsonObject custom = new JsonObject();
        custom.addProperty("business_id", "1002");
        custom.addProperty("is_sender", isSender);
        custom.addProperty("message_id", messageId);
        tracker.logTrackingEvent("chat_window", "click", "image_thumbnail", null, custom);
    }

    @Override
    public void bind(Object data) {
        // Extra width passed to the size calculation. It is 0 unless the mask is shown, in which
        // case it is 120 dp converted to pixels.
        int widthFix = 0;
        message = (ChatImageMessage) data;
        // Computed once, right after message is set, so the size fix, the blur and the mask
        // visibility all agree for this bind.
        boolean shouldMask = shouldMaskQr();
        if (shouldMask) {
            widthFix = com.ixtefen.android.appkit.tools.helper.ScreenSize.dp(120);
        }
        // Returns width and height as a Kotlin Pair, worked out from this view, the message's
        // thumbnail dimensions and widthFix.
        kotlin.Pair<Integer, Integer> t = ThumbnailSizes.calculateThumbnailSize(this,
                message.getThumbWidth(),
                message.getThumbHeight(),
                widthFix);
        int w = t.getFirst();
        int h = t.getSecond();

        RequestBuilder b = ImageLoaderFactory.INSTANCE.getImageLoader()
                .with(getContext())
                .newRequest();
        b.url = ChatMediaUtils.getImageUri(message);
        b.size(w, h);
        b.scaleType = ScaleType.CENTER_CROP;
        // A masked image is loaded blurred, so the QR code sits blurred beneath the visible mask
        // layer.
        if (shouldMask) {
            b.transform(new BlurTransformation(getContext()));
        }
        b.into(imageView);

        this.qrMaskLayer.setVisibility(shouldMask ? View.VISIBLE : View.GONE);
        // The open-anyway button follows the message flag alone, whether or not the mask is shown.
        this.openAnywayButton.setVisibility(message.isHideOpenAnywayBtn() ? View.GONE : View.VISIBLE);
    }

    public final boolean shouldMaskQr() {
        // False before the first bind. True only for a received (non-sender) message flagged as an
        // unknown QR code.
        return message == null ? false : !isSender && message.isUnknownQrCode();
    }

    @Override
    public void onClick(View v) {
        // While the mask is up, a click on the bubble opens nothing.
        if (shouldMaskQr()) {
            return;
        }

        openMedia();
    }

    /**
     * On press, the current drawable is darkened; on release or cancel, the darkening is cleared.
     * The event still reaches the superclass, whose result is returned, so framework click
     * detection for onClick keeps working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable colorDrawable = imageView.getDrawable();
                if (colorDrawable != null) {
                    // 0x77000000 is ARGB black at alpha 0x77 (119 of 255, about 47%). SRC_ATOP
                    // draws it only where the drawable itself is opaque.
                    colorDrawable.setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    imageView.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Drawable colorDrawable1 = imageView.getDrawable();
                if (colorDrawable1 != null) {
                    colorDrawable1.clearColorFilter();
                }
                imageView.invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setContentColor(Integer color) {
        ChatColorUtils.applyContentColor(color, imageView);
    }
}
