/*
 * Renders a voucher chat message and drives its load and claim lifecycle. bindVoucher reads a
 * cached voucher entity, keyed by promotion id plus voucher code, and a per-message refresh state
 * from SZChatMsgCache. From these it picks loading, content, retry or error UI; in state 0 it
 * calls requestVoucher, whose callbacks write the entity and state back and then refresh the
 * message. Claim results from VoucherClaimCallback go into the voucher store, and getVoucherStatus
 * reads them so handleClaimStatus can choose the button. On outgoing messages the active button
 * opens the voucher terms; on incoming ones it sends a claim.
 */
package com.dalveren.sz.sellersupport.chat.view.voucher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.SellerSupportInitializer;
import com.dalveren.sz.sellersupport.chat.data.cache.SZChatMsgCache;
import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import com.dalveren.sz.sellersupport.chat.network.task.PutVoucherClaimTask;
import com.dalveren.sz.sellersupport.chat.network.task.ProductTask;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.squareup.wire.Message;

public class VoucherMessageView2 extends BaseMessageView {

  /**
   * HTTP code passed to onFailure when a request succeeds without data; since it is not 404, it
   * leads to state 2 when nothing is cached.
   */
  public static final int DEFAULT_CODE = 0;

  /**
   * Card and button found in the inflated layout; the constructor sets its labels, and the binding
   * methods change its state.
   */
  public SZVoucherItemView itemView;

  // get voucher request
  public ProductTask getVoucherTask = new ProductTask();
  /**
   * Created once per view and reused for every claim click on it.
   */
  public PutVoucherClaimTask claimVoucherTask = new PutVoucherClaimTask();


  /**
   * Chooses the layout and the button labels, and decides in onClaimClick whether a click opens
   * the terms or sends a claim.
   */
  public boolean outgoing;

  /**
   * voucher message view, the layout depends on whether the message is outgoing.
   */
  public VoucherMessageView2(Context context, boolean outgoing) {
    super(context, outgoing);
    this.outgoing = outgoing;
    int layoutId;
    if (outgoing) {
      layoutId = R.layout.sz_generic_message_voucher_layout_outgoing;
    } else {
      layoutId = R.layout.sz_generic_message_voucher_layout_incoming;
    }
    // Inflating with this as root attaches the layout as children, which is why findViewById can
    // find voucher_item_view right after.
    LayoutInflater.from(context).inflate(layoutId, this);

    itemView = findViewById(R.id.voucher_item_view);
    // Both branches start in the active state; only the active label differs, with view for
    // outgoing and claim for incoming.
    if (outgoing) {
      itemView.getButton().showActive();
      itemView.getButton().activeText.setText(AppKitTools.getString(R.string.chat_voucher_view));
      itemView.getButton().useText.setText(AppKitTools.getString(R.string.chat_voucher_use));
    } else {
      itemView.getButton().showActive();
      itemView.getButton().activeText.setText(AppKitTools.getString(R.string.voucher_claim));
      itemView.getButton().useText.setText(AppKitTools.getString(R.string.chat_voucher_use));
    }

  }

  @Override
  public void onRelease() {
    // Clears the shared refresh-state cache for every message; voucher entities stay cached.
    SZChatMsgCache.voucherRefreshCache().clear();
  }

  @Override
  public void bindData(SdkMessage sdkMessage, Message genericObj, Object ext) {
    // A payload of another type throws ClassCastException here.
    bindVoucher(sdkMessage, (ChatMsgVoucher) genericObj);
  }

  public SZVoucherItemView getVoucherItemView() {
    return itemView;
  }

  /**
   * Fetches voucher details and records the outcome as a refresh state: success caches the entity
   * and sets 3, a 404 sets 4, and any other failure sets 2 only when no entity is cached. With a
   * cached entity, such a failure leaves the state unchanged.
   */
  public final void requestVoucher(final SdkMessage message, final ChatMsgVoucher voucher) {
    getVoucherTask.execute(new ProductTask.ProductParams(voucher.promotion_id, voucher.shop_id,
        voucher.voucher_code, message.flag), new RequestCallback() {
      @Override
      public void onSuccess(Object result) {
        GetVoucherResponseEntity voucherResponse = (GetVoucherResponseEntity) result;
        // A success without data is handled as a failure; the cache takes no null.
        if (voucherResponse == null) {
          onFailure(DEFAULT_CODE, "no data");
          return;
        }
        SZChatMsgCache.voucherEntityCache().put(getVoucherKey(voucher), voucherResponse);
        // State 3 tells bindVoucher to render the cached entity without requesting again.
        SZChatMsgCache.voucherRefreshCache().put(message.messageId, 3);
        refreshMessage(message);
      }

      @Override
      public void onFailure(int httpCode, String msg) {
        GetVoucherResponseEntity voucherResponse =
            SZChatMsgCache.voucherEntityCache().get(getVoucherKey(voucher));
        // A 404 shows the error UI even when an older entity is cached.
        if(httpCode == 404) {
          SZChatMsgCache.voucherRefreshCache().put(message.messageId, 4);
          refreshMessage(message);
          return;
        }
        if (voucherResponse == null) {
          SZChatMsgCache.voucherRefreshCache().put(message.messageId, 2);
          refreshMessage(message);
        }
      }
    });
  }

  /**
   * String concatenation of the unboxed id and the code; for example, promotion 12 with code "AB"
   * gives "12AB".
   */
  public final String getVoucherKey(ChatMsgVoucher voucher) {
    // cache key: promotion id followed by voucher code
    return voucher.promotion_id.longValue() + voucher.voucher_code;
  }

  /**
   * Reads the status stored by VoucherClaimCallback; bindVoucher treats a null or empty result as
   * having no local status.
   */
  public final String getVoucherStatus(ChatMsgVoucher voucher) {
    return SellerSupportInitializer.getVoucherStore(getContext()).getStatus(getVoucherKey(voucher));
  }

  /**
   * claimed and voucher_already_claimed show use; voucher_expired and voucher_not_satisfy_rule
   * show expired; voucher_stock_out shows a redeemed stamp; every other value, including empty,
   * shows active.
   */
  public final void handleClaimStatus(String status) {
    Logger2.log("VoucherView- handleVoucherClaimStatus " + status);
    if ("claimed".equals(status)) {
      itemView.getButton().showUse();
    } else if ("voucher_already_claimed".equals(status)) {
      itemView.getButton().showUse();
    } else if ("voucher_invalid".equals(status)) {
      itemView.getButton().showActive();
    } else if ("voucher_expired".equals(status)) {
      itemView.getButton().showExpired();
    } else if ("voucher_stock_out".equals(status)) {
      itemView.getButton().showStamp();
      // Set after showStamp so that the visible stamp uses the redeemed drawable.
      itemView.getButton().stampIcon
          .setImageDrawable(AppKitTools.getDrawable(R.drawable.sz_generic_message_voucher_stamp_redeemed));
    } else if ("voucher_not_start".equals(status)) {
      itemView.getButton().showActive();
    } else if ("voucher_not_satisfy_rule".equals(status)) {
      itemView.getButton().showExpired();
    } else {
      itemView.getButton().showActive();
    }
  }

  private View.OnClickListener onRetryClick(final SdkMessage message,
      final ChatMsgVoucher voucher) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Resets to state 0 and refreshes, so the retry UI is left before a new request; that
        // request's callback then sets state 3, 2 or 4.
        SZChatMsgCache.voucherRefreshCache().put(message.messageId, 0);
        refreshMessage(message);
        requestVoucher(message, voucher);
      }
    };
  }

  /**
   * claim or view voucher
   */
  private View.OnClickListener onClaimClick(final ChatMsgVoucher voucher,
      final GetVoucherResponseEntity entity,
      final SdkMessage message) {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Outgoing messages open the terms using the signature from the loaded entity; incoming
        // messages send a claim.
        if(outgoing) {
          NavigationUtil.openVoucherTerms((Activity) getContext(), voucher.promotion_id,
              voucher.voucher_code, entity.getSignature());
        } else {
          // show loading
          SZVoucherItemButton button = itemView.getButton();
          // Hides the labels and the stamp and shows the spinner until VoucherClaimCallback stores
          // the outcome and refreshes the message.
          button.activeText.setVisibility(GONE);
          button.useContainer.setVisibility(GONE);
          button.loadingIcon.setVisibility(VISIBLE);
          button.stampIcon.setVisibility(GONE);

          // The conversation id is sent as text; the callback receives this view so that it stores
          // the result under the same key that getVoucherStatus reads.
          claimVoucherTask.execute(new PutVoucherClaimTask.Data(voucher.promotion_id,
              voucher.shop_id, voucher.voucher_code, "" + message.conversationId,
              message.sessionId,
              message.flag), new VoucherClaimCallback(VoucherMessageView2.this, voucher, message));
          // Tracking is sent on every incoming claim click, whatever the claim's outcome.
          TrackingEventHelper.trackClaimButtonClick(message.messageId, voucher.promotion_id, voucher.shop_id, message.sessionId);
        }
      }
    };
  }

  /**
   * Picks UI by refresh state. State 0 renders the cached entity, or shows loading and sets 1,
   * then requests. State 1 shows loading only if nothing is cached. State 3 renders the cached
   * entity. State 2 offers retry and state 4 shows an error. Any other value leaves the view as it
   * is.
   */
  public void bindVoucher(final SdkMessage message, final ChatMsgVoucher voucher) {
    if (voucher == null) {
      return;
    }

    SZVoucherItemButton voucherItemButton = itemView.getButton();
    // on item click
    final View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!TextUtils.isEmpty(voucher.landing_page_url)) {
          NavigationUtil.openUrl((Activity) getContext(), voucher.landing_page_url);
        } else {
          NavigationUtil.openShopPage((Activity) getContext(), voucher.shop_id);
        }
      }
    };
    voucherItemButton.useText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        SZVoucherItemButton.runClickListener(onClickListener, v);
      }
    });


    // load from cache
    GetVoucherResponseEntity voucherResponse =
        SZChatMsgCache.voucherEntityCache().get(getVoucherKey(voucher));


    // A remote "finished" status counts as expired; it is applied last, so it overrides any claim
    // status.
    boolean voucherExpired =
        voucherResponse != null && TextUtils.equals("finished", voucherResponse.getStatus());

    int voucherState =
        SZChatMsgCache.getVoucherRefreshState(message.messageId);

    if (voucherState == 0) {
      if (voucherResponse == null) {
        itemView.showLoading();
        SZChatMsgCache.voucherRefreshCache().put(message.messageId, 1);
      } else {
        itemView.showContent();
        itemView.bindVoucher(voucherResponse);
        // The locally stored claim status wins over the server's isClaimed flag; with neither, the
        // empty status maps to active.
        String claimStatus = getVoucherStatus(voucher);
        if (!TextUtils.isEmpty(claimStatus)) {
          handleClaimStatus(getVoucherStatus(voucher));
        } else {
          if (voucherResponse.isClaimed()) {
            handleClaimStatus("claimed");
          } else {
            handleClaimStatus("");
          }
        }
        // remote stamp status, if local is not claimed
        if (voucherResponse.isStock_out()
            && !voucherResponse.isClaimed()
            && ! "voucher_expired".equals(claimStatus)
            && ! "voucher_not_satisfy_rule".equals(claimStatus)
            && ! "claimed".equals(claimStatus)
            && ! "voucher_already_claimed".equals(claimStatus)){
          handleClaimStatus("voucher_stock_out");
        }

        if (voucherExpired) {
          handleClaimStatus("voucher_expired");
        }

        // Claim binding comes after the state is set, so the active label either claims or opens
        // the terms.
        bindUseButton(message, voucher, voucherResponse);
      }

      // State 0 always requests, even with cached content, so cached data stays visible while it
      // refreshes.
      requestVoucher(message, voucher);
    } else if (voucherState == 1) {
      // State 1 is set just before a request; a cached entity keeps what is already shown.
      if (voucherResponse == null) {
        itemView.showLoading();
      }
    } else if (voucherState == 3) {
      // Renders like state 0 but sends no request; with no cached entity, nothing is redrawn.
      if (voucherResponse != null) {
        itemView.showContent();
        itemView.bindVoucher(voucherResponse);
        String claimStatus = getVoucherStatus(voucher);
        if (!TextUtils.isEmpty(claimStatus)) {
          handleClaimStatus(getVoucherStatus(voucher));
        } else {
          if (voucherResponse.isClaimed()) {
            handleClaimStatus("claimed");
          } else {
            handleClaimStatus("");
          }
        }

        // remote stamp status, if local is not claimed
        if (voucherResponse.isStock_out()
            && !voucherResponse.isClaimed()
            && ! "voucher_expired".equals(claimStatus)
            && ! "voucher_not_satisfy_rule".equals(claimStatus)
            && ! "claimed".equals(claimStatus)
            && ! "voucher_already_claimed".equals(claimStatus)){
          handleClaimStatus("voucher_stock_out");
        }

        if (voucherExpired) {
          handleClaimStatus("voucher_expired");
        }

        bindUseButton(message, voucher, voucherResponse);
      }
    } else if (voucherState == 2) {
      Logger2.log("VoucherView- show retry ui");
      // The retry listener resets the state to 0 and requests again.
      itemView.showLoadFailed(onRetryClick(message, voucher));
    } else if (voucherState == 4) {
      Logger2.log("VoucherView- show failed ui");
      itemView.showError();
    }


  }

  // if active button, bind click
  public final void bindUseButton(SdkMessage message, final ChatMsgVoucher voucher,
      GetVoucherResponseEntity voucherResponse) {
    // Flagged messages get no claim listener attached here.
    if(message.flag) {
      return;
    }

    SZVoucherItemButton voucherItemButton = itemView.getButton();
    final View.OnClickListener onClaimClick = onClaimClick(voucher, voucherResponse, message);
    voucherItemButton.activeText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        SZVoucherItemButton.dispatchClick(onClaimClick, v);
      }
    });
  }

}
