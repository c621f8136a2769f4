/*
 * Inflates the sticker cell's layout once, in onFinishInflate, and uses the same notifier pattern
 * as the image cell to fill StickerMessageView's progress indicator and sticker image fields.
 * onViewChanged gives the cell a wrap-content width and a fixed height of ten cell paddings, also
 * used as its minimum height. It then sizes the progress indicator to a stickerSize square on the
 * end or start side, depending on alignRight.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedStickerMessageView
        extends StickerMessageView
        implements HasViews, OnViewChangedListener {

    public boolean inflated = false;
    public final OnViewChangedNotifier inflateHelper = new OnViewChangedNotifier();

    public InflatedStickerMessageView(Context context, ContentBackgroundSetter contentHolder, boolean alignRight) {
        super(context, contentHolder, alignRight);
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
            inflate(getContext(), R.layout.chat_sticker_item_layout, this);
            inflateHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        progressIndicator = finder.internalFindViewById(R.id.progress_wheel);
        stickerView = finder.internalFindViewById(R.id.chat_sticker);

        // Ten cell paddings; for example, a cellPadding of 8 px gives a 80 px cell height and
        // minimum height.
        int h = 10 * com.ixtefen.android.appkit.tools.helper.ScreenSize.cellPadding;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, h);
        setMinimumHeight(h);


        setLayoutParams(lp);
        // A fresh params object is built for the indicator, so the cell's own params set just
        // above are not changed.
        lp = new FrameLayout.LayoutParams(stickerSize, stickerSize);
        lp.gravity = alignRight ? Gravity.END : Gravity.START;

        progressIndicator.setLayoutParams(lp);
    }
}
