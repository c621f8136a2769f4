/*
 * Subclass that inflates image_browser_layout once, on the first onFinishInflate, and then sets up
 * the browser in onViewChanged. The constructor makes its own notifier active and registers itself
 * on it, so the notifyViewChanged call in onFinishInflate triggers onViewChanged after the views
 * exist. onViewChanged finishes the activity when there is no media. Otherwise it registers the
 * lifecycle observer and presenter, clamps the start index, attaches BrowserAdapter, sizes the
 * page indicator and reports an impression for the first item.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.image.indicator.PageIndicatorView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class ImageBrowserView_ extends com.dalveren.app.ui.image.ImageBrowserView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public ImageBrowserView_(Context context, List<MediaData> mediaList, boolean detectSaved, int index, boolean initialMuted, int backButtonTintColor, boolean disableRatioLimit) {
        super(context, mediaList, detectSaved, index, initialMuted, backButtonTintColor, disableRatioLimit);
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Registration goes to viewChangedNotifier_ because it is the active notifier at this
        // moment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getContext().getResources();
        resources_.getDimensionPixelSize(R.dimen.dp16);
        resources_.getDimensionPixelSize(R.dimen.dp8);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.image_browser_layout, this);
            viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        browser = ((GImageBrowserView) hasViews.internalFindViewById(R.id.browser));
        backButton = ((ImageButton) hasViews.internalFindViewById(R.id.back_button));
        pageIndicator = ((PageIndicatorView) hasViews.internalFindViewById(R.id.page_indicator));
        if (backButton != null) {
            // The back button returns a result through finishWithResult instead of simply
            // finishing.
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View View) {
                    finishWithResult();
                }

            });
        }
        // A null or empty media list closes the screen, and none of the setup below runs.
        if (AppUtils.isListEmpty(mediaItems)) {
            activity.finish();
        } else {
            lifecycleHelper.addObserver(this);
            userProfileHelper.register(presenter);
            presenter.data = this;
            presenter.onStop();

            // Clamps the start index into range: with 3 items, 5 becomes 2 and -1 becomes 0.
            initialPosition = Math.max(0, Math.min(initialPosition, mediaItems.size() - 1));
            browser.setBackgroundColor(0xff000000);
            // The adapter is attached and refreshed before the index is selected, so the pages
            // exist when the selection is made.
            browser.setAdapter(new BrowserAdapter());
            browser.refresh();
            browser.setSelectedIndex(initialPosition);
            if (!AppUtils.isListEmpty(mediaItems)) {
                // Autoplay is requested only when the clamped start item is a video;
                // BrowserAdapter.bindVideo consumes the flag.
                if (initialPosition >= 0 && initialPosition < mediaItems.size()) {
                    MediaData mediaData = mediaItems.get(initialPosition);
                    if (mediaData.isVideo()) {
                        autoPlayPending = true;
                    }
                }
            }
            int indicators = 0;
            if (!AppUtils.isListEmpty(mediaItems)) {
                indicators = mediaItems.size();
            }
            pageIndicator.setIndicators(indicators);
            pageIndicator.setIndicatorSelected(initialPosition, true);
            // The indicator shows only for more than one page: a count of 1 hides it, and 2 shows
            // it.
            pageIndicator.setVisibility(indicators > 1 ? View.VISIBLE : View.GONE);
            // A tint of 0 means no tint, so a fully transparent colour cannot be applied this way.
            if (backButtonTintColor != 0) {
                backButton.setColorFilter(backButtonTintColor);
            }
            ImageBrowserPresenter browserPresenter = presenter;
            List<MediaData> presenterMedia = browserPresenter.mediaList;
            // This reads presenter.mediaList, which is the raw constructor argument, so no
            // impression is reported when the items came only from the static fallback.
            if (presenterMedia != null && !presenterMedia.isEmpty()) {
                MediaData firstMedia = browserPresenter.mediaList.get(0);
                if (firstMedia.isVideo()) {
                    browserPresenter.mediaLoader.processMediaWithResult(firstMedia, new VideoThumbnailImpressionTracker(browserPresenter.trackingHelper));
                } else {
                    browserPresenter.mediaLoader.processMediaWithResult(firstMedia, new ImageThumbnailImpressionTracker(browserPresenter));
                }
            }
        }
    }

}
