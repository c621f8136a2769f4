/*
 * Reacts to a long press on a media page by sending that page's media data on the page view's UI
 * event bus as the mediaLongClick event.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;

public final class MediaLongClickListener implements View.OnLongClickListener {

    public final QrCodeImagePageView pageView;

    public MediaLongClickListener(QrCodeImagePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final boolean onLongClick(View __) {
        EventBusPayload longClickEvent = pageView.getUiEventBus().events().mediaLongClick;
        longClickEvent.data = pageView.getMediaData();
        longClickEvent.post();
        // Returning true marks the long press as handled, so Android does not go on to fire a
        // normal click for the same touch.
        return true;
    }
}
