/*
 * Shows a list of chat products and handles clicks on them. It stores the message context that a
 * host view sets after binding: message id, shop id, outgoing flag, collection id, CRM activity
 * id, product type and jump permission. Adapter item clicks and tile clicks both reach
 * trackProductClick. That method opens the product page when jumping is allowed, then sends either
 * a product_category event or a regular product click event. trackSeeAllClick does the same for
 * the see-all action, sending every item id in the list.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.BaseChatView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;

import java.util.ArrayList;
import java.util.List;

public class SZProductItemsView extends BaseChatView {

  public long messageId;
  public long shopid;
  public boolean outGoing;
  public long shopCollectionId;
  /**
   * Starts as an empty string so tracking never concatenates a null when no id was set.
   */
  public String crmActivityId = "";
  public boolean isCategory;
  /**
   * Defaults to true, so navigation works until a host disables it for read-only messages.
   */
  public boolean canJumpPage = true;
  public String productType;

  /**
   * The grid-mode binder clears and refills this list on each bind and then hands it to the
   * product area.
   */
  public List<ProductTileView> itemViews = new ArrayList<>();

  public SZProductItemsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public void init(Context context) {
    super.init(context);
    // Routes recycler item clicks through the same tracking path as grid tiles.
    getAdapter().itemClickListener = this::onItemClick;
    setBackgroundResource(R.drawable.sz_generic_message_bg_product_root_bg);
  }

  public final void trackProductClick(long shopid, long itemid) {
    // Only navigation is gated; the tracking below runs even when jumping is disabled.
    if (canJumpPage) {
      NavigationUtil.openProductPage((Activity) getContext(), shopid, itemid);
    }
    // Collection messages set isCategory, so they report product_category with the collection id.
    // Other lists use the shared product-click tracker with productType.
    if (isCategory) {
      TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "product_category");
      JsonObject object = new JsonObject();
      object.addProperty("from_source", "CRM");
      object.addProperty("message_id", messageId);
      object.addProperty("is_read", !outGoing);
      object.addProperty("shopid", shopid);
      object.addProperty("itemid", itemid);
      object.addProperty("shop_collection_id", shopCollectionId);
      object.addProperty("crm_activity_id", crmActivityId + "");
      object.addProperty("ab_test", getAbTest());
      TrackingEventHelper.dispatchTrackingEvent(0, entity, object);
    } else {
      TrackingEventHelper
        .trackProductClick(messageId, !outGoing, shopid, itemid, crmActivityId + "", getAbTest(),
          productType);
    }
  }

  /**
   * Being static, it takes the view explicitly and reads all its tracking context from that
   * instance.
   */
  public static void trackSeeAllClick(SZProductItemsView that, String url,
    List<ChatProductInfo> data) {
    if (that.canJumpPage) {
      NavigationUtil.openUrl((Activity) that.getContext(), url);
    }
    JsonArray ids = new JsonArray();
    for (ChatProductInfo chatProductInfo : data) {
      if (chatProductInfo != null) {
        // Null entries are skipped and null item ids become 0. For items with ids 5, null and a
        // null entry, the array is [5, 0].
        ids.add(chatProductInfo.itemid == null ? 0 : chatProductInfo.itemid);
      }
    }
    TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "product_list_see_all");
    JsonObject object = new JsonObject();
    object.addProperty("from_source", "CRM");
    object.addProperty("message_id", that.messageId);
    object.addProperty("shopid", that.shopid);
    object.addProperty("crm_activity_id", that.crmActivityId + "");
    object.add("item_id", ids);
    object.addProperty("ab_test", that.getAbTest());
    object.addProperty("product_type", that.productType);
    TrackingEventHelper.dispatchTrackingEvent(0, entity, object);
  }

  public void onItemClick(ProductInfoAdapter.ProductInfoItem item) {
    trackProductClick(item.shopId, item.itemId);
  }

  public void onProductViewClick(ChatProductInfo info, View view) {
    trackProductClick(info.shopid, info.itemid);
  }

  public final List<ProductInfoAdapter.ProductInfoItem> buildItemModels(
    List<ChatProductInfo> chatProductInfos) {
    List<ProductInfoAdapter.ProductInfoItem> models = new ArrayList<>();
    // A null input list yields an empty model list rather than null.
    if (chatProductInfos != null) {
      for (int i = 0; i < chatProductInfos.size(); i++) {
        ChatProductInfo info = chatProductInfos.get(i);
        ProductInfoAdapter.ProductInfoItem it = new ProductInfoAdapter.ProductInfoItem(
          info.shopid, info.itemid, info.name,
          info.price, info.thumbUrl);
        it.originalPriceText = info.price_before_discount;
        if (info.discount != null) {
          // intValue drops any fraction, so a discount of 12.7 becomes 12. A null discount leaves
          // the model's default.
          it.discountPercent = info.discount.intValue();
        }
        models.add(it);
      }
    }

    return models;
  }

  public void setCanJumpPage(boolean canJumpPage) {
    this.canJumpPage = canJumpPage;
  }

  public void setCrmActivityId(String crmActivityId) {
    this.crmActivityId = crmActivityId;
  }

  public void setIsCategory(boolean isCategory) {
    this.isCategory = isCategory;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public void setOutGoing(boolean outGoing) {
    this.outGoing = outGoing;
  }

  public void setShopCollectionId(long shopCollectionId) {
    this.shopCollectionId = shopCollectionId;
  }

  public void setShopid(long shopid) {
    this.shopid = shopid;
  }
}
