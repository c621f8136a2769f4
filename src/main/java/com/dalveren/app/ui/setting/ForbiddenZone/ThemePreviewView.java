/*
 * View built on BottomTabBarDebugView that lists animation items and their last fetch time, wired
 * in the AndroidAnnotations style. The constructor registers this view as a listener on its own
 * notifier. onFinishInflate inflates the layout once and notifies, which calls onViewChanged with
 * this view. onViewChanged binds the list, the time label and two buttons and attaches the reset
 * and fetch actions. It then sets full-size layout params, refreshes the items, installs the
 * adapter and layout manager and shows the last fetch time.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.ar.R;

import java.util.HashSet;

public final class ThemePreviewView extends BottomTabBarDebugView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Makes inflation and onViewChanged happen at most once per instance, however often
     * onFinishInflate is called.
     */
    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public ThemePreviewView(Context context) {
        super(context);
        // Register this view with its own notifier, then restore the previous one
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // registerOnViewChangedListener adds the listener to whichever notifier is current, which
        // is why this view's notifier is installed first.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            FrameLayout.inflate(getContext(), R.layout.theme_preview_view_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, including repeat calls that skip inflation.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews sourceView) {
        // recyclerView and emptyText are used without null checks at the end of this method, so
        // the layout must contain both ids; the two buttons are optional and only wired when
        // found.
        this.recyclerView = (RecyclerView) sourceView.internalFindViewById(R.id.themeList);
        this.emptyText = (TextView) sourceView.internalFindViewById(R.id.tvLastFetchTime);
        View resetButton = sourceView.internalFindViewById(R.id.roBtnReset);
        View fetchButton = sourceView.internalFindViewById(R.id.roBtnFetch);
        if (resetButton != null) {
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset clears the in-memory set of shown animation ids, stores an empty set
                    // in bottomTabBarStore and redraws the list.
                    ThemePreviewView.this.getShownAnimationIds().clear();
                    ThemePreviewView.this.bottomTabBarStore.showedAnimationIds.set(new HashSet<String>());
                    ThemePreviewView.this.getAdapter().notifyDataSetChanged();
                }
            });
        }
        if (fetchButton != null) {
            fetchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Progress is shown before the work starts, and the subscription goes into the
                    // view's CompositeDisposable so it can be disposed along with the others.
                    ThemePreviewView.this.viewHelper.showWithMessage(null);
                    io.reactivex.disposables.CompositeDisposable disposables = ThemePreviewView.this.getDisposables();
                    ClearCacheAction clearCacheAction = new ClearCacheAction(ThemePreviewView.this);
                    // ClearCacheAction runs on the scheduler passed to subscribeOn; the results are
                    // delivered on the main-thread scheduler.
                    io.reactivex.Completable completable = io.reactivex.Completable.fromAction(clearCacheAction)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation());
                    io.reactivex.Scheduler mainThreadScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
                    disposables.add(completable.observeOn(mainThreadScheduler)
                            .subscribe(new LastUpdateAction(ThemePreviewView.this), new ErrorConsumer(ThemePreviewView.this)));
                }
            });
        }
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        refreshAnimationItems();
        this.recyclerView.setAdapter(getAdapter());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Despite its name, emptyText is the label bound from tvLastFetchTime, and it receives the
        // formatted last fetch time.
        this.emptyText.setText("Last Update: " + TimeHelper.format(this.bottomTabBarStore.getLastFetchedTime(), "AR"));
    }
}
