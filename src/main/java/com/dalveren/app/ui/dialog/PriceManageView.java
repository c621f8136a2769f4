/*
 * Concrete PriceView that inflates its own layout and binds its child views through an
 * AndroidAnnotations view-change notifier. The constructor registers the view as listener on its
 * private notifier. onFinishInflate inflates the layout once and notifies, which runs
 * onViewChanged to look up the price input, title, header and section views. onViewChanged then
 * writes the formatted price to the title and attaches an amount input filter and focus listener.
 * The title shows whatever price and currency hold when onViewChanged runs; later setPrice or
 * setCurrency calls do not redraw it.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.helper.AmountFocusListener;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PriceManageView extends PriceView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate from inflating the layout a second time and re-running the
     * view lookups.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier notifier =
            new OnViewChangedNotifier();

    public PriceManageView(Context context) {
        super(context);
        // register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Putting the previous notifier back stops views built after this one from registering on
        // this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Inflating into this view makes the layout's views its children, so the ids looked up
            // in onViewChanged can be found.
            inflate(getContext(), R.layout.price_manage_view_layout, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view at that id, or a
        // ClassCastException occurs where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        priceInput = (MaterialEditText) hasViews.internalFindViewById(R.id.price_offer);
        titleView = (TextView) hasViews.internalFindViewById(R.id.price_title);
        headerView = (TextView) hasViews.internalFindViewById(R.id.head_title);
        sectionView = (RelativeLayout) hasViews.internalFindViewById(R.id.price_section);
        titleView.setText(AppUtils.formatPrice(price, currency));
        AppUtils.applyAmountInputFilter(priceInput);
        priceInput.setOnFocusChangeListener(new AmountFocusListener(priceInput));
    }
}
