package com.dalveren.app.network.request;

/**
 * A request for the account's shop, as the social accounts presenter holds it (its shopRequest
 * field). Nothing in the tree builds or sends one, so it carries no fields and builds no packet: the
 * shop refresh of that screen goes through UpdateRequest (shopInfo) and GetShopInfoRequest.
 */
public class ShopRequest extends BaseRequest {
}
