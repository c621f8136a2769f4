/*
 * Turns offer and chat actions into user feedback. Adding an offered item to the cart leads to a
 * direct add, a toast or a model-picker dialog, and server error responses become toasts or
 * dialogs according to their codes. Every dialog and navigation takes its Context from view, so
 * view must be non-null when these run. The navigator is used only by the banned-account dialog,
 * and the setting store only for the hide-stock flag.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.CplItemDetail;
import com.dalveren.app.data.viewmodel.ItemExtData;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.web.protocol.AddCartMessage;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner;

public class ChatOfferHelper {
    public final SettingConfigStore settingConfigStore;
    public View view;
    public final Navigator helper;

    public ChatOfferHelper(View view, Navigator helper, SettingConfigStore settingConfigStore) {
        this.view = view;
        this.helper = helper;
        this.settingConfigStore = settingConfigStore;
    }

    /**
     * Checks run in a fixed order: delisted, then in stock with no models, then out of stock, then the model
     * picker. Only the last branch returns a dialog; every other path returns null, which callers
     * must handle.
     */
    public Dialog addToCart(long itemId, CplItemDetail itemDetail, OfferBanner offerDetail, AddToCartInteractor addToCartInteractor) {
        if (ItemExtData.isDeList(itemDetail.getFlag())) {
            // A delisted item only gets a toast, even if it is in stock.
            ToastManager.instance.showIconToast(AppKitTools.getString(R.string.sp_item_unlisted_error_msg), null);
            return null;
        } else if (AppUtils.isListEmpty(itemDetail.getModelDetails()) && !itemDetail.isOutStock()) {
            // Reached for listed items with no model variants and stock left: the item is added
            // straight to the cart with quantity 1 and model id -1L, and no dialog is shown.
            AddCartMessage addCartMessage = AddCartMessage.from(itemDetail, itemId);
            addToCartInteractor.addToCart(addCartMessage.shopID, addCartMessage.itemID,
                    1, -1L, addCartMessage, false);
            return null;
        } else if (itemDetail.isOutStock()) {
            // This also covers out-of-stock items that have models, because the branch above only
            // takes items without models that are in stock.
            ToastManager.instance.showIconToast(AppKitTools.getString(R.string.sp_item_out_of_stock_buy_tip), null);
            return null;
        } else {
            // Only listed, in-stock items with at least one model reach the picker dialog.
            AddCartMessage addCartMessage = AddCartMessage.from(itemDetail, itemId);
            // The hide-stock flag is set from the item's shop setting before the dialog is built.
            addCartMessage.setHideStock(settingConfigStore.isHideStock(addCartMessage.shopID));
            return com.dalveren.app.apm.network.tcp.AppUtils.showAddCartDialog(view.getContext(), addCartMessage, 7, offerDetail);
        }
    }

    public void handleChatError(ResponseCommonData resultChatError) {
        String message;

        // A non-empty server message always replaces the code table, but the code still decides
        // below whether a dialog or a toast is shown; for example, code 9 with a message still
        // opens the banned dialog.
        if (!TextUtils.isEmpty(resultChatError.errorMessage)) {
            message = resultChatError.errorMessage;
        } else {
            switch (resultChatError.errorCode) {
                case 9:
                    message = AppKitTools.getString(R.string.sp_error_account_banned);
                    break;
                case 5:
                    // Reached only when errorMessage is empty: an OK-only dialog is shown and the
                    // method returns, so no toast follows. With a server message, code 5 ends in a
                    // toast instead.
                    AppUtils.createDialogFromResIdsWithListener(
                            this.view.getContext(),
                            0,
                            R.string.sp_error_exist_offer_in_chart,
                            0,
                            R.string.sp_label_ok,
                            new MaterialDialog.MaterialDialogCallback() {
                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                }

                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                }
                            }
                    ).show();
                    return;
                case 6:
                    message = AppKitTools.getString(R.string.sp_item_out_of_stock_buy_tip);
                    break;
                case 4:
                    message = AppKitTools.getString(R.string.sp_err_ban_delete);
                    break;
                case -100:
                    message = AppKitTools.getString(R.string.sp_network_error);
                    break;
                // Code 28 also lands here, so its dialog shows the unknown-error text when the
                // server sent no message.
                default:
                    message = AppKitTools.getString(R.string.sp_unknown_error);
            }
        }

        if (resultChatError.errorCode == 9) {
            // The banned dialog receives the raw errorMessage, not the resolved text, so it may
            // get an empty string.
            AppUtils.showAccountBannedDialog(view.getContext(), helper, resultChatError.errorMessage, null);
        } else if (resultChatError.errorCode == 28) {
            // Code 28 gets a two-button dialog; only the positive button acts, opening the home
            // screen.
            AppUtils.createDialogWithListener(view.getContext(), null,
                    message, R.string.sp_label_cancel, R.string.sp_label_see_other_products,
                    new MaterialDialog.MaterialDialogCallback() {

                        @Override
                        public void onPositive(MaterialDialog arg0) {
                            Context mContext = view.getContext();
                            Intent i = new Intent(mContext, HomeActivity_.class);
                            // CLEAR_TOP makes an existing home activity come to the front and
                            // closes the activities above it, so a second copy is not stacked.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("redirect",
                                    "home?navRoute=eyJjdXJyZW50UGFnZVVybCI6Imh0dHA6Ly9tYWxsLnRlc3Quc2hvcGVlLnNnLyNqdXN0LWZvci15b3UifQ%3D%3D");
                            if (mContext instanceof Activity) {
                                ((Activity) mContext).startActivityForResult(i, -1, null);
                            } else {
                                mContext.startActivity(i, null);
                            }
                        }
                    }
            ).show();
        } else {
            // Every other code ends in a toast with the resolved message.
            ToastManager.instance.showIconToast(message, null);
        }
    }

    public void handleOfferError(ResponseCommonData resultChatError) {
        // Same flow as handleChatError but with the offer service's codes; unknown codes fall back
        // to the network-error text, not the unknown-error text.
        String message = "";

        if (!TextUtils.isEmpty(resultChatError.errorMessage)) {
            message = resultChatError.errorMessage;
        } else {
            switch (resultChatError.errorCode) {
                case 117300010:
                    message = AppKitTools.getString(R.string.sp_product_banned_label);
                    break;
                // Some messages are shared by two codes; for example, 10013 and 117300011 both
                // give the deleted-or-banned text.
                case 10013:
                case 117300011:
                    message = AppKitTools.getString(R.string.sp_product_deleted_or_banned);
                    break;
                case 117300008:
                    message = AppKitTools.getString(R.string.sp_product_out_of_stock);
                    break;
                case 10003:
                case 117300003:
                    message = AppKitTools.getString(R.string.sp_offer_not_allowed);
                    break;
                default:
                    message = AppKitTools.getString(R.string.sp_network_error);
                    break;
            }
        }

        // Code 28 gets an OK-only dialog instead of a toast; with no server message its text is
        // the network-error fallback from the default case.
        if (resultChatError.errorCode == 28) {
            AppUtils.createDialogWithText(view.getContext(), null,
                    message, 0, R.string.sp_label_ok
            ).show();
        } else {
            ToastManager.instance.showIconToast(message, null);
        }
    }
}
