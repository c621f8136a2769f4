/*
 * Bindable list cell for one income transaction. bind copies the title, customer and signed amount
 * into the views, picks a date line and an optional status line from the order type and status,
 * and loads the image. The three helper methods map type and status to string resources, with an
 * empty string meaning nothing to show. bind uses the views and both formatters as public fields
 * without creating them, so they must be assigned before the first bind.
 */
package com.dalveren.app.ui.income.cell;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.income.TransactionItem;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.util.ImageLoadHelper;
import com.dalveren.ar.R;

public class TransactionItemCell extends FrameLayout implements Bindable {

    public TextView titleView;
    public TextView customerView;
    public TextView dateView;
    public TextView amountView;
    public TextView statusView;
    public ImageView imageView;
    public int orderType;
    public int cellStatus;
    public com.amulyakhare.textie.f amountFormatter;
    public com.amulyakhare.textie.f releaseDateFormatter;

    public TransactionItemCell(Context context, int type) {
        super(context);
        orderType = type;
    }

    @Override
    public void bind(Object model) {
        // The model must be a TransactionItem; anything else throws ClassCastException.
        TransactionItem transactionItem = (TransactionItem) model;
        titleView.setText(transactionItem.getOrderTitle());
        customerView.setText(transactionItem.getCustomerName());
        long amount = transactionItem.getAmount();
        String amountStr = amount < 0
                ? "-" + AppUtils.formatAmount(Math.abs(amount))
                : AppUtils.formatAmount(amount);
        ((com.amulyakhare.textie.d) amountFormatter.d.get("order_amount")).e = amountStr;
        amountFormatter.g(amountView);
        // The processing text takes the place of the date only for type 0 with status 0; for
        // example, type 0 with status 3 falls through to the release date formatted from getTime.
        if (TextUtils.isEmpty(getProcessingText(orderType, transactionItem.getStatus()))) {
            final String releaseDate;
            switch (orderType) {
                case 0:
                    releaseDate = AppKitTools.formatString(getReleaseDateLabel(orderType),
                            TimeHelper.formatDate(transactionItem.getTime(), "AR"));
                    break;
                case 2:
                    // For type 2, a verified item shows the ready-to-release text instead of its
                    // estimated release date.
                    releaseDate = transactionItem.isVerified()
                            ? AppKitTools.getString(R.string.sp_ready_to_release)
                            : AppKitTools.formatString(getReleaseDateLabel(orderType),
                                    TimeHelper.formatDate(transactionItem.getReleaseTime(), "AR"));
                    break;
                default:
                    releaseDate = AppKitTools.formatString(getReleaseDateLabel(orderType),
                            TimeHelper.formatDate(transactionItem.getTime(), "AR"));
                    break;
            }
            ((com.amulyakhare.textie.d) releaseDateFormatter.d.get("release_date")).e = releaseDate;
        } else {
            ((com.amulyakhare.textie.d) releaseDateFormatter.d.get("release_date")).e =
                    getProcessingText(orderType, transactionItem.getStatus());
        }
        // The status line is hidden whenever getStatusText returns an empty string, for example
        // type 0 without wallet use or type 2 with status 2.
        if (TextUtils.isEmpty(getStatusText(orderType, transactionItem.getStatus(), transactionItem.isUsingWallet()))) {
            statusView.setVisibility(GONE);
        } else {
            statusView.setVisibility(VISIBLE);
            statusView.setText(getStatusText(orderType, transactionItem.getStatus(),
                    transactionItem.isUsingWallet()));
        }

        releaseDateFormatter.g(dateView);
        ImageLoadHelper helper = new ImageLoadHelper(getContext());
        helper.loadImages(transactionItem.getImage(), imageView);
    }

    public final int getReleaseDateLabel(int type) {
        switch (type) {
            case 2:
                return R.string.sp_label_estimated_release_date;
            default:
                return R.string.sp_label_release_date;
        }
    }

    public final String getStatusText(int type, int status, boolean isUsingWallet) {
        switch (type) {
            case 0:
                // Type 0 shows the released-to-wallet text only when isUsingWallet is true.
                return isUsingWallet ? AppKitTools.getString(R.string.sp_released_to_wallet_status) : "";
            case 2:
                // Type 2 statuses other than 0, 1, 4 and 5 fall through to the default branch and
                // return an empty string.
                switch (status) {
                    case 0:
                        return AppKitTools.getString(R.string.sp_payment_payment_confirmed);
                    case 1:
                        return AppKitTools.getString(R.string.sp_payment_payment_transferred);
                    case 4:
                        return AppKitTools.getString(R.string.sp_payment_order_received);
                    case 5:
                        return AppKitTools.getString(R.string.sp_payment_payment_initiated);
                }
            default:
                return "";
        }
    }

    public final String getProcessingText(int type, int status) {
        switch (type) {
            case 0:
                if (status == 0) {
                    // The processing label is padded with a space on each side.
                    return " " + AppKitTools.getString(R.string.sp_label_processing) + " ";
                } else {
                    return "";
                }
            default:
                return "";
        }
    }
}
