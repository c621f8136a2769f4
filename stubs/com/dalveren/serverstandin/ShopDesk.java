package com.dalveren.serverstandin;

import com.dalveren.app.network.http.data.chat.AddToCartResponse;
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersResponse;
import com.dalveren.app.network.http.data.chat.GetCartCountResponse;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListByIdsData;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListByIdsResponse;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListData;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListResponse;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListByIdsData;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListByIdsResponse;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListData;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListResponse;
import com.dalveren.app.network.http.data.chat.order.Order;
import com.dalveren.app.network.http.data.user.SearchMyCustomerResponse;
import com.dalveren.protocol.action.GetShopBalance;
import com.dalveren.protocol.action.GetTransHistory;
import com.dalveren.protocol.action.ResponseShopBalance;
import com.dalveren.protocol.action.ResponseTransHistory;
import com.dalveren.protocol.action.UserBrief;
import com.squareup.wire.Message;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's shop (part of {@link ServerStandIn}): the seed's items, and each user's cart (quantities by item),
 * which add-to-cart fills and the cart count and a shop's cart order read; the seed's orders, whose buyers are a shop's
 * customers; the seed's income rows (the seller's escrow of a sold order), as transactions and the shop's balance.
 */
final class ShopDesk {

    /** The list type of a completed order (the app's OrderDetail.LIST_TYPE_COMPLETED). */
    static final int COMPLETED = 3;

    final AccountDesk accounts;
    /** The seed's items by id (shopid, name, price). */
    final Map<Long, JsonObject> items = new ConcurrentHashMap<>();
    /** The carts by user id: quantities by item id. */
    final Map<Long, Map<Long, Integer>> carts = new ConcurrentHashMap<>();
    /** The seed's orders (orderid, buyer, shopid, itemid, amount), each with its buyer's user id (buyerid), which a username change keeps. */
    final List<JsonObject> orders = new ArrayList<>();
    /** The seed's shops' records (shopid, owner, name, description) by shop id. */
    final Map<Long, JsonObject> shopRecords = new ConcurrentHashMap<>();
    /** The seed's income rows: the seller's estimated escrow by sold order id. */
    final Map<Long, Long> income = new ConcurrentHashMap<>();

    ShopDesk(ServerStandIn server, JsonObject seed, AccountDesk accounts) {
        this.accounts = accounts;
        if (seed.has("items")) {
            for (JsonElement item : seed.getAsJsonArray("items")) {
                items.put(item.getAsJsonObject().get("itemid").getAsLong(), item.getAsJsonObject());
            }
        }
        for (JsonElement row : seed.has("income") ? seed.getAsJsonArray("income") : new com.google.gson.JsonArray()) {
            income.put(row.getAsJsonObject().get("orderid").getAsLong(), row.getAsJsonObject().get("escrow").getAsLong());
        }
        for (String kind : new String[]{"orders", "shops"}) {
            for (JsonElement element : seed.has(kind) ? seed.getAsJsonArray(kind) : new com.google.gson.JsonArray()) {
                if (kind.equals("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    order.addProperty("buyerid", 0);
                    for (AccountDesk.Rec rec : accounts.accounts) {
                        if (rec.username.equals(AccountDesk.text(order, "buyer"))) {
                            order.addProperty("buyerid", rec.userid);
                        }
                    }
                    orders.add(order);
                } else {
                    shopRecords.put(element.getAsJsonObject().get("shopid").getAsLong(), element.getAsJsonObject());
                }
            }
        }
        server.http.put("api/v4/shop/get_shop_info", this::ownShop);
        server.http.put("api/v4/cart/add_to_cart", this::addToCart);
        server.http.put("api/v4/shop/search_my_customer", this::searchCustomers);
        server.http.put("api/v4/order/app/buyer/list_type_order_list", this::buyerOrders);
        server.http.put("api/v4/order/app/seller/list_type_order_list", this::sellerOrders);
        server.http.put("api/v4/order/app/buyer/get_order_list_by_id_list", (body, x) -> ordersByIds(body, x, false));
        server.http.put("api/v4/order/app/seller/get_order_list_by_id_list", (body, x) -> ordersByIds(body, x, true));
        server.http.put("api/v4/cart/get_item_count", this::itemCount);
        server.http.put("api/v4/order/app/get_checkout_list_by_id_list", this::checkouts);
        server.http.put("api/v4/cart/get_shop_order", this::shopOrder);
        server.tcp.put(51, (link, p) -> transHistory(link, accounts.parse(p, GetTransHistory.class)));
        server.tcp.put(50, (link, p) -> shopBalance(link, accounts.parse(p, GetShopBalance.class)));
    }

    /** The income orders of the link's seller's shop: released (completed) ones, or for history type 2 those still in escrow. */
    private List<JsonObject> incomeOrders(ServerStandIn.Link link, boolean released) {
        List<JsonObject> list = new ArrayList<>();
        for (AccountDesk.Rec rec : accounts.accounts) {
            for (JsonObject order : orders) {
                if (rec.userid == link.userid && income.containsKey(order.get("orderid").getAsLong())
                        && order.get("shopid").getAsLong() == rec.shopid
                        && (order.has("list_type") && order.get("list_type").getAsInt() == COMPLETED) == released) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    /** One page (offset, limit) of the seller's income transactions of the history type, newest order first; with a
     *  time range (time_begin, time_end), those whose time ({@link #time}) lies in it. */
    private Message transHistory(ServerStandIn.Link link, GetTransHistory request) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject order : incomeOrders(link, request.histype == null || request.histype != 2)) {
            if (request.time_begin == null || time(order) >= request.time_begin && time(order) <= request.time_end) {
                ids.add(order.get("orderid").getAsLong());
            }
        }
        ids.sort(Collections.reverseOrder());
        int from = Math.min(ids.size(), request.offset == null ? 0 : request.offset);
        return new ResponseTransHistory.Builder().requestid(request.requestid).errcode(link.userid == 0 ? AccountDesk.REFUSED : 0)
                .orderid(new ArrayList<>(ids.subList(from, Math.min(ids.size(), from + (request.limit == null ? 20 : request.limit))))).build();
    }

    /** The seller's balance: the released income (also available), the income in escrow, and what was released this week
     *  (since Monday at this time of day, as the app's IncomeBalanceCell counts the week). */
    private Message shopBalance(ServerStandIn.Link link, GetShopBalance request) {
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long released = 0;
        long frozen = 0;
        long week = 0;
        for (boolean completed : new boolean[]{true, false}) {
            for (JsonObject order : incomeOrders(link, completed)) {
                long escrow = income.get(order.get("orderid").getAsLong());
                if (!completed) {
                    frozen += escrow;
                    continue;
                }
                released += escrow;
                week += time(order) >= monday.getTimeInMillis() / 1000 ? escrow : 0;
            }
        }
        return new ResponseShopBalance.Builder().requestid(request.requestid).errcode(link.userid == 0 ? AccountDesk.REFUSED : 0)
                .other(released).frozen(frozen).current_week(week).available(released).build();
    }

    /** The signed-in user's own shop: its seed record with the owner's user id; refused for a user without a shop. */
    private Object ownShop(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        JsonObject shop = rec == null ? null : shopRecords.get(rec.shopid);
        if (shop == null) {
            return AccountDesk.answer(AccountDesk.REFUSED, "no shop");
        }
        JsonObject data = new JsonObject();
        data.add("shop", shop.deepCopy());
        data.getAsJsonObject("shop").addProperty("userid", rec.userid);
        return AccountDesk.answer(0, data);
    }

    /** Adds the quantity of a seed item of the given shop to the user's cart; another item comes back problematic. */
    private Object addToCart(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        long itemid = body.get("itemid").getAsLong();
        long shopid = body.get("shopid").getAsLong();
        long modelid = body.get("modelid").getAsLong();
        JsonObject item = items.get(itemid);
        AddToCartResponse answer;
        if (rec == null || item == null || item.get("shopid").getAsLong() != shopid || body.get("quantity").getAsInt() <= 0) {
            answer = new AddToCartResponse(new AddToCartResponse.AddToResponseData(null, Collections.singletonList(
                    new AddToCartResponse.AddToResponseData.ProblematicItem(null, itemid, modelid, shopid))));
            answer.errorCode = AccountDesk.REFUSED;
            answer.errorMsg = rec == null ? "not logged in" : "no such item in this shop";
            return answer;
        }
        int quantity = carts.computeIfAbsent(rec.userid, id -> new ConcurrentHashMap<>())
                .merge(itemid, body.get("quantity").getAsInt(), Integer::sum);
        answer = new AddToCartResponse(new AddToCartResponse.AddToResponseData(new AddToCartResponse.AddToResponseData.CartItem(
                "ARS", null, itemid, modelid, item.get("price").getAsLong(), quantity), null));
        answer.errorCode = 0;
        return answer;
    }

    /** The user's cart items of the shop (one shop order), and the distinct items in the whole cart. */
    private Object shopOrder(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        Map<Long, Integer> cart = rec == null ? Collections.emptyMap() : carts.getOrDefault(rec.userid, Collections.emptyMap());
        List<GetAllCartOrdersResponse.ItemInfo> infos = new ArrayList<>();
        for (Map.Entry<Long, Integer> line : cart.entrySet()) {
            JsonObject item = items.get(line.getKey());
            if (item.get("shopid").getAsLong() == body.get("shopid").getAsLong()) {
                infos.add(new GetAllCartOrdersResponse.ItemInfo(line.getKey(), null, line.getValue(), item.get("price").getAsLong(),
                        AccountDesk.text(item, "name"), null, "ARS", null, 1));
            }
        }
        GetAllCartOrdersResponse answer = new GetAllCartOrdersResponse(new GetAllCartOrdersResponse.GetAllOrdersData(
                infos.isEmpty() ? Collections.emptyList() : Collections.singletonList(new GetAllCartOrdersResponse.ShopOrder(infos)), cart.size()));
        answer.errorCode = 0;
        return answer;
    }

    /** The distinct items in the user's cart, and their quantities summed. */
    private Object itemCount(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        Map<Long, Integer> cart = rec == null ? Collections.emptyMap() : carts.getOrDefault(rec.userid, Collections.emptyMap());
        int count = 0;
        for (int quantity : cart.values()) {
            count += quantity;
        }
        GetCartCountResponse answer = new GetCartCountResponse(new GetCartCountResponse.CartCountData(cart.size(), count));
        answer.errorCode = 0;
        return answer;
    }

    /** The buyers of the signed-in seller's shop's orders whose username or nickname holds the keyword, one page. */
    private Object searchCustomers(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec seller = accounts.httpUser(exchange);
        Map<String, String> query = query(exchange);
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        List<UserBrief> customers = new ArrayList<>();
        for (JsonObject order : orders) {
            for (AccountDesk.Rec rec : accounts.accounts) {
                if (seller != null && order.get("shopid").getAsLong() == seller.shopid
                        && rec.userid == buyerOf(order)
                        && (rec.username.toLowerCase().contains(keyword) || String.valueOf(rec.nickname).toLowerCase().contains(keyword))
                        && customers.stream().noneMatch(user -> user.userid == rec.userid)) {
                    customers.add(new UserBrief.Builder().userid(rec.userid).username(rec.username).nickname(rec.nickname)
                            .portrait(rec.portrait).build());
                }
            }
        }
        int size = Integer.parseInt(query.getOrDefault("page_size", "20"));
        int from = Math.min(customers.size(), Integer.parseInt(query.getOrDefault("page_index", "0")) * size);
        SearchMyCustomerResponse answer = new SearchMyCustomerResponse(customers.subList(from, Math.min(customers.size(), from + size)));
        answer.errorCode = 0;
        return answer;
    }

    /** The signed-in buyer's orders with the shop (shop_id 0: with any), newest first, one page (offset, limit). */
    private Object buyerOrders(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec buyer = accounts.httpUser(exchange);
        long shopid = body.get("shop_id").getAsLong();
        List<Order> list = new ArrayList<>();
        for (JsonObject order : orders) {
            if (buyer != null && buyer.userid == buyerOf(order)
                    && (shopid == 0 || order.get("shopid").getAsLong() == shopid)) {
                list.add(order(order, buyer.userid));
            }
        }
        GetBuyerOrderListResponse answer = new GetBuyerOrderListResponse(new GetBuyerOrderListData(page(list, body)));
        answer.errorCode = 0;
        return answer;
    }

    /** The signed-in seller's shop's orders from the buyer (buyer_user_id 0: from any), newest first, one page. */
    private Object sellerOrders(JsonObject body, HttpExchange exchange) {
        long buyerid = body.get("buyer_user_id").getAsLong();
        List<Order> list = new ArrayList<>();
        for (JsonObject order : sellersOrders(exchange)) {
            long userid = buyerOf(order);
            if (buyerid == 0 || userid == buyerid) {
                list.add(order(order, userid));
            }
        }
        GetSellerOrderListResponse answer = new GetSellerOrderListResponse(new GetSellerOrderListData(page(list, body)));
        answer.errorCode = 0;
        return answer;
    }

    /** The asked orders that the signed-in user bought, or (seller) that its shop sold. */
    private Object ordersByIds(JsonObject body, HttpExchange exchange, boolean seller) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        List<Long> ids = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("order_ids")) {
            ids.add(id.getAsLong());
        }
        List<Order> list = new ArrayList<>();
        for (JsonObject order : seller ? sellersOrders(exchange) : orders) {
            if (ids.contains(order.get("orderid").getAsLong())
                    && (seller || rec != null && rec.userid == buyerOf(order))) {
                list.add(order(order, buyerOf(order)));
            }
        }
        com.dalveren.app.network.http.data.BaseResponse answer = seller
                ? new GetSellerOrderListByIdsResponse(new GetSellerOrderListByIdsData(list))
                : new GetBuyerOrderListByIdsResponse(new GetBuyerOrderListByIdsData(list));
        answer.errorCode = 0;
        return answer;
    }

    /** The checkouts asked for of the caller's orders, as buyer or seller: each seed order is paid by a checkout of its own id, of its total. */
    private Object checkouts(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        com.google.gson.JsonArray checkouts = new com.google.gson.JsonArray();
        for (JsonElement id : body.getAsJsonArray("checkout_ids")) {
            for (JsonObject seed : orders) {
                if (rec != null && seed.get("orderid").getAsLong() == id.getAsLong() && (rec.userid == buyerOf(seed)
                        || seed.get("shopid").getAsLong() == rec.shopid)) {
                    Order order = order(seed, buyerOf(seed));
                    JsonObject checkout = new JsonObject();
                    checkout.addProperty("checkoutid", order.getCheckoutId());
                    checkout.addProperty("userid", buyerOf(seed));
                    checkout.addProperty("total_price", order.getTotalPrice());
                    checkout.addProperty("currency", order.getCurrency());
                    checkouts.add(checkout);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("checkouts", checkouts);
        return AccountDesk.answer(0, data);
    }

    private List<JsonObject> sellersOrders(HttpExchange exchange) {
        AccountDesk.Rec seller = accounts.httpUser(exchange);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders) {
            if (seller != null && order.get("shopid").getAsLong() == seller.shopid) {
                list.add(order);
            }
        }
        return list;
    }

    private static long buyerOf(JsonObject order) {
        return order.get("buyerid").getAsLong();
    }

    /** A seed order's time: its days_ago days before now, in seconds. It was made then, and if completed, released then. */
    private static int time(JsonObject seed) {
        return (int) (System.currentTimeMillis() / 1000) - 86400 * seed.get("days_ago").getAsInt();
    }

    /** A seed order in the app's Order type: the item's price times the quantity, the seed's status, age and list type,
     *  its item (name, price, quantity, one distinct item), a completed order's release time (extinfo release_date) or an
     *  escrow order's estimated one (release_in_days days from now), its seller's user id and the seller's escrow of its income row. */
    private Order order(JsonObject seed, long userid) {
        JsonObject order = new JsonObject();
        order.add("orderid", seed.get("orderid"));
        order.add("shopid", seed.get("shopid"));
        order.addProperty("userid", userid);
        order.addProperty("ordersn", "SN" + seed.get("orderid").getAsLong());
        order.add("checkoutid", seed.get("orderid"));
        order.addProperty("total_price", items.get(seed.get("itemid").getAsLong()).get("price").getAsLong() * seed.get("quantity").getAsInt());
        order.addProperty("currency", "ARS");
        order.add("status", seed.get("status"));
        order.addProperty("create_time", time(seed));
        order.add("list_type", seed.get("list_type"));
        order.add("estimated_escrow", ServerStandIn.GSON.toJsonTree(income.get(seed.get("orderid").getAsLong())));
        JsonObject extinfo = new JsonObject();
        extinfo.add("item_name", items.get(seed.get("itemid").getAsLong()).get("name"));
        extinfo.add("item_price", items.get(seed.get("itemid").getAsLong()).get("price"));
        extinfo.add("buy_count", seed.get("quantity"));
        extinfo.addProperty("item_count", 1);
        extinfo.add("total_count", seed.get("quantity"));
        if (seed.has("list_type") && seed.get("list_type").getAsInt() == COMPLETED) {
            extinfo.addProperty("release_date", time(seed));
        } else if (seed.has("release_in_days")) {
            extinfo.addProperty("release_date", (int) (System.currentTimeMillis() / 1000) + 86400 * seed.get("release_in_days").getAsInt());
        }
        for (AccountDesk.Rec rec : accounts.accounts) {
            if (rec.shopid == seed.get("shopid").getAsLong()) {
                extinfo.addProperty("seller_userid", rec.userid);
            }
        }
        order.add("extinfo", extinfo);
        return ServerStandIn.GSON.fromJson(order, Order.class);
    }

    private static List<Order> page(List<Order> list, JsonObject body) {
        list.sort((a, b) -> Long.compare(b.getOrderId(), a.getOrderId()));
        int from = Math.min(list.size(), body.get("offset").getAsInt());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + body.get("limit").getAsInt())));
    }

    /** The request's query parameters. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new java.util.HashMap<>();
        String text = exchange.getRequestURI().getQuery();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return query;
    }
}
