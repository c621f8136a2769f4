/*
 * Subclass of IncomeTabLayout bound through AndroidAnnotations view-change callbacks. The
 * constructor registers the instance with its own notifier. onFinishInflate inflates
 * my_income_layout into it once and fires that notifier, and onViewChanged then finds the tab view
 * and gives it an adapter. By then the superclass constructor has already set tabType and injected
 * userInfo, both of which the adapter needs.
 */
package com.dalveren.app.ui.income;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TabIndicator2;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnotatedIncomeTabLayout extends IncomeTabLayout implements HasViews, OnViewChangedListener {

    public boolean viewInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public AnnotatedIncomeTabLayout(Context context, int tabType) {
        super(context, tabType);
        // The notifier is swapped in only around registration, so this listener lands on this
        // instance's notifier and the previous global one is restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            FrameLayout.inflate(getContext(), R.layout.my_income_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabView = (MaterialTabView) hasViews.internalFindViewById(R.id.tabView);
        final AnnotatedIncomeTabLayout.TabAdapter adapter =
                new AnnotatedIncomeTabLayout.TabAdapter(userInfo.isWalletFeatureOn(), tabType);
        tabView.setAdapter(adapter);
        // A single tab gets no shadow and no indicator; with two tabs, the indicator is sized to
        // the tab count.
        if ((adapter).getCount() <= 1) {
            tabView.setShadowOffset(0);
        } else {
            tabView.setTabIndicator(new TabIndicator2(adapter.getCount()));
        }
        tabView.refresh();
    }
}
