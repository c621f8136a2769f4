/*
 * Opens app screens through the SDK navigator. Product and shop pages get JSON params from the RN
 * params classes, and the cart gets a list of referrer items built from a chat cart message. Links
 * and voucher terms are pushed as parsed routes.
 */
package com.dalveren.sz.sellersupport.chat.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.params.RNProductPageParams;
import com.dalveren.sz.sellersupport.chat.data.params.RNShopPageParams;

public class NavigationUtil {

  /* Shop product navigation */
  public static void openProductPage(Activity activity, long generalShopId, long itemId) {
    NavigationPath route = NavigationPath.of("PRODUCT_PAGE");
    SdkUtilsKt.moduleRegistry.navigator.push(activity, route, new RNProductPageParams(generalShopId, itemId).toJsonObject());
  }

  public static void openShopPage(Activity activity, long shopId) {
    NavigationPath route = NavigationPath.of("SHOP_PAGE");
    SdkUtilsKt.moduleRegistry.navigator.push(activity, route, new RNShopPageParams(shopId).toJsonObject());
  }

  /* open cart */
  public static void openCart(Activity activity, long generalShopId, ChatMsgShoppingCart cartItemInfo) {
    // Returns silently when the cart or its item list is missing or the shop id is zero, so
    // nothing is opened.
    if (cartItemInfo == null || cartItemInfo.chat_cart_item_list == null || generalShopId == 0) {
      return;
    }
    JsonArray referredItems = new JsonArray();
    JsonObject referredItem;
    for (int i = 0; i < cartItemInfo.chat_cart_item_list.size(); i++) {
      referredItem = new JsonObject();
      // Every entry gets the shop id, even when the cart item itself is null, so the array length
      // always equals the list size.
      referredItem.addProperty("shopid", generalShopId);
      ChatCartItemInfo item = cartItemInfo.chat_cart_item_list.get(i);
      if (item != null) {
		  // Zero or null ids are omitted. The group id is sent as a string, while item and model
		  // ids stay numeric. Example: group_id null, item_id 5 and model_id 0 yield
		  // {"shopid":S,"itemid":5}.
		  long groupId = LongUtil.unboxLong(item.group_id);
		  if(groupId != 0){
			  referredItem.addProperty("item_group_id", String.valueOf(groupId));
		  }
        long itemId = LongUtil.unboxLong(item.item_id);
        if (itemId != 0) {
          referredItem.addProperty("itemid", itemId);
        }
        long modelId = LongUtil.unboxLong(item.model_id);
        if (modelId != 0) {
          referredItem.addProperty("modelid", modelId);
        }
      }
      referredItems.add(referredItem);
    }
    JsonObject cartParams = new JsonObject();
    cartParams.add("referrerItems", referredItems);
    // The cart receives the items under referrerItems, plus a fixed source value of seller_chat.
    cartParams.addProperty("source", "seller_chat");
    NavigationPath route = NavigationPath.parse("/rn/CART");
    SdkUtilsKt.moduleRegistry.navigator.push(activity, route, cartParams);
  }

  /* Open Link */
  public static void openUrl(Activity activity, String link) {
    // Null or empty links are ignored.
    if (TextUtils.isEmpty(link)) {
      return;
    }
    NavigationPath route = NavigationPath.parse(link);
    SdkUtilsKt.moduleRegistry.navigator.push(activity, route);
  }

  /* Voucher Terms */
  public static void openVoucherTerms(Activity activity, long promotionId, String voucherCode, String signature){
    // The three values are concatenated into the query as they are.
    NavigationPath route = NavigationPath.parse("rn/VOUCHER_WALLET_TERMS_AND_CONDITIONS?voucherCode="+voucherCode+"&promotionid="+promotionId+"&signature="+signature);
    SdkUtilsKt.moduleRegistry.navigator.push(activity, route);
  }
}
