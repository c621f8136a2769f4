/*
 * Builds the scanner view in code. It registers itself for view-change callbacks while it is
 * constructed, and it inflates scanner_layout into itself on the first onFinishInflate. On the
 * resulting callback it binds the ZBarScannerView, makes itself that view's listener and schedules
 * a timeout.
 */
package com.dalveren.app.ui.scanner;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.ar.R;
import com.dalveren.scanner.ZBarScannerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScannerLayout extends ScannerView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int paramInt) {
        return findViewById(paramInt);
    }

    public ScannerLayout(Context paramContext) {
        super(paramContext);
        // Swapping in viewHelper makes the registration below attach to this view's notifier;
        // restoring it afterwards leaves other views' registrations where they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.scanner_layout, this);
            viewHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews paramHasViews) {
        // Runs after inflation, so the scan_control view already exists.
        scannerView = ((ZBarScannerView)paramHasViews.internalFindViewById(R.id.scan_control));
        scannerView.setCodeType(1);
        scannerView.setListener(this);
        // Stop scanning after one minute.
        AppThreads.getInstance().handler.postDelayed(new ScanTimeoutRunnable(this), 60000L);
    }
}
