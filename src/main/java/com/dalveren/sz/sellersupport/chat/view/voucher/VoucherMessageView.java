/*
 * Chat message view for an exclusive voucher. It fetches voucher details with a ProductTask,
 * caches the result, and redraws according to a per-message refresh state kept in SZChatMsgCache:
 * 0 not loaded, 1 loading, 2 load failed, 3 loaded, 4 cannot display. bindVoucherView reads that
 * state and the entity cached under the promotion id plus voucher code; state 0 starts
 * claimVoucher, whose callbacks write state 3, 2 or 4 and then call refreshMessage. The stored
 * claim status and the entity's stock-out and finished flags choose the button look. Outgoing
 * messages open the voucher terms, while incoming ones open a landing page or the shop page.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgExclusiveVoucher;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.task.ProductTask;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.squareup.wire.Message;

public class VoucherMessageView extends BaseMessageView {

  public static final int DEFAULT_VALUE = 0;

  /**
   * Each view owns one task instance, reused for every claim it starts.
   */
  public ProductTask voucherClaimTask = new ProductTask();
  public SZVoucherItemView voucherItemView;
  public boolean outgoing;

  public VoucherMessageView(Context context, boolean outgoing) {
    super(context, outgoing);
    this.outgoing = outgoing;
    inflate(
        context,
        outgoing
            ? R.layout.sz_generic_message_voucher_layout_outgoing
            : R.layout.sz_generic_message_voucher_layout_incoming,
        this);
    voucherItemView = findViewById(R.id.voucher_item_view);
    // Every voucher message starts with the use button; only its label differs by direction.
    voucherItemView.getButton().showUse();
    if (outgoing) {
      voucherItemView.getButton().useText.setText(AppKitTools.getString(R.string.chat_voucher_view));
    } else {
      voucherItemView.getButton().useText.setText(AppKitTools.getString(R.string.chat_voucher_use));
    }
  }

  @Override
  public void onRelease() {
    // This clears the refresh state of every message in the cache, not only the one bound to this
    // view.
    SZChatMsgCache.voucherRefreshCache().clear();
  }

  @Override
  public void bindMessage(
      SdkMessage sdkMessage, Message genericExtraInfo, Object rawExtraInfo) {
    // The cast requires the extra info to be a ChatMsgExclusiveVoucher or null; a null passes the
    // cast and bindVoucherView ignores it.
    bindVoucherView(sdkMessage, (ChatMsgExclusiveVoucher) genericExtraInfo);
  }

  public SZVoucherItemView getVoucherItemView() {
    return voucherItemView;
  }

  public final void claimVoucher(
      SdkMessage sdkMessage, ChatMsgExclusiveVoucher exclusiveVoucher) {
    voucherClaimTask.execute(
        new ProductTask.ProductParams(
            exclusiveVoucher.promotion_id,
            exclusiveVoucher.shop_id,
            exclusiveVoucher.voucher_code,
            sdkMessage.isPreview),
        new RequestCallback() {
          @Override
          public void onSuccess(Object result) {
            GetVoucherResponseEntity entity = (GetVoucherResponseEntity) result;
            // A success without data is handled as a failure; the cache takes no null.
            if (entity == null) {
              // Code 0 is not 404, so an empty success only moves to state 2 when no entity is
              // cached.
              onFailure(0, "no data");
              return;
            }
            SZChatMsgCache.voucherEntityCache()
                .put(voucherKey(exclusiveVoucher), entity);
            // 3: loaded successfully
            SZChatMsgCache.voucherRefreshCache()
                .put(sdkMessage.messageId, 3);
            refreshMessage(sdkMessage);
          }

          @Override
          public void onFailure(final int errCode, final String errMsg) {
            GetVoucherResponseEntity entity =
                SZChatMsgCache.voucherEntityCache().get(
                    voucherKey(exclusiveVoucher));
            // A 404 forces state 4 even when an entity is cached. Other errors change nothing when
            // a cached entity exists, so the cached content stays and the refresh state stays
            // where it was.
            if (errCode == 404) {
              // 4: voucher cannot be displayed
              SZChatMsgCache.voucherRefreshCache()
                  .put(sdkMessage.messageId, 4);
              refreshMessage(sdkMessage);
            } else if (entity == null) {
              // 2: load failed, retry possible
              SZChatMsgCache.voucherRefreshCache()
                  .put(sdkMessage.messageId, 2);
              refreshMessage(sdkMessage);
            }
          }
        });
  }

  public final String voucherKey(ChatMsgExclusiveVoucher exclusiveVoucher) {
    // The promotion id digits are joined directly to the code, e.g. 123 and "ABC" give "123ABC".
    // The entity cache and the voucher store both use this key.
    return exclusiveVoucher.promotion_id.longValue() + exclusiveVoucher.voucher_code;
  }

  public final String getClaimStatus(ChatMsgExclusiveVoucher exclusiveVoucher) {
    return SellerSupportInitializer.getVoucherStore(getContext())
        .getStatus(voucherKey(exclusiveVoucher));
  }

  /**
   * Maps a claim status to a button look. Expired and not_satisfy_rule show the expired stamp,
   * stock_out shows the redeemed stamp, and invalid, not_start or any other value, including "",
   * show the use button.
   */
  public final void handleClaimStatus(String status) {
    Logger2.log("VoucherView- handleVoucherClaimStatus " + status);
    if ("voucher_invalid".equals(status)) {
      voucherItemView.getButton().showUse();
    } else if ("voucher_expired".equals(status)) {
      voucherItemView.getButton().showExpired();
    } else if ("voucher_stock_out".equals(status)) {
      voucherItemView
          .getButton()
          .showStamp()
          .stampIcon
          .setImageDrawable(
              AppKitTools.getDrawable(
                  R.drawable.sz_generic_message_voucher_stamp_redeemed));
    } else if ("voucher_not_start".equals(status)) {
      voucherItemView.getButton().showUse();
    } else if ("voucher_not_satisfy_rule".equals(status)) {
      voucherItemView.getButton().showExpired();
    } else {
      voucherItemView.getButton().showUse();
    }
  }

  public void onRetryClicked(
      SdkMessage sdkMessage, ChatMsgExclusiveVoucher exclusiveVoucher, View view) {
    // 0: not loaded yet
    SZChatMsgCache.voucherRefreshCache()
        .put(sdkMessage.messageId, 0);
    refreshMessage(sdkMessage);
    claimVoucher(sdkMessage, exclusiveVoucher);
  }

  public void onVoucherClicked(
      final ChatMsgExclusiveVoucher exclusiveVoucher,
      final GetVoucherResponseEntity entity,
      SdkMessage sdkMessage,
      View view) {
    // Outgoing messages read the signature from entity, so this path needs a non-null entity;
    // bindClickListener is only reached with one.
    if (outgoing) {
      NavigationUtil.openVoucherTerms(
          (Activity) getContext(),
          exclusiveVoucher.promotion_id,
          exclusiveVoucher.voucher_code,
          entity.getSignature());
    } else {
      if (!TextUtils.isEmpty(exclusiveVoucher.landing_page_url)) {
        NavigationUtil.openUrl((Activity) getContext(), exclusiveVoucher.landing_page_url);
      } else {
        NavigationUtil.openShopPage((Activity) getContext(), exclusiveVoucher.shop_id);
      }
      // Only incoming clicks are tracked.
      TrackingEventHelper.trackClaimButtonClick(
          sdkMessage.messageId,
          exclusiveVoucher.promotion_id,
          exclusiveVoucher.shop_id,
          sdkMessage.sessionId);
    }
  }

  public void bindVoucherView(SdkMessage sdkMessage, ChatMsgExclusiveVoucher exclusiveVoucher) {
    if (exclusiveVoucher == null) {
      return;
    }

    SZVoucherItemButton btn = voucherItemView.getButton();
    // This checkout listener is installed before the state is known, so the use text already
    // navigates while loading or in a preview; bindClickListener replaces it later for non-preview
    // content.
    OnClickListener toCheckoutListener =
        v -> {
          if (!TextUtils.isEmpty(exclusiveVoucher.landing_page_url)) {
            NavigationUtil.openUrl((Activity) getContext(), exclusiveVoucher.landing_page_url);
          } else {
            NavigationUtil.openShopPage((Activity) getContext(), exclusiveVoucher.shop_id);
          }
        };
    btn.useText.setOnClickListener(v -> SZVoucherItemButton.runClickListener(toCheckoutListener, v));
    GetVoucherResponseEntity entity =
        SZChatMsgCache.voucherEntityCache().get(voucherKey(exclusiveVoucher));
    boolean isFinished = entity != null && TextUtils.equals("finished", entity.getStatus());

    switch (SZChatMsgCache.getVoucherRefreshState(sdkMessage.messageId)) {
      case 0: // not loaded yet
        if (entity == null) {
          voucherItemView.showLoading();
          // 1: loading
          SZChatMsgCache.voucherRefreshCache()
              .put(sdkMessage.messageId, 1);
        } else {
          voucherItemView.showContent();
          voucherItemView.bindVoucher(entity);
          String status = getClaimStatus(exclusiveVoucher);
          // The following calls run in order and the last one wins. For example, an empty status
          // plus stock_out plus finished gives use, then the redeemed stamp, then the expired
          // stamp.
          if (!TextUtils.isEmpty(status)) {
            handleClaimStatus(getClaimStatus(exclusiveVoucher));
          } else {
            handleClaimStatus("");
          }
          // Stock-out only overrides statuses that do not already show the expired stamp.
          if (entity.isStock_out() && !"voucher_expired".equals(status)
              && !"voucher_not_satisfy_rule".equals(status)) {
            handleClaimStatus("voucher_stock_out");
          }
          if (isFinished) {
            handleClaimStatus("voucher_expired");
          }
          bindClickListener(sdkMessage, exclusiveVoucher, entity);
        }
        // The claim runs even when a cached entity is already shown, so the cache is refreshed
        // from the server.
        claimVoucher(sdkMessage, exclusiveVoucher);
        break;
      case 1: // loading
        // While loading with a cached entity, the view is left exactly as it was last drawn.
        if (entity == null) {
          voucherItemView.showLoading();
        }
        break;
      case 3: // loaded successfully
        // State 3 with no cached entity leaves the view unchanged.
        if (entity != null) {
          voucherItemView.showContent();
          voucherItemView.bindVoucher(entity);
          String status = getClaimStatus(exclusiveVoucher);
          if (!TextUtils.isEmpty(status)) {
            handleClaimStatus(getClaimStatus(exclusiveVoucher));
          } else {
            handleClaimStatus("");
          }
          if (entity.isStock_out() && !"voucher_expired".equals(status)
              && !"voucher_not_satisfy_rule".equals(status)) {
            handleClaimStatus("voucher_stock_out");
          }
          if (isFinished) {
            handleClaimStatus("voucher_expired");
          }
          bindClickListener(sdkMessage, exclusiveVoucher, entity);
        }
        break;
      case 2: // load failed, retry possible
        Logger2.log("VoucherView- show retry ui");
        voucherItemView.showLoadFailed(
            v -> onRetryClicked(sdkMessage, exclusiveVoucher, v));
        break;
      case 4: // voucher cannot be displayed
        Logger2.log("VoucherView- show failed ui");
        voucherItemView.showError();
        break;
      // Unknown state values leave the view untouched.
      default:
        break;
    }
  }

  public final void bindClickListener(
      SdkMessage sdkMessage,
      ChatMsgExclusiveVoucher exclusiveVoucher,
      GetVoucherResponseEntity entity) {
    // Preview messages keep the checkout listener set in bindVoucherView, so they never reach
    // onVoucherClicked or tracking.
    if (sdkMessage.isPreview) {
      return;
    }
    SZVoucherItemButton btn = voucherItemView.getButton();
    final OnClickListener onClick =
        v -> onVoucherClicked(exclusiveVoucher, entity, sdkMessage, v);
    btn.useText.setOnClickListener(v -> SZVoucherItemButton.runClickListener(onClick, v));
  }
}
