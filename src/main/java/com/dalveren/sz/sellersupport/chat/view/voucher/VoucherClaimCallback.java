/*
 * Handles the result of a voucher claim request sent from VoucherMessageView2. On success and on
 * failure it writes a status string into the voucher store, under the key the view computes, and
 * then asks the view to refresh the message. The view later reads that status back through
 * getVoucherStatus and turns it into a button state. On failure the response body is parsed as
 * JSON into an error entity, and the entity's error code becomes the stored status.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.bean.BaseParams;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.data.entity.ClaimVoucherErrorEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.util.ToastUtil;

public class VoucherClaimCallback implements RequestCallback {
    /**
     * The view that owns the claim button; it supplies the context, the cache key and the message
     * refresh.
     */
    public final VoucherMessageView2 messageView;
    public final ChatMsgVoucher voucher;
    public final SdkMessage message;

    public VoucherClaimCallback(
        VoucherMessageView2 messageView,
        ChatMsgVoucher voucher,
        SdkMessage message) {
        this.messageView = messageView;
        this.voucher = voucher;
        this.message = message;
    }

    @Override
    public void onFailure(int httpCode, String msg) {
        ClaimVoucherErrorEntity temp = null;
        try {
            temp = BaseParams.fromJson(msg, ClaimVoucherErrorEntity.class);
        } catch (Exception e) {
            // unparsable body, fall back to an empty error entity below
        }
        // A body that cannot be parsed and a null parse result both end here, so the code below
        // always has an entity to log and read.
        if (temp == null) {
            temp = new ClaimVoucherErrorEntity();
        }
        Logger2.log("VoucherView- claim failed " + httpCode + ", " + temp.toJson());
        // The server error code is stored as the status; handleClaimStatus maps known codes to
        // button states and any other value to active.
        String error_code = temp.getError_code();
        SellerSupportInitializer.getVoucherStore(messageView.getContext())
            .sync(messageView.getVoucherKey(voucher), error_code);
        messageView.refreshMessage(message);
        // With code 493, only the three listed error codes show the fail toast; for example, 493
        // with voucher_expired stays silent, while 500 with any body toasts.
        if (httpCode == 493) {
            if ("voucher_invalid".equals(error_code)
                || "voucher_not_satisfy_rule".equals(error_code)
                || "voucher_not_start".equals(error_code)
            ) {

                ToastUtil.showToast(messageView.getContext(),
                    AppKitTools.getString(R.string.chat_voucher_claim_fail));
            }
        } else {
            ToastUtil.showToast(messageView.getContext(),
                AppKitTools.getString(R.string.chat_voucher_claim_fail));
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the claim task to yield a NullEntity; a non-null result of another type
        // throws ClassCastException here.
        NullEntity claimVoucherResponse = (NullEntity) result;
        // "claimed" is the status that handleClaimStatus turns into the use button.
        SellerSupportInitializer.getVoucherStore(messageView.getContext())
            .sync(messageView.getVoucherKey(voucher), "claimed");
        messageView.refreshMessage(message);
    }
}
