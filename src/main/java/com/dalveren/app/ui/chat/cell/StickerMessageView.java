/*
 * Shows a chat sticker message. bind makes the surrounding bubble transparent and resolves the
 * sticker's URL. If there is a URL, it shows a progress indicator while the image loader fills
 * stickerView. The view registers itself as the load listener, so onResourceReady hides the
 * indicator. progressIndicator and stickerView must be assigned, as the inflated subclass does,
 * before bind or setContentColor.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage;
import com.dalveren.app.helper.StickerUrlsKt;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.base.ContentColorable;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat2.utils.ChatColorUtils;
import com.dalveren.app.util.ImageLoaderFactory;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.core.imageloader.ImageListener;
import com.dalveren.core.imageloader.RequestBuilder;

public class StickerMessageView extends FrameLayout implements Bindable, ItemViewCallback, ImageListener, ContentColorable {

    public final ContentBackgroundSetter contentHolder;
    public final boolean alignRight;
    public ChatStickerMessage stickerMessage;
    public CircularProgressIndicator progressIndicator;
    public ImageView stickerView;
    /**
     * Static, so it is computed once when the class loads, as twice halfIconSize. The inflated
     * subclass uses it as the side of the indicator's square.
     */
    public static int stickerSize = 2 * com.ixtefen.android.appkit.tools.helper.ScreenSize.halfIconSize;

    public StickerMessageView(Context context, ContentBackgroundSetter contentHolder, boolean alignRight) {
        super(context);
        this.contentHolder = contentHolder;
        this.alignRight = alignRight;
        ((ChatActivityComponent) ((ValueProvider) context).get()).inject(this);
    }

    @Override
    public void onEvent() {
        // Only send status 2 opens the resend options dialog, with a listener that holds the bound
        // message.
        if (stickerMessage.getSendStatus() == 2) {
            ChatStickerMessage message = stickerMessage;
            CharSequence[] resendOptions = ChatMessageActions.resendOptions;
            ChatMessageActions.showOptionsDialog(getContext(), ChatMessageActions.resendOptions, new ChatResendDialogListener(message));
        }
    }

    @Override
    public void bind(Object data) {
        stickerMessage = (ChatStickerMessage) data;
        ContentBackgroundSetter contentHolder = this.contentHolder;
        // A null holder is skipped, so the sticker can also be bound without an outer bubble.
        if (contentHolder != null) {
            contentHolder.setContentBackground(R.color.transparent);
        }
        String messageStickerUrl = StickerUrlsKt.getMessageStickerUrl(stickerMessage, getContext());
        // TextUtils.isEmpty covers both null and "". In either case no request is made and the
        // indicator's visibility is left unchanged.
        if (!TextUtils.isEmpty(messageStickerUrl)) {
            progressIndicator.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> b = ImageLoaderFactory.INSTANCE.getImageLoader().with(getContext()).load(messageStickerUrl);
            // This view is the listener, so onResourceReady, the path that hides the indicator, is
            // tied to this request.
            b.addRequestListener(this);
            b.into(stickerView);
        }
    }

    public void hideProgress() {
        progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(Exception e) {

    }

    @Override
    public void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        hideProgress();
    }

    @Override
    public void setContentColor(Integer color) {
        ChatColorUtils.applyContentColor(color, stickerView);
    }
}
