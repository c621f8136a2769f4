/*
 * Banner variant of IncomeBalanceCell bound through AndroidAnnotations view-change callbacks. The
 * constructor registers this cell with its own notifier after the superclass has injected its
 * dependencies. onFinishInflate inflates income_banner_layout once and fires the notifier.
 * onViewChanged then looks up the views and attaches click handlers, and for balance type 2 it
 * sets visibility by wallet state and builds the formatters the superclass writes amounts into.
 */
package com.dalveren.app.ui.income.cell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.income.IncomeActivity;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeBannerCell extends IncomeBalanceCell implements HasViews, OnViewChangedListener {

    public boolean viewInflated = false;

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public IncomeBannerCell(Context context, int balanceType) {
        super(context, balanceType);
        // Swapping the notifier in only for the registration call attaches this listener to the
        // cell's own notifier and then puts the previous one back.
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
        // The flag keeps a repeated onFinishInflate from inflating the layout and binding the
        // views a second time.
        if (!viewInflated) {
            viewInflated = true;
            RelativeLayout.inflate(getContext(), R.layout.income_banner_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(com.facebook.R.id.title);
        subtitleView = (TextView) hasViews.internalFindViewById(R.id.subtitle);
        priceView = (TextView) hasViews.internalFindViewById(R.id.price);
        timeLabel = (TextView) hasViews.internalFindViewById(R.id.time_label);
        bottomHeader = (TextView) hasViews.internalFindViewById(R.id.bottom_header);
        releasedIncomeBox = (TextView) hasViews.internalFindViewById(R.id.released_income_box);
        releasedIncomeAmount = (TextView) hasViews.internalFindViewById(R.id.released_income_amount);
        addBtnView = (TextView) hasViews.internalFindViewById(R.id.add_btn);
        releasedIncomeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.released_income_layout);
        addBtnLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.add_btn_layout);
        helpIcon = (ImageView) hasViews.internalFindViewById(R.id.help);

        // The help, released-income and add-button views are null-checked before wiring, but
        // bottomHeader and, for type 2, both layouts are used below without a check, so the layout
        // must contain them.
        if (helpIcon != null) {
            helpIcon.setOnClickListener(v -> {
                // Only type 2 passes a label for the second button, and BankAccountDialogCallback
                // reacts to that button only for type 2; types 0 and 2 get their own title and
                // text, and every other type gets the offline income help.
                int buttonTextResId = balanceType == 2 ?
                        R.string.sp_label_learn_more : 0;
                int titleResId;
                int contentResId;
                switch (balanceType) {
                    case 0:
                        titleResId = R.string.sp_label_released_amount;
                        contentResId = R.string.sp_escrow_released_help_text;
                        break;
                    case 2:
                        titleResId = R.string.sp_label_escrow;
                        contentResId = R.string.sp_escrow_help_text;
                        break;
                    default:
                        titleResId = R.string.sp_label_offline_income;
                        contentResId = R.string.sp_offline_income_help_text;
                        break;
                }
                AppUtils.createDialogFromResIdsWithListener(getContext(), titleResId, contentResId, buttonTextResId, R.string.sp_label_ok,
                        new BankAccountDialogCallback(this)).show();
            });
        }

        if (releasedIncomeLayout != null) {
            releasedIncomeLayout.setOnClickListener(v -> {
                Activity activity = activityHolder.activity;
                Intent intent = new Intent(activity, IncomeActivity.class);
                // Opens the income screen with type 0, which IncomeBaseActivity titles with the
                // released-amount label.
                intent.putExtra("type", 0);
                if (activity instanceof Activity) {
                    activity.startActivityForResult(intent, -1, null);
                } else {
                    activity.startActivity(intent, null);
                }
            });
        }

        if (addBtnLayout != null) {
            addBtnLayout.setOnClickListener(v -> {
                Activity activity = activityHolder.activity;
                Intent intent = new Intent(activity, WebPageActivity_.class);
                intent.putExtra("url", "https://mall.store.example/buyer/bankaccount/");
                // The navbar extra is a default NavbarMessage serialised with the shared Gson
                // instance.
                intent.putExtra("navbar", WebRegister.GSON.toJson(new NavbarMessage()));
                if (activity instanceof Activity) {
                    activity.startActivityForResult(intent, -1, null);
                } else {
                    activity.startActivity(intent, null);
                }
            });
        }

        // Type 2 shows the escrow transactions header, type 0 the released transactions header,
        // and any other type the offline income label.
        bottomHeader.setText(balanceType == 2 ?
                R.string.sp_label_escrow_transactions :
                balanceType == 0 ?
                        R.string.sp_label_transactions_released :
                        R.string.sp_label_offline_income);

        if (balanceType == 2) {
            // With the wallet feature on, the add-button, released-income and bottom header views
            // are hidden; otherwise all three are set visible explicitly.
            if (userInfo.isWalletFeatureOn()) {
                addBtnLayout.setVisibility(GONE);
                releasedIncomeLayout.setVisibility(GONE);
                bottomHeader.setVisibility(GONE);
            } else {
                addBtnLayout.setVisibility(VISIBLE);
                releasedIncomeLayout.setVisibility(VISIBLE);
                bottomHeader.setVisibility(VISIBLE);
            }
            Context context = getContext();
            com.amulyakhare.textie.e builder = new com.amulyakhare.textie.f(context)
                    .b(AppKitTools.getString(R.string.sp_label_released_amount)).b();
            builder.b = ScreenSize.mediumTextSize;
            ((com.amulyakhare.textie.d.b) builder.a).a().a.g(releasedIncomeBox);

            context = getContext();
            // amountFormatter is assigned here with the string "0" and the name "value", the key
            // that setWeeklyBalance and updateReleaseAmount later look up to replace the amount.
            com.amulyakhare.textie.d.b amountItem = (amountFormatter = new com.amulyakhare.textie.f(context)).b("0");
            amountItem.b = "value";
            amountItem.a().a.g(releasedIncomeAmount);
        }
    }
}
