/*
 * Shows the shop's released income for a chosen time range, lets the user change that range, and
 * publishes each chosen range on the UI bus as INCOME_TIME_FILTER. userInfo.isWalletFeatureOn()
 * selects between two modes. In wallet mode the range comes from two date fields whose tags hold
 * epoch milliseconds, and refreshTimeFilter publishes it. Otherwise filterInput opens a
 * week-picker dialog, and setTimeText, which the presenter's event binder calls for each
 * ON_WEEK_SELECTED event, stores the TimeRange in filterInput's tag and publishes it. A subclass
 * such as ReleasedBannerView binds the views, so the view fields stay null until it inflates its
 * layout.
 */
package com.dalveren.app.ui.income.cell;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.ui.dialog.WeekPickerView;
import com.dalveren.app.ui.income.MyIncomeComponent;
import com.dalveren.app.ui.income.list.IncomeListCell;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Calendar;

public class ReleasedAmountCell extends IncomeListCell {
    public static final int DEFAULT_MODE = 0;
    public ActivityScope eventBinder;
    public EditText filterInput;
    /**
     * Opens the week dialog each time filterInput gains focus. setTimeText moves focus to
     * dummyFocusView afterwards, so the field can gain focus again later.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                ReleasedAmountCell.this.showCompleteDateDialog();
            }
        }
    };
    public TextView fromDateText;
    public Navigator tracker;
    public UserInfo userInfo;
    public com.dalveren.app.ui.income.TimeRange timeRange;
    public UiEventBus tracker2;
    public View dateSelectSection;
    public ChatSettingsStore shopSettings;
    public Dialog dialog;
    public TextView amountText;
    public TextView releasedAmountText;
    public TextView releasedIncomeBox;
    public RelativeLayout releasedIncomeLayout;
    public View dummyFocusView;
    public TextView toDateText;
    public View divider;
    public TextView titleText;
    public ImageView helpIcon;
    public View newFilterSection;
    public TextView releaseInfoText;
    /**
     * The help dialog compares this with 2: only mode 2 gets a learn-more text and opens the help
     * page.
     */
    public final int mode;
    public IncomeCellPresenter presenter;
    /**
     * The last millisecond of today, set only in wallet mode; both date pickers use it as the
     * latest day they allow.
     */
    public long rangeEndMillis;
    /**
     * Seconds since the epoch for Monday of the current week at the current time of day, because
     * the constructor does not clear the hour fields. setTimeText compares range starts against
     * it.
     */
    public final int weekStartSeconds;

    public ReleasedAmountCell(Context context, int mode2) {
        super(context);
        this.mode = mode2;
        ((MyIncomeComponent) ((ValueProvider) context).get()).injectIncomeCell(this);
        Calendar mondayCal = Calendar.getInstance();
        // Both constants are Calendar.MONDAY: weeks start on Monday, and the day of week is then
        // moved to that Monday.
        mondayCal.setFirstDayOfWeek(2);
        mondayCal.set(7, 2);
        this.weekStartSeconds = (int) (mondayCal.getTimeInMillis() / 1000);
    }

    @Override // com.dalveren.app.ui.income.list.IncomeListCell
    public void unregisterEvents() {
        // Removes only the UI-bus subscription, mirroring the one that registerEvents adds.
        this.presenter.eventBinder.unregisterUI();
    }

    @Override // com.dalveren.app.ui.income.list.IncomeListCell
    public void registerEvents() {
        this.presenter.eventBinder.registerUI();
        // Re-posts the current filter after subscribing; needs both date tags set, which only
        // wallet mode does.
        if (this.userInfo.isWalletFeatureOn()) {
            refreshTimeFilter();
        }
    }

    @Override // com.dalveren.app.ui.income.list.IncomeListCell
    public void onBalanceUpdated(ShopBalance newBalance) {
    }

    @Override // com.dalveren.app.ui.income.list.IncomeListCell
    public void onShopDetailUpdated(ShopDetail shopDetail) {
    }

    @Override // com.dalveren.app.ui.income.list.IncomeListCell
    public void setBalance(ShopBalance shopBalance) {
        StringBuilder text = new StringBuilder();
        text.append(" ");
        // The same signed amount goes into the short released-amount text and into the
        // sp_released_to_wallet sentence. A negative balance gets '-' prepended to its formatted
        // amount.
        long available = shopBalance.getAvailable();
        String releaseAmount;
        if (available < 0) {
            releaseAmount = "-" + AppUtils.formatAmount(available);
        } else {
            releaseAmount = AppUtils.formatAmount(available);
        }
        text.append(releaseAmount);
        this.releasedAmountText.setText(text.toString());
        this.releaseInfoText.setText(com.ixtefen.android.appkit.tools.AppKitTools.getFormattedString(R.string.sp_released_to_wallet, releaseAmount));
    }

    public final void refreshTimeFilter() {
        // Tags hold epoch milliseconds and are reduced to whole seconds for TimeRange, so a tag of
        // 86,400,000 gives 86,400. A tag that is not a Long throws ClassCastException, and a
        // missing tag throws NullPointerException at longValue.
        int from = (int) (((Long) this.fromDateText.getTag()).longValue() / 1000);
        int to = (int) (((Long) this.toDateText.getTag()).longValue() / 1000);
        com.dalveren.app.ui.income.TimeRange timeRange2 = new com.dalveren.app.ui.income.TimeRange(from, to);
        // The title shows the same range that is posted next, so the label and the listeners see
        // the same start and end.
        String vieString = com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(from, "AR") + " - " + com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(timeRange2.end, "AR");
        this.titleText.setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_release_amount) + " (" + vieString + ")");
        com.ixtefen.android.appkit.eventbus.EventBus.post("INCOME_TIME_FILTER", new com.ixtefen.android.appkit.eventbus.BusEvent(timeRange2), com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
    }

    public final void showCompleteDateDialog() {
        // Any dialog still open is dismissed first, so this cell has at most one week dialog at a
        // time.
        Dialog dialog2 = this.dialog;
        if (dialog2 != null && dialog2.isShowing()) {
            this.dialog.dismiss();
        }
        final Context context = getContext();
        com.dalveren.materialdialogs.MaterialDialog.ButtonCallback resetCallback = new com.dalveren.materialdialogs.MaterialDialog.ButtonCallback() {

            @Override // com.dalveren.materialdialogs.MaterialDialog.ButtonCallback
            public void d(com.dalveren.materialdialogs.MaterialDialog materialDialog) {
                // When the dialog calls d, the cell's timeRange is attached to the timeFilterReset
                // dispatcher and sent. That timeRange is the one set while the banner binds its
                // views.
                com.dalveren.app.util.EventBus.Dispatcher resetEvent = ReleasedAmountCell.this.tracker2.events().timeFilterReset;
                resetEvent.data = ReleasedAmountCell.this.timeRange;
                resetEvent.send();
            }
        };
        WeekPickerView pickerView = new WeekPickerView(context);
        pickerView.onFinishInflate();
        com.dalveren.materialdialogs.MaterialDialog.Builder builder = new com.dalveren.materialdialogs.MaterialDialog.Builder(context);
        builder.customView(pickerView, false);
        builder.title(R.string.sp_payment_complete_date);
        builder.positiveText(R.string.sp_reset);
        builder.titleColor(com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.black87));
        builder.positiveColor(com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.primary));
        int textColor = com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.black87);
        builder.neutralColor = textColor;
        builder.neutralColorSet = true;
        builder.callback = resetCallback;
        // Automatic dismissal is turned off; the kept dialog reference is what setTimeText and the
        // next call here use to close it.
        builder.autoDismiss = false;
        this.dialog = builder.show();
    }

    @Override // com.dalveren.app.ui.income.list.IncomeListCell
    public void setAmount(Long amount) {
        String amountString;
        // A negative amount gets '-' prepended to its formatted text, the same rule setBalance
        // uses.
        if (amount.longValue() < 0) {
            amountString = "-" + AppUtils.formatAmount(amount.longValue());
        } else {
            amountString = AppUtils.formatAmount(amount.longValue());
        }
        // Wallet mode shows the amount at once, because its range comes from the date fields and
        // not from filterInput.
        if (this.userInfo.isWalletFeatureOn()) {
            this.amountText.setText(amountString);
            return;
        }
        // Outside wallet mode, the amount is shown and saved with its range into shopSettings only
        // after setTimeText has put a TimeRange in filterInput's tag; before that, the call
        // changes nothing. ReleasedBannerView reads filterEnd back when it rebuilds timeRange.
        com.dalveren.app.ui.income.TimeRange timeRange2 = (com.dalveren.app.ui.income.TimeRange) this.filterInput.getTag();
        if (timeRange2 != null) {
            this.shopSettings.filterStart.set(timeRange2.start);
            this.shopSettings.filterEnd.set(timeRange2.end);
            this.shopSettings.filterAmount.set(amount.longValue());
            this.amountText.setText(amountString);
        }
    }

    /**
     * Example: with weekStartSeconds at 1,000,000, a start of 1,030,000 is within tolerance and
     * shows the current-week title, while 1,050,000 shows the dated title.
     */
    public void setTimeText(com.dalveren.app.ui.income.TimeRange timeRange2) {
        // 43200 s = half a day of tolerance around this week's Monday
        if (Math.abs(timeRange2.start - this.weekStartSeconds) < 43200) {
            this.titleText.setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_release_amount_current_week));
        } else {
            // A start of -1 is shown as the sp_all label instead of a pair of dates; the input
            // text below uses the same rule.
            String dateRangeText = timeRange2.start == -1 ? com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_all) : com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(timeRange2.start, "AR") + " - " + com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(timeRange2.end, "AR");
            this.titleText.setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_release_amount) + " (" + dateRangeText + ")");
        }
        // The focus listener is detached while the text and tag are replaced, and reattached
        // afterwards.
        this.filterInput.setOnFocusChangeListener(null);
        String dateRangeText2 = timeRange2.start == -1 ? com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_all) : com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(timeRange2.start, "AR") + " - " + com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(timeRange2.end, "AR");
        this.filterInput.setText(dateRangeText2);
        // In non-wallet mode, filterInput's tag is where the chosen TimeRange lives: the posted
        // event below and setAmount both read it from there.
        this.filterInput.setTag(timeRange2);
        this.filterInput.setOnFocusChangeListener(this.focusListener);
        com.ixtefen.android.appkit.eventbus.EventBus.post("INCOME_TIME_FILTER", new com.ixtefen.android.appkit.eventbus.BusEvent(this.filterInput.getTag()), com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
        // Moving focus to dummyFocusView takes it off filterInput, so a later tap that focuses the
        // field fires the focus listener and reopens the dialog.
        this.dummyFocusView.requestFocus();
        Dialog dialog2 = this.dialog;
        // A week dialog opened by showCompleteDateDialog is closed once the range has been
        // applied.
        if (dialog2 != null && dialog2.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
