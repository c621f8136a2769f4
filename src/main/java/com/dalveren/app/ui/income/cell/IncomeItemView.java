/*
 * Builds the row view for one income transaction. The constructor registers the view on its own
 * OnViewChangedNotifier. onFinishInflate inflates income_item_layout once and fires that notifier,
 * which calls onViewChanged to look up the icon, title, customer, date, status and amount views
 * and set up the amount and release-date formatters. Until onFinishInflate has run, those
 * inherited view fields stay null.
 */
package com.dalveren.app.ui.income.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeItemView extends TransactionItemCell implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IncomeItemView(Context context, int mode) {
        super(context, mode);
        // The global notifier is swapped for this view's own, so registerOnViewChangedListener
        // attaches this view to onViewChangedNotifier_. The previous notifier is then restored so
        // that later views are not registered here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // cellStatus holds the black54 color, which onViewChanged later uses as the release-date
        // text color.
        this.cellStatus = ContextCompat.getColor(getContext(), R.color.black54);
        ContextCompat.getColor(getContext(), R.color.black87);
        ContextCompat.getColor(getContext(), R.color.primary);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        // The flag stops the layout from being inflated and bound a second time if onFinishInflate
        // runs again.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.income_item_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.imageView = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        this.titleView = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        this.customerView = (TextView) hasViews.internalFindViewById(R.id.username);
        this.dateView = (TextView) hasViews.internalFindViewById(R.id.extra_info);
        this.statusView = (TextView) hasViews.internalFindViewById(R.id.payment_status);
        this.amountView = (TextView) hasViews.internalFindViewById(R.id.price);
        // The amount formatter gets a block keyed order_amount with the primary color and is then
        // passed to amountView. The date formatter gets a block keyed release_date with the
        // cellStatus color and the medium text size, and is passed to dateView.
        this.releaseDateFormatter = new com.amulyakhare.textie.f(getContext());
        this.amountFormatter = new com.amulyakhare.textie.f(getContext());
        com.amulyakhare.textie.d.b amountBlock = this.amountFormatter.b("$0");
        amountBlock.b = "order_amount";
        com.amulyakhare.textie.e amountFormat = amountBlock.b();
        amountFormat.c = com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.primary);
        ((com.amulyakhare.textie.d.b) amountFormat.a).a();
        this.amountFormatter.g(this.amountView);
        com.amulyakhare.textie.d.b dateBlock = this.releaseDateFormatter.b("");
        dateBlock.b = "release_date";
        com.amulyakhare.textie.e dateFormat = dateBlock.b();
        dateFormat.c = this.cellStatus;
        dateFormat.b = com.ixtefen.android.appkit.tools.helper.ScreenSize.mediumTextSize;
        ((com.amulyakhare.textie.d.b) dateFormat.a).a();
        this.releaseDateFormatter.g(this.dateView);
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int viewId) {
        // This is an unchecked cast: the type the caller expects must match the view with that id,
        // or a ClassCastException appears at the assignment.
        return (T) findViewById(viewId);
    }
}
