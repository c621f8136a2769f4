/*
 * Inflates the image message cell's child views from a layout and wires them into the parent's
 * fields. The constructor registers this view with its own view-change notifier. onFinishInflate
 * inflates the layout once and fires that notifier, which calls onViewChanged. onViewChanged looks
 * up the image, mask layer and button, fixes the cell's size, margins and corner radius, and
 * attaches click handlers.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.util.ClickUtils;
import com.dalveren.app.util.DebounceClickListener;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedImageMessageView extends ImageMessageView implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the layout is added and the notifier fired at most once, even if
     * the method is called again.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier inflateHelper = new OnViewChangedNotifier();

    public InflatedImageMessageView(Context context, ContentBackgroundSetter contentHolder, boolean isSender) {
        super(context, isSender);
        // Installs this view's notifier only long enough to register the listener with it, then
        // restores the previous notifier.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(inflateHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The layout must be inflated before the notifier fires, because onViewChanged finds
            // the child views by id.
            inflate(getContext(), R.layout.chat_image_item_layout, this);
            inflateHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        imageView = (ImageView) finder.internalFindViewById(R.id.chat_image);
        qrMaskLayer = (LinearLayout) finder.internalFindViewById(R.id.chat_qr_mask_layer);
        openAnywayButton = (TextView) finder.internalFindViewById(R.id.chat_open_anyway_btn);
        // The cell is a square with chat_media_bubble_size pixels per side and the same bubble
        // margin on all four edges.
        int size = com.ixtefen.android.appkit.tools.AppKitTools.getDimensionPixelSize(R.dimen.chat_media_bubble_size);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        int t = com.ixtefen.android.appkit.tools.helper.ScreenSize.bubbleMargin;
        lp.setMargins(t, t, t, t);
        setLayoutParams(lp);
        setCornerRadius(AppUtils.dpToPx(6, getContext()));

        CharSequence[] labels = ClickUtils.labels;
        // Clicks on the cell reach this view's onClick through a debounce wrapper given 1000;
        // onClick then either opens the media or ignores the click if the image is masked.
        setOnClickListener(new DebounceClickListener(this, this, 1000));

        ClickUtils.setDelayedClickListener(openAnywayButton, new QrCodeAlertClickListener(this));
    }
}
