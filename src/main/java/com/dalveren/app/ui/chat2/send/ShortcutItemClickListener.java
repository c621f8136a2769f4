/*
 * Click handler for one page of the chat's plus-panel shortcut grid. index is the page's offset
 * into the pager view's option list, and the clicked column is added to it to pick the option.
 * Each click first posts optionClicked, then chooses an action by the option's icon resource. Most
 * cases record a tracking event and post a matching app-state event, while call, orders and
 * voucher have their own handling. Any other icon does nothing more.
 */
package com.dalveren.app.ui.chat2.send;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.uikit.grid.GGridView;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.deeplink.DeepLinkOpener;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.shopuserdetail.CplShopDetail;

public final class ShortcutItemClickListener implements GGridView.OnItemClickListener {

  public final SendOptionPagerView.OptionPagerAdapter holder;
  public final int index;

  public ShortcutItemClickListener(SendOptionPagerView.OptionPagerAdapter holder, int index) {
    this.holder = holder;
    this.index = index;
  }

  @Override
  public final void onItemClick(View view, int position, int row, int col) {
    // Only col is used, not row: index 8 and col 2 pick option 10. A sum past the end of the list
    // throws IndexOutOfBoundsException.
    SendOptionPagerView.PagerOption option = holder.pagerView.options.get(index + col);
    holder.pagerView.appState.events().optionClicked.post();
    // The action follows the icon, so two options with the same icon run the same action.
    switch (option.iconRes) {
      case R.drawable.ic_offer_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("offer_button");
        holder.pagerView.appState.events().offerClicked.post();
        break;
      }
      case R.drawable.ic_angbao_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("angpao");
        holder.pagerView.appState.events().angpaoClick.post();
        break;
      }
      case R.drawable.ic_products_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("product_button");
        holder.pagerView.appState.events().productClicked.post();
        break;
      }
      case R.drawable.ic_camera_chat_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("camera_button");
        holder.pagerView.appState.events().cameraClicked.post();
        break;
      }
      case R.drawable.ic_photos_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("photo_button");
        holder.pagerView.appState.events().galleryClicked.post();
        break;
      }
      case R.drawable.ic_coins_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("coins");
        holder.pagerView.appState.events().coinsClick.post();
        break;
      }
      case R.drawable.ic_buy_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("buy_now_button");
        holder.pagerView.appState.events().buyNowClick.post();
        break;
      }
      case R.drawable.ic_transfer_rounded: {
        ChatTracker.INSTANCE.trackPlusPanelClick("transfer");
        holder.pagerView.appState.events().transferClick.post();
        break;
      }
      case R.drawable.ic_call_rounded: {
        // Without shop details nothing is dialed. Unlike most cases, this one sends no tracking
        // and posts no event.
        if (holder.pagerView.shopUser != null) {
          String phone = holder.pagerView.shopUser.phone;
          DeepLinkOpener.callPhoneNumber((Activity) holder.pagerView.getContext(), phone);
        }
        break;
      }
      case R.drawable.ic_orders_rounded: {
        EventBus.Dispatcher ordersEvent = holder.pagerView.appState.events().orderClicked;
        // The payload is set on the dispatcher before posting, so listeners receive false.
        ordersEvent.data = Boolean.FALSE;
        ordersEvent.post();
        break;
      }
      case R.drawable.ic_voucher: {
        CplShopDetail shopUser = holder.pagerView.shopUser;
        // Tracking needs the buyer id, so it is skipped when shop details are missing;
        // voucherClick is posted either way.
        if (shopUser != null) {
          long buyerId = shopUser.userId;
          long conversationId = holder.pagerView.conversationId;
          JsonObject data = new JsonObject();
          data.addProperty("buyer_id", buyerId);
          data.addProperty("conversation_id", conversationId);
          // second argument left to its default value
          ChatTracker.INSTANCE.sendChatWindowClick("click", null, "voucher", data);
        }
        holder.pagerView.appState.events().voucherClick.post();
        break;
      }
      default:
        break;
    }
  }
}
