/*
 * Concrete released-income banner. It inflates released_banner_layout once, binds the view fields
 * of ReleasedAmountCell, wires click handlers for the filter input, date fields and help icon,
 * then configures itself for wallet or non-wallet mode. Binding also stores the cell in
 * presenter.data, which lets the event binder deliver week selections to setTimeText. Wallet mode
 * sets a default seven-day range and publishes it at once; otherwise the week filter is shown and
 * BannerInitTask is queued.
 */
package com.dalveren.app.ui.income.cell;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.income.TimeRange;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;

public final class ReleasedBannerView extends ReleasedAmountCell implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ReleasedBannerView(Context context, int mode) {
        super(context, mode);
        // Registers this view on its own notifier and then restores the previous global one, the
        // same swap IncomeItemView performs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        // Guards against inflating and binding a second time.
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.released_banner_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.titleText = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        this.amountText = (TextView) hasViews.internalFindViewById(R.id.price);
        this.releasedIncomeBox = (TextView) hasViews.internalFindViewById(R.id.released_income_box);
        this.releasedAmountText = (TextView) hasViews.internalFindViewById(R.id.released_income_amount);
        this.releasedIncomeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.released_income_layout);
        this.helpIcon = (ImageView) hasViews.internalFindViewById(R.id.help);
        this.filterInput = (EditText) hasViews.internalFindViewById(R.id.from);
        this.fromDateText = (TextView) hasViews.internalFindViewById(R.id.from_date);
        this.toDateText = (TextView) hasViews.internalFindViewById(R.id.to_date);
        this.dummyFocusView = hasViews.internalFindViewById(R.id.dummy);
        this.divider = hasViews.internalFindViewById(R.id.divider);
        this.releaseInfoText = (TextView) hasViews.internalFindViewById(R.id.release_info);
        this.dateSelectSection = hasViews.internalFindViewById(R.id.date_select_section);
        this.newFilterSection = hasViews.internalFindViewById(R.id.new_filter);
        // Each click listener is attached only when the layout provides that view.
        EditText editText = this.filterInput;
        if (editText != null) {
            editText.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ReleasedBannerView.this.showCompleteDateDialog();
                }
            });
        }
        TextView textView = this.fromDateText;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {

                // Opens a date picker seeded from the current start tag and limited to the fixed
                // earliest date and rangeEndMillis. Day changes go to FromDateChangedListener,
                // which keeps the end no earlier than the start.
                public void onClick(View v) {
                    // 1420070400000L is the earliest selectable date (2015-01-01 UTC)
                    AppUtils.createDatePickerDialog(ReleasedBannerView.this.getContext(), (Long) ReleasedBannerView.this.fromDateText.getTag(), 1420070400000L, ReleasedBannerView.this.rangeEndMillis, false, new FromDateChangedListener(ReleasedBannerView.this), new FromDateDialogListener(ReleasedBannerView.this)).show();
                }
            });
        }
        TextView textView2 = this.toDateText;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // The same kind of picker for the end date, seeded from toDateText's tag; day
                    // changes go to ToDateChangedListener, which keeps the start no later than the
                    // end.
                    AppUtils.createDatePickerDialog(ReleasedBannerView.this.getContext(), (Long) ReleasedBannerView.this.toDateText.getTag(), 1420070400000L, ReleasedBannerView.this.rangeEndMillis, false, new ToDateChangedListener(ReleasedBannerView.this), new ToDateDialogListener(ReleasedBannerView.this)).show();
                }
            });
        }
        ImageView imageView = this.helpIcon;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    ReleasedBannerView banner = ReleasedBannerView.this;
                    // The learn-more text id is passed only in mode 2, which matches
                    // ReleasedHelpDialogCallback opening the help page only in that mode. The body
                    // text depends on wallet mode.
                    int learnMoreText = banner.mode == 2 ? R.string.sp_label_learn_more : 0;
                    int helpText = banner.userInfo.isWalletFeatureOn() ? R.string.sp_wallet_released_help_text : R.string.sp_escrow_released_help_text;
                    AppUtils.createDialogFromResIdsWithListener(banner.getContext(), R.string.sp_label_released_amount, helpText, learnMoreText, R.string.sp_label_ok, new ReleasedHelpDialogCallback(banner)).show();
                }
            });
        }
        // The presenter is passed to the injected eventBinder, and this cell goes into
        // presenter.data; the week listener in IncomeCellEventBinder calls setTimeText through
        // that field.
        this.eventBinder.register(this.presenter);
        IncomeCellPresenter incomeCellPresenter = this.presenter;
        incomeCellPresenter.data = this;
        incomeCellPresenter.onStop();
        // When the stored start is nonzero, the saved start and filterEnd are reused. Otherwise
        // the range runs from this week's Monday (weekStartSeconds) to now, in seconds.
        if (this.shopSettings.getStartTime() != 0) {
            this.timeRange = new TimeRange(this.shopSettings.getStartTime(), this.shopSettings.filterEnd.get());
        } else {
            this.timeRange = new TimeRange(this.weekStartSeconds, com.ixtefen.android.appkit.tools.helper.TimeHelper.currentTimeSeconds());
        }
        new ShopBalance();
        this.releasedIncomeBox.setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_total_released_amount));
        this.dummyFocusView.requestFocus();
        if (this.userInfo.isWalletFeatureOn()) {
            // 8 is View.GONE and 0 is View.VISIBLE. Wallet mode hides the divider, the week-select
            // section, the release info and the released-income block, and shows the new filter
            // section.
            this.divider.setVisibility(8);
            this.newFilterSection.setVisibility(0);
            this.dateSelectSection.setVisibility(8);
            this.releaseInfoText.setVisibility(8);
            this.releasedIncomeLayout.setVisibility(8);
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleText.getLayoutParams();
            // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, so the title and the amount are
            // centered horizontally.
            titleParams.addRule(14);
            this.titleText.setLayoutParams(titleParams);
            RelativeLayout.LayoutParams priceParams = (RelativeLayout.LayoutParams) this.amountText.getLayoutParams();
            priceParams.addRule(14);
            this.amountText.setLayoutParams(priceParams);
            // default range: the last seven days, ending at the last millisecond of today
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTimeInMillis(System.currentTimeMillis());
            todayCalendar.set(11, 0);
            todayCalendar.set(12, 0);
            todayCalendar.set(13, 0);
            todayCalendar.set(14, 0);
            // With today's midnight at M, the end is M + 86,400,000 - 1, and the start below is
            // that end minus 604,800,000 plus 1, which equals M minus 518,400,000. The range
            // therefore begins at the midnight six days ago and covers seven whole days.
            long todayEpoch = todayCalendar.getTimeInMillis() + 86400000 + -1;
            this.rangeEndMillis = todayEpoch;
            long weekBeforeEpoch = (todayEpoch - 604800000) + 1;
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTimeInMillis(weekBeforeEpoch);
            this.fromDateText.setTag(Long.valueOf(weekBeforeEpoch));
            // Tags keep full milliseconds for the pickers and the ordering checks, while the text
            // shows the formatted day computed from whole seconds.
            this.fromDateText.setText(com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate((int) (fromCalendar.getTimeInMillis() / 1000), "AR"));
            long rangeEnd = this.rangeEndMillis;
            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTimeInMillis(rangeEnd);
            this.toDateText.setTag(Long.valueOf(rangeEnd));
            this.toDateText.setText(com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate((int) (toCalendar.getTimeInMillis() / 1000), "AR"));
            // Publishes the default range right away. The return keeps the non-wallet setup below
            // from ever running in wallet mode.
            refreshTimeFilter();
            return;
        }
        // Non-wallet mode: focusing filterInput opens the week dialog, and View.post queues
        // BannerInitTask on the UI thread to run after this binding finishes.
        this.filterInput.setOnFocusChangeListener(this.focusListener);
        this.titleText.setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_release_amount_current_week));
        post(new BannerInitTask(this));
        this.newFilterSection.setVisibility(8);
        this.dateSelectSection.setVisibility(0);
        this.divider.setVisibility(0);
        this.releaseInfoText.setVisibility(8);
        this.releasedIncomeLayout.setVisibility(0);
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int viewId) {
        // An unchecked cast, as in IncomeItemView: the caller's expected type must match the view
        // with that id.
        return (T) findViewById(viewId);
    }
}
