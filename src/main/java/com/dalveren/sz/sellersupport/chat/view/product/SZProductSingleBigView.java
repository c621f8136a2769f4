/*
 * Large single-product card that keeps the message context needed to handle a click.
 * ProductMessageView sets the message id, outgoing flag, CRM activity id and jump permission after
 * binding. onProductClick then opens the product page when allowed and sends a product click
 * event.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.SingleBigProductView;

public class SZProductSingleBigView extends SingleBigProductView{
  public long messageId;
  public boolean outGoing;
  public String crmActivityId = "";
  /**
   * Defaults to true, so clicks open the product page until a host marks the message read-only.
   */
  public boolean canJumpPage = true;

  public SZProductSingleBigView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCrmActivityId(String crmActivityId) {
    this.crmActivityId = crmActivityId;
  }

  public void setIsCategory(boolean isCategory) {

  }

  public void setShopCollectionId(long shopCollectionId) {

  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public void setOutGoing(boolean outGoing) {
    this.outGoing = outGoing;
  }

  public void setCanJumpPage(boolean canJumpPage) {
    this.canJumpPage = canJumpPage;
  }

  /**
   * Navigation depends on canJumpPage, but tracking always runs. The A/B value is "1" for grid
   * layout and "2" otherwise, and itemLabel is passed as the product type.
   */
  public void onProductClick(ChatProductInfo model, String itemLabel, View v) {
    if (canJumpPage) {
      NavigationUtil.openProductPage((Activity) getContext(), model.shopid, model.itemid);
    }
    TrackingEventHelper.trackProductClick(messageId, !outGoing, model.shopid, model.itemid,
      crmActivityId + "", showGridLayout ? "1" : "2", itemLabel);
  }
}
