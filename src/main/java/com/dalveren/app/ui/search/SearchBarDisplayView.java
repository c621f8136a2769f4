/*
 * A search tag bar that inflates its own layout and binds the SearchTagBar fields from it. The
 * constructor registers this view as a listener on its own notifier, which is installed as the
 * global one only for that call. onFinishInflate inflates the layout and fires the notifier, which
 * calls onViewChanged to look up the child views. Touches on the horizontal tag strip go to the
 * inherited gesture detector, so a tap on the strip counts as a click on the whole bar.
 */
package com.dalveren.app.ui.search;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.common.TintedImageView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchBarDisplayView extends SearchTagBar implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public SearchBarDisplayView(Context context) {
        super(context);
        // The previous global notifier is restored right after registration, so other views built
        // later do not attach to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to a single run when onFinishInflate is called both by hand
        // and by the framework; later calls only reach super.
        if (!this.inflated) {
            this.inflated = true;
            FrameLayout.inflate(getContext(), R.layout.search_bar_display_view, this);
            this.notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the fields that SearchTagBar's setters use, so those setters only work after this
        // has run.
        this.searchIcon = (TintedImageView) hasViews.internalFindViewById(R.id.search_icon);
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.title_text);
        this.tagContainer = (LinearLayout) hasViews.internalFindViewById(R.id.container);
        this.scrollView = (HorizontalScrollView) hasViews.internalFindViewById(R.id.scroll);
        this.searchContainer = hasViews.internalFindViewById(R.id.search_container);
        HorizontalScrollView horizontalScrollView = this.scrollView;
        // findViewById returns null when the id is absent, so the listener is only set when the
        // layout has the scroll view.
        if (horizontalScrollView != null) {
            horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A single tap makes the detector call performClick on the bar and return
                    // true. Other events return whatever the detector reports.
                    return SearchBarDisplayView.this.gestureDetector.onTouchEvent(motionEvent);
                }
            });
        }
    }
}
