/*
 * Reacts to each tap on a media page by posting the mediaClick event on the page view's UI event
 * bus, without setting any media data on it.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import android.view.View;

public final class UiEventClickListener implements View.OnClickListener {

    public final QrCodeImagePageView pageView;

    public UiEventClickListener(QrCodeImagePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onClick(View __) {
        pageView.getUiEventBus().events().mediaClick.post();
    }
}
