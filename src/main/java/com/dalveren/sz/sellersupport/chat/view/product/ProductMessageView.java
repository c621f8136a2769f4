/*
 * Renders a chat product-list message either as a multi-product view or as one large product card,
 * switching with setSingleMode. bindItemList first derives a title from item_label and a grid flag
 * from abtest. With more than one product it fills the items view, either as up to four tiles or
 * as a recycler list. With exactly one product it fills the single card's name, prices and image.
 * Both paths finish by copying message id, outgoing flag, CRM activity id and a jump permission
 * into the target view, which later uses them for navigation and click tracking.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.dfpluginshopee15.R;
import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.ScaleType;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sdk.modules.chat.SdkMessage;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.ImageLoaderHolder;
import com.dalveren.sz.sellersupport.chat.util.PriceFormatUtil;
import com.dalveren.sz.sellersupport.chat.view.base.BaseMessageView;
import com.dalveren.sz.sellersupport.chat.view.base.BaseProductRecyclerView;
import com.dalveren.sz.sellersupport.chat.view.base.ProductInfoAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductTileView;
import com.squareup.wire.Message;

import java.util.List;

public class ProductMessageView extends BaseMessageView {

  public SZProductItemsView itemsView;
  public SZProductSingleBigView singleView;
  /**
   * 单个视图, 展示
   */
  public boolean gridLayout;

  public ProductMessageView(Context context, boolean outGoing) {
    super(context, outGoing);
    int layoutId =
      outGoing ? R.layout.sz_generic_message_product_layout_outgoing :
        R.layout.sz_generic_message_product_layout_incoming;
    LayoutInflater.from(context).inflate(layoutId, this);
    itemsView = this.findViewById(R.id.product_items_view);
    singleView = this.findViewById(R.id.product_single_big_view);

    // The footer starts hidden; the list branch shows it only when a landing page URL exists.
    itemsView.setFooterVisible(false);
    // The view starts in single mode, and each bind picks the mode from the product count.
    setSingleMode(true);
  }

  @Override
  public void onBindMessage(SdkMessage msg, Message data, Object ext) {
    // Any payload that is not a ChatMsgItemList throws ClassCastException here.
    bindItemList(msg, (ChatMsgItemList) data);
  }

  public void bindItemList(SdkMessage msg, ChatMsgItemList itemList) {
    if (itemList == null || itemList.chat_product_infos == null || itemList.chat_product_infos.isEmpty()) {
      // Null or empty product lists leave the previously bound views untouched.
      return;
    }
    // Grid layout is chosen only when abtest is exactly "1". Calling equals on the literal keeps a
    // null abtest safe; null simply means no grid.
    gridLayout = "1".equals(itemList.abtest);

    String title = getResources().getString(R.string.chat_product_type_custom);

    if (!TextUtils.isEmpty(itemList.item_label)) {
      // Unknown labels, and "custom", fall through to the custom title, so the title is never left
      // unset.
      switch (itemList.item_label) {
        case "top_sale":
          title = getResources().getString(R.string.chat_product_type_top_sale);
          break;
        case "new_arrival":
          title = getResources().getString(R.string.chat_product_type_new_arrival);
          break;
        case "discount":
          title = getResources().getString(R.string.chat_product_type_on_discount);
          break;
        case "custom":
        default:
          title = getResources().getString(R.string.chat_product_type_custom);
          break;

      }
    }
    //如果有多个商品,展示为列表
    if (itemList.chat_product_infos.size() > 1) {
      setSingleMode(false);
      itemsView.setShowGridLayout(gridLayout);
      // The footer is hidden first so a rebind without a landing URL does not keep a footer from
      // an earlier message.
      itemsView.setFooterVisible(false);
      List<ChatProductInfo> productInfos = itemList.chat_product_infos;
      String landingPageUrl = itemList.landing_page_url;
      String itemLabel = itemList.item_label;
      if (itemsView.showGridLayout) {
        if (productInfos != null && productInfos.size() != 0) {
          itemsView.gridTitleView.setText(AppKitTools.getString(R.string.chat_itemlist_title));
          // Clearing the shared tile list stops a rebind from stacking new tiles onto the old
          // ones.
          itemsView.itemViews.clear();
          //平铺展示,最多4个商品
          for (int i = 0; i < productInfos.size(); i++) {
            ChatProductInfo info = productInfos.get(i);
            ProductTileView tileView = new ProductTileView(itemsView.getContext());
            // The normalized price is kept only to compare with the normalized original price; the
            // formatted text is what gets displayed.
            String price = PriceFormatUtil.normalizePrice(info.price);
            String priceText = PriceFormatUtil.formatPrice(info.price);
            tileView.priceView.setText(priceText);
            // The original price is added only when both prices are present and their normalized
            // forms differ, so a before-discount price equal to the current price is hidden.
            if (!TextUtils.isEmpty(info.price_before_discount) && !TextUtils.isEmpty(info.price)) {
              String originalPrice = PriceFormatUtil.normalizePrice(info.price_before_discount);
              if (!TextUtils.isEmpty(originalPrice) && !originalPrice.equals(price)) {
                tileView.setOriginalPrice(PriceFormatUtil.formatPrice(info.price_before_discount));
              }
            }
            tileView.setImageUrl(ChatUrls.getImageUrl(info.thumbUrl));
            tileView.setCornerMark("", 0, 0);
            // The click goes through the items view, so navigation and tracking use the fields set
            // at the end of this bind.
            tileView.setOnClickListener(v -> itemsView.onProductViewClick(info, v));
            itemsView.itemViews.add(tileView);
            // The loop breaks after adding the fourth tile: six products yield four tiles, and the
            // fifth and sixth are never built.
            if (itemsView.itemViews.size() >= 4) {
              break;
            }
          }
          itemsView.productArea.setViews(itemsView.itemViews);
          itemsView.goToCart.setText(AppKitTools.getString(R.string.chat_bundleDeal_viewDetail));
          itemsView.goToCart.setVisibility(VISIBLE);
          // The detail button is clickable only with a landing URL. Otherwise it is disabled and
          // shown with the disabled background.
          if (!TextUtils.isEmpty(landingPageUrl)) {
            itemsView.goToCart.setEnabled(true);
            itemsView.goToCart.setOnClickListener(
              v -> SZProductItemsView.trackSeeAllClick(itemsView, landingPageUrl, productInfos));
            itemsView.goToCart.setBackground(
              AppKitTools.getDrawable(R.drawable.sz_generic_message_bg_bundle_deal_detail_button_enable));
          } else {
            itemsView.goToCart.setEnabled(false);
            // Clearing the listener stops a lambda from an earlier bind from firing on a disabled
            // button.
            itemsView.goToCart.setOnClickListener(null);
            itemsView.goToCart.setBackground(
              AppKitTools.getDrawable(R.drawable.sz_generic_message_bg_bundle_deal_detail_button_disable));
          }
        } else {
          itemsView.showEmpty();
        }
      } else {
        // productType is read later by the tracking calls in the items view, so it must be set
        // before any click.
        itemsView.productType = itemLabel;
        BaseProductRecyclerView recyclerView = itemsView.productListView;
        List<ProductInfoAdapter.ProductInfoItem> models = itemsView.buildItemModels(productInfos);
        ProductInfoAdapter adapter = recyclerView.adapter;
        adapter.setListType(itemLabel);
        adapter.setItems(models);
        if (productInfos != null && productInfos.size() != 0) {
          itemsView.showContent();
          if (itemsView.emptyViewEnabled) {
            itemsView.contentView.setVisibility(VISIBLE);
            itemsView.emptyView.setVisibility(GONE);
          }
          // Without a landing URL the footer stays hidden, as set above.
          if (!TextUtils.isEmpty(landingPageUrl)) {
            itemsView.setFooterVisible(true);
            itemsView.setFooterClickListener(
              v -> SZProductItemsView.trackSeeAllClick(itemsView, landingPageUrl, productInfos));
          }
        } else {
          itemsView.showEmpty();
          itemsView.contentView.setVisibility(GONE);
          itemsView.emptyView.setVisibility(VISIBLE);
        }
      }
      itemsView.setTitle(title);
      itemsView.setOutGoing(outgoing);
      itemsView.setIsCategory(false);
      itemsView.setMessageId(msg.messageId);
      itemsView.setCrmActivityId(msg.crmActivityId+"");
      // Product-list messages carry no shop here, so see-all tracking reports shopid 0.
      itemsView.setShopid(0);
      // Read-only messages still track clicks but never open pages.
      itemsView.setCanJumpPage(!msg.readOnly);
    } else { //单个商品
      setSingleMode(true);
      singleView.setShowGridLayout(gridLayout);
      // The list has exactly one element here, though that element may itself be null.
      ChatProductInfo info = itemList.chat_product_infos.get(0);
      String itemLabel = itemList.item_label;
      // A null product shows the empty state and keeps the content view's space with INVISIBLE.
      if (info == null) {
        singleView.emptyView.setVisibility(VISIBLE);
        singleView.contentView.setVisibility(INVISIBLE);
        singleView.loadingView.setVisibility(GONE);
      } else {
        singleView.emptyView.setVisibility(GONE);
        singleView.contentView.setVisibility(VISIBLE);
        singleView.loadingView.setVisibility(GONE);
        singleView.nameView.setText(info.name);
        String price = PriceFormatUtil.normalizePrice(info.price);
        singleView.priceView.setText(PriceFormatUtil.formatPrice(info.price));
        if (!TextUtils.isEmpty(info.price_before_discount) && !TextUtils.isEmpty(info.price)) {
          String originalPrice = PriceFormatUtil.normalizePrice(info.price_before_discount);
          if (!TextUtils.isEmpty(originalPrice) && !originalPrice.equals(price)) {
            singleView.originalPriceView.setText(PriceFormatUtil.formatPrice(info.price_before_discount));
            singleView.originalPriceView.setVisibility(VISIBLE);
          } else {
            singleView.originalPriceView.setVisibility(GONE);
          }
        } else {
          singleView.originalPriceView.setVisibility(GONE);
        }
        String imageUrl = ChatUrls.getImageUrl(info.thumbUrl);
        // Without an image URL the preload drawable is shown directly instead of starting a
        // network load.
        if (TextUtils.isEmpty(imageUrl)) {
          ImageLoaderHolder.INSTANCE.getImageLoader().with(singleView.getContext())
            .load(R.drawable.sz_generic_message_picture_preload_drawable).into(singleView.imageView);
        } else {
          int size = AppKitTools.getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size);
          RequestBuilder request =
            ImageLoaderHolder.INSTANCE.getImageLoader().with(singleView.getContext()).load(imageUrl);
          request.placeholder(R.drawable.sz_generic_message_picture_preload_drawable);
          // The image is requested as a square of the big product picture size and center-cropped
          // to fill it.
          request.override(size, size);
          request.scaleType = ScaleType.CENTER_CROP;
          request.into(singleView.imageView);
        }
        // The listener captures this bind's product and label, and onProductClick sends that label
        // as the list type when tracking.
        singleView.setOnClickListener(v -> singleView.onProductClick(info, itemLabel, v));
      }
      singleView.setTitle(title);
      singleView.setOutGoing(outgoing);
      singleView.setMessageId(msg.messageId);
      singleView.setCrmActivityId(msg.crmActivityId+"");
      singleView.setCanJumpPage(!msg.readOnly);
    }
  }

  /**
   * 单个和多个的切换
   * @param single
   */
  public final void setSingleMode(boolean single) {
    // Exactly one of the two views is visible after every call.
    singleView.setVisibility(single ? VISIBLE : GONE);
    itemsView.setVisibility(single ? GONE : VISIBLE);
  }

}
