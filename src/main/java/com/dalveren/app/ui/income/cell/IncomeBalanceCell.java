/*
 * List cell that shows one income balance, chosen by balanceType, and for type 2 also the released
 * amount with its date range. Dependencies such as userInfo, shopStore and activityHolder come
 * from the MyIncomeComponent obtained by casting the context to ValueProvider, and
 * IncomeBannerCell assigns the view fields. setBalance fills the headline amount and setShopDetail
 * fills the bank account button. setWeeklyBalance and refresh read the shop store's start time to
 * choose between the current-week amount and the store's released amount.
 */
package com.dalveren.app.ui.income.cell;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.income.ShopBalance;
import com.dalveren.app.ui.income.MyIncomeComponent;
import com.dalveren.app.ui.income.list.IncomeListCell;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Calendar;

public class IncomeBalanceCell extends IncomeListCell {

    public UserInfo userInfo;

    public ChatSettingsStore shopStore;

    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public TextView bottomHeader;
    public TextView timeLabel;
    public RelativeLayout releasedIncomeLayout;
    public TextView releasedIncomeBox;
    public TextView releasedIncomeAmount;
    public RelativeLayout addBtnLayout;
    public TextView addBtnView;
    public ImageView helpIcon;
    public Navigator activityHolder;
    /**
     * IncomeBannerCell assigns this only when balanceType is 2, and each method here that reads it
     * runs only for type 2.
     */
    public com.amulyakhare.textie.f amountFormatter;
    public final int balanceType;
    /**
     * Compared with the store's start time in updateReleaseAmount to decide whether the range is
     * the current week.
     */
    public final int weekStartEpoch;


    public IncomeBalanceCell(Context context, int balanceType) {
        super(context);
        this.balanceType = balanceType;
        final ValueProvider injectHolder = (ValueProvider) context;
        ((MyIncomeComponent) injectHolder.get()).injectIncomeItem(this);
        // Monday of the current week, in seconds
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day, set(DAY_OF_WEEK, MONDAY) stays inside the Monday-to-Sunday
        // week, so on a Sunday it moves back six days rather than forward one.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        weekStartEpoch = (int) (calendar.getTimeInMillis() / 1000);
    }

    @Override
    public void setBalance(ShopBalance balance) {
        final StringBuilder sb = new StringBuilder();
        // Type 0 and the default case show getOther with the title and subtitle hidden; type 1
        // shows getOther under the self-arranged label; type 2 shows getFrozen with the escrow
        // title.
        switch (balanceType) {
            case 0:
                priceView.setText(AppUtils.formatAmount(balance.getOther()));
                titleView.setVisibility(GONE);
                subtitleView.setVisibility(GONE);
                break;
            case 2:
                long frozenAmount = balance.getFrozen();
                // A negative amount is formatted from its absolute value with a leading minus, so
                // -2500 becomes "-" followed by the formatted 2500.
                String frozenAmountStr = frozenAmount < 0
                        ? "-" + AppUtils.formatAmount(Math.abs(frozenAmount))
                        : AppUtils.formatAmount(frozenAmount);
                priceView.setText(frozenAmountStr);
                bottomHeader.setText(AppKitTools.formatString(R.string.sp_label_escrow_transactions_amount,
                        frozenAmountStr));
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                        AppKitTools.getDrawable(R.drawable.ic_guarantee), null, null, null);
                sb.append(" ").append(AppKitTools.getString(R.string.sp_label_under_escrow));
                titleView.setText(sb.toString());

                // With the wallet feature on, the subtitle is hidden and the title and price are
                // centred horizontally; a null layout params object just skips the centring for
                // that view.
                if (userInfo.isWalletFeatureOn()) {
                    subtitleView.setVisibility(GONE);
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        titleView.setLayoutParams(layoutParams);
                    }
                    layoutParams = (RelativeLayout.LayoutParams) priceView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        priceView.setLayoutParams(layoutParams);
                    }
                } else {
                    subtitleView.setText(AppKitTools.getString(R.string.sp_to_be_released));
                }
                break;
            case 1:
                long offlineAmount = balance.getOther();
                String offlineAmountStr = offlineAmount < 0
                        ? "-" + AppUtils.formatAmount(Math.abs(offlineAmount))
                        : AppUtils.formatAmount(offlineAmount);
                priceView.setText(offlineAmountStr);
                titleView.setText(AppKitTools.getString(R.string.sp_label_self_arrange));
                subtitleView.setVisibility(GONE);
                break;
            default:
                long otherAmount = balance.getOther();
                String otherAmountStr = otherAmount < 0
                        ? "-" + AppUtils.formatAmount(Math.abs(otherAmount))
                        : AppUtils.formatAmount(otherAmount);
                priceView.setText(otherAmountStr);
                titleView.setVisibility(GONE);
                subtitleView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void setShopDetail(ShopDetail shopDetail) {
        // Bank status 2 shows the account string from getBankNoSecret, statuses 3 and 5 both show
        // the rejected label, and any status outside 0 to 5 leaves the button text as it was.
        switch (shopDetail.getBankStatus()) {
            case 0:
                addBtnView.setText(R.string.sp_label_add);
                break;
            case 1:
                addBtnView.setText(R.string.sp_label_under_review);
                break;
            case 2:
                String acc = shopDetail.getBankNoSecret();
                addBtnView.setText(acc);
                break;
            case 4:
                addBtnView.setText(R.string.sp_label_checked);
                break;
            case 5:
            case 3:
                addBtnView.setText(R.string.sp_bank_account_rejected);
                break;
        }
    }

    @Override
    public void setWeeklyBalance(ShopBalance shopBalance) {
        if (balanceType == 2) {
            // A store start time of 0 shows the balance's current-week figure; any other start
            // time defers to the store's released amount and date range.
            if (shopStore.getStartTime() == 0) {
                long weekAmount = shopBalance.getCurrentWeek();
                String weekStr = weekAmount < 0 ? "-" + AppUtils.formatAmount(Math.abs(weekAmount)) : AppUtils.formatAmount(weekAmount);
                ((com.amulyakhare.textie.d) amountFormatter.d.get("value")).e = weekStr;
                amountFormatter.g(releasedIncomeAmount);
            } else {
                updateReleaseAmount();
            }
        }
    }

    @Override
    public void setAmount(Long amount) {

    }

    @Override
    public void refresh() {
        // Only a type 2 cell with a non-zero store start time is refreshed, the same case in which
        // setWeeklyBalance uses the store.
        if (balanceType == 2 && shopStore.getStartTime() != 0) {
            updateReleaseAmount();
        }
    }

    public final void updateReleaseAmount() {
        long releasedAmount = shopStore.releasedAmount.get();
        String amountStr = releasedAmount < 0
                ? "-" + AppUtils.formatAmount(Math.abs(releasedAmount))
                : AppUtils.formatAmount(releasedAmount);
        ((com.amulyakhare.textie.d) amountFormatter.d.get("value")).e = amountStr;
        amountFormatter.g(releasedIncomeAmount);
        // A start within 43200 seconds of weekStartEpoch gets the current-week label, a start of
        // -1 gives the all label in parentheses, and any other start gives "(start date - end
        // date)"; for example weekStartEpoch + 3600 yields the current-week label.
        int timeStampStart = shopStore.getStartTime();
        int timeStampEnd = shopStore.endTime.get();
        String time;
        // result from current week filter, set label to current week
        if (Math.abs(timeStampStart - weekStartEpoch) < 43200) {
            time = AppKitTools.getString(R.string.sp_release_amount_current_week);
        } else {
            time = "(" + (timeStampStart == -1
                    ? AppKitTools.getString(R.string.sp_all)
                    : TimeHelper.formatDate(timeStampStart, "AR")
                            + " - " + TimeHelper.formatDate(timeStampEnd, "AR")) + ")";
        }
        timeLabel.setText(time);
    }
}
