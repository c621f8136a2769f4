/*
 * Renders a shop-collection chat message as a product list. The constructor inflates the incoming
 * or outgoing layout and starts in list mode. onBindMessage casts the payload and passes it to
 * bindCollection, which fills the items view and wires its footer to onSeeAllClick. The
 * single-product view in the same layout stays hidden here, because setSingleMode always makes
 * exactly one of the two views visible. onSeeAllClick opens the collection search page unless the
 * message is read-only, and it dispatches a see_all tracking event in both cases.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShopCollection;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.TrackingEventHelper;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductRecyclerView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.squareup.wire.Message;

import java.util.List;

public class ProductCollectionMessageView extends BaseMessageView {

  /**
   * 如果是单个商品的展示
   */
  public SZProductSingleBigView singleView;

  /**
   * 如果是商品列表的展示
   */
  public SZProductItemsView itemsView;


  public ProductCollectionMessageView(Context context, boolean outGoing) {
    super(context, outGoing);
    int layoutId =
      outGoing ? R.layout.sz_generic_message_product_layout_outgoing :
        R.layout.sz_generic_message_product_layout_incoming;
    LayoutInflater.from(context).inflate(layoutId, this);
    itemsView = this.findViewById(R.id.product_items_view);
    singleView = this.findViewById(R.id.product_single_big_view);
    // The footer starts visible, but every successful bind replaces this with a size-based choice.
    itemsView.setFooterVisible(true);
    setSingleMode(false);
  }

  @Override
  public void onBindMessage(SdkMessage msg, Message data, Object ext) {
    // Any payload that is not a ChatMsgShopCollection throws ClassCastException here.
    this.bindCollection(msg,(ChatMsgShopCollection) data);
  }

  public void onSeeAllClick(SdkMessage msg, ChatMsgShopCollection shopCollection, View v) {
    // Read-only messages skip navigation but still send the tracking event below.
    if (!msg.readOnly) {
      Activity activity = (Activity) getContext();
      long shopId = shopCollection.shop_id;
      long collectionId = shopCollection.collection_id;
      // For shop 12 and collection 34 the path is the base URL followed by
      // "shop/12/search?shopCollection=34".
      NavigationPath path = NavigationPath.fromUrl(ChatUrls.getBaseUrl() + "shop/" + shopId
        + "/search?shopCollection=" + collectionId);
      SdkUtilsKt.moduleRegistry.navigator.push(activity, path);
    }

    long shopId = shopCollection.shop_id;
    TrackingEventEntity entity = new TrackingEventEntity("chat_window", "click", "see_all");
    JsonObject object = new JsonObject();
    object.addProperty("from_source", "CRM");
    object.addProperty("message_id", msg.messageId);
    // is_read is the negation of the outgoing flag, so incoming messages report true.
    object.addProperty("is_read", !outgoing);
    object.addProperty("shopid", shopId);
    // Concatenating with "" sends the CRM activity id as a JSON string rather than a number.
    object.addProperty("crm_activity_id", msg.crmActivityId+"");
    TrackingEventHelper.dispatchTrackingEvent(0, entity, object);
  }

  /**
   * 这个是店铺收藏列表，要单独去绑定
   */
  public void bindCollection(SdkMessage msg, ChatMsgShopCollection shopCollection) {
    /// 如果商品列表为null的时候,直接返回
    if(shopCollection == null ||  shopCollection.chat_product_infos == null){
      // A null collection or product list leaves the views exactly as the previous bind left them.
      return;
    }
    Logger2.logObject("SZProductSingleBigView: data-" + shopCollection.collection_title);
    // An empty product list also skips every update, including title, footer and click wiring.
    if(shopCollection.chat_product_infos.size()>0){
      setSingleMode(false);
      itemsView.setTitle(shopCollection.collection_title);
      List<ChatProductInfo> productInfos = shopCollection.chat_product_infos;
      BaseProductRecyclerView recyclerView = itemsView.productListView;
      List<ProductInfoAdapter.ProductInfoItem> models = itemsView.buildItemModels(productInfos);
      recyclerView.adapter.setItems(models);
      if (productInfos != null && productInfos.size() != 0) {
        itemsView.showContent();
        if (itemsView.emptyViewEnabled) {
          itemsView.contentView.setVisibility(VISIBLE);
          itemsView.emptyView.setVisibility(GONE);
        }
        // The see-all footer appears only for more than three products: four products show it,
        // three do not.
        itemsView.setFooterVisible(productInfos.size() > 3);
      } else {
        itemsView.showEmpty();
        itemsView.contentView.setVisibility(GONE);
        itemsView.emptyView.setVisibility(VISIBLE);
      }
      // The lambda captures this bind's message and collection, so a later bind replaces it with
      // fresh data.
      itemsView.setFooterClickListener((v) -> onSeeAllClick(msg, shopCollection, v));
      itemsView.setOutGoing(outgoing);
      itemsView.setIsCategory(true);
      itemsView.setMessageId(msg.messageId);
      itemsView.setShopCollectionId(shopCollection.collection_id);
      // The id is turned into a string, matching the string field that the items view stores for
      // tracking.
      itemsView.setCrmActivityId(msg.crmActivityId+"");
    }
  }

  public final void setSingleMode(boolean single) {
    singleView.setVisibility(single ? VISIBLE : GONE);
    itemsView.setVisibility(single ? GONE : VISIBLE);
  }

}
