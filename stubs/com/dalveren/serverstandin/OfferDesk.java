package com.dalveren.serverstandin;

import com.dalveren.android.pluginchat.network.http.data.shopinfo.GetShopUserDetailData;
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopDetail;
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopSetting;
import com.dalveren.android.pluginchat.network.http.data.shopinfo.UserDetail;
import com.dalveren.plugins.chatinterface.offer.api.ChatMsgData;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAngbao;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCoinTransfer;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgMoneyTransfer;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

/**
 * The stand-in's offers and the items the chat's product picker reads (part of {@link ServerStandIn}, beside
 * {@link ChatDesk}): a buyer offers a price for an item of a seed shop, the shop's owner accepts or rejects it, the buyer
 * may cancel it; each step is an offer message (type 3, ChatOfferInfo) in the pair's conversation, told to the other
 * party's links. Offers and items are written in the JSON names the chat plug-in reads (OfferDetail, ItemV2).
 */
final class OfferDesk {

    /** Offer states as the app's offer cells read them. */
    static final int MADE = 1;
    static final int ACCEPTED = 2;
    static final int REJECTED = 3;
    static final int CANCELLED = 4;
    /** The chat message type of an offer. */
    static final int OFFER_MESSAGE = 3;
    /** How long an offer stays open. */
    static final int EXPIRY_SECONDS = 3 * 86400;

    final ChatDesk chat;
    final Map<Long, JsonObject> offers = new ConcurrentHashMap<>();
    /** The items of the seed by id (shopid, name, price). */
    final Map<Long, JsonObject> items = new ConcurrentHashMap<>();
    /** The seed's seller-support vouchers by promotion id, and the accounts that claimed each. */
    final Map<Long, JsonObject> vouchers = new ConcurrentHashMap<>();
    final Map<Long, java.util.Set<Long>> voucherClaims = new ConcurrentHashMap<>();
    /** The FAQ bot answers reported, each with its reporter. */
    final List<JsonObject> faqBotReports = java.util.Collections.synchronizedList(new ArrayList<>());

    OfferDesk(ServerStandIn server, JsonObject seed, ChatDesk chat) {
        this.chat = chat;
        if (seed.has("items")) {
            for (JsonElement item : seed.getAsJsonArray("items")) {
                items.put(item.getAsJsonObject().get("itemid").getAsLong(), item.getAsJsonObject());
            }
        }
        server.http.put("api/v4/offer/make_offer", this::makeOffer);
        server.http.put("api/v4/offer/offer_reply", this::replyOffer);
        server.http.put("api/v4/offer/offer_cancel", this::cancelOffer);
        server.http.put("api/v4/offer/get_offer", this::getOffers);
        server.http.put("api/v4/offer/get_offer_list", this::offerList);
        server.http.put("api/v4/offer/get_offer_count", this::offerCount);
        server.http.put("api/v4/chat/get_item_list", (body, x) -> itemIds(body.get("shop_id").getAsLong(), null, body));
        server.http.put("api/v4/chat/search_item", this::searchItems);
        server.http.put("api/v4/chat/get_recently_viewed_item_list", this::recentItems);
        server.http.put("api/v4/chat/get_item_batch", (body, x) -> itemsAnswer(body.getAsJsonArray("shop_item_ids")));
        server.http.put("api/v4/chat/get_item_detail", this::itemDetail);
        server.http.put("api/v4/chat/get_chat_items_v2", this::userItems);
        server.http.put("api/v4/chat/chat_get_money_transfer_details", (body, x) -> transfers(body, x, ChatMsgMoneyTransfer.class));
        server.http.put("api/v4/chat/chat_get_coin_transfer_details", (body, x) -> transfers(body, x, ChatMsgCoinTransfer.class));
        server.http.put("api/v4/chat/chat_get_angbao_details", (body, x) -> AccountDesk.answer(0, transfers(body, x, ChatMsgAngbao.class)));
        server.http.put("api/v4/chat/report_faq_bot", this::reportFaqBot);
        server.http.put("api/v4/chat/get_shop_user_detail", this::shopUserDetail);
        if (seed.has("vouchers")) {
            for (JsonElement voucher : seed.getAsJsonArray("vouchers")) {
                vouchers.put(voucher.getAsJsonObject().get("promotion_id").getAsLong(), voucher.getAsJsonObject());
            }
        }
        server.http.put("webchat/api/v1/vouchers/{id}", this::voucher);
        server.http.put("webchat/api/v1/vouchers/{id}/claim", this::claimVoucher);
    }

    /**
     * The details of transfer cards (money 1021, angbao 1022, coins 1023) in messages the account sent or received. The
     * stand-in keeps no payments: a transfer reads as done (status 1, final) under the id its message carries.
     */
    private JsonObject transfers(JsonObject body, HttpExchange exchange, Class<? extends Message> type) throws IOException {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        JsonArray results = new JsonArray();
        for (JsonElement query : body.getAsJsonArray("query")) {
            String id = AccountDesk.text(query.getAsJsonObject(), "message_id");
            ChatMsg msg = null;
            synchronized (chat.messages) {
                for (ChatMsg stored : chat.messages) {
                    msg = String.valueOf(stored.msgid).equals(id) && rec != null && (stored.from_userid == rec.userid || stored.to_userid == rec.userid) ? stored : msg;
                }
            }
            JsonObject result = new JsonObject();
            results.add(result);
            if (msg == null) {
                JsonObject error = new JsonObject();
                error.addProperty("logic_error_code", 1);
                error.addProperty("debug_message", "no such transfer message");
                result.add("result", error);
                continue;
            }
            Message transfer = chat.accounts.parse(msg.content.toByteArray(), type);
            JsonObject text = new JsonObject();
            text.addProperty("text", "Completed");
            JsonObject details = new JsonObject();
            details.addProperty("message_id", id);
            details.addProperty("is_final", true);
            if (transfer instanceof ChatMsgAngbao) {
                details.addProperty("angbao_id", String.valueOf(((ChatMsgAngbao) transfer).angbao_id));
                details.addProperty("angbao_status", 1);
                details.add("angbao_status_display_text", text);
            } else {
                details.addProperty(transfer instanceof ChatMsgCoinTransfer ? "transaction_id" : "transaction_sn", transfer instanceof ChatMsgCoinTransfer
                        ? String.valueOf(((ChatMsgCoinTransfer) transfer).transaction_id) : ((ChatMsgMoneyTransfer) transfer).transaction_sn);
                details.addProperty("transaction_status", 1);
                details.add("transaction_status_display_text", text);
                result.addProperty("message_id", id);
            }
            result.add("details", details);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    /** A FAQ bot's answer reported from a conversation of the account's: kept with the reporter. */
    private Object reportFaqBot(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        if (rec == null || !body.has("messages")) {
            return AccountDesk.answer(AccountDesk.REFUSED, "nothing to report");
        }
        body.addProperty("reporter", rec.userid);
        faqBotReports.add(body);
        return AccountDesk.answer(0, null);
    }

    /** The seller-support voucher card's voucher of the seed (promotion, shop and code as the card names them). */
    private Object voucher(JsonObject body, HttpExchange exchange) throws IOException {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        JsonObject voucher = seedVoucher(exchange);
        JsonObject reward = new JsonObject();
        reward.addProperty("type", "discount");
        reward.add("discount_type", voucher.get("discount_type"));
        reward.add("value", voucher.get("value"));
        JsonObject answer = new JsonObject();
        answer.add("reward", reward);
        answer.add("min_basket_size", voucher.get("min_basket_size"));
        answer.add("end_time", voucher.get("end_time"));
        answer.addProperty("status", "active");
        answer.addProperty("stock_out", claimed(voucher).size() >= voucher.get("stock").getAsInt());
        answer.addProperty("claimed", rec != null && claimed(voucher).contains(rec.userid));
        answer.addProperty("signature", voucher.get("promotion_id").getAsString() + voucher.get("voucher_code").getAsString());
        return answer;
    }

    /** The account claims the voucher once, while its stock lasts (refusals as HTTP 493 with the card's error codes). */
    private Object claimVoucher(JsonObject body, HttpExchange exchange) throws IOException {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        JsonObject voucher = seedVoucher(exchange);
        java.util.Set<Long> claims = claimed(voucher);
        synchronized (claims) {
            String refusal = rec == null ? "voucher_invalid" : claims.contains(rec.userid) ? "voucher_already_claimed"
                    : claims.size() >= voucher.get("stock").getAsInt() ? "voucher_stock_out" : null;
            if (refusal != null) {
                JsonObject error = new JsonObject();
                error.addProperty("error_code", refusal);
                throw new ServerStandIn.Refused(493, error);
            }
            claims.add(rec.userid);
        }
        return new JsonObject();
    }

    /** The seed's voucher of the request's promotion id, shop and code, else a 404 refusal. */
    private JsonObject seedVoucher(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject voucher = vouchers.get(Long.parseLong(path[path.length - (path[path.length - 1].equals("claim") ? 2 : 1)]));
        String shop = ServerStandIn.query(exchange, "shop_id");
        String code = ServerStandIn.query(exchange, "voucher_code");
        if (voucher == null || shop != null && !shop.equals(voucher.get("shopid").getAsString())
                || code != null && !code.equals(voucher.get("voucher_code").getAsString())) {
            throw new ServerStandIn.Refused(404, AccountDesk.answer(AccountDesk.NO_ACCOUNT, "no such voucher"));
        }
        return voucher;
    }

    private java.util.Set<Long> claimed(JsonObject voucher) {
        return voucherClaims.computeIfAbsent(voucher.get("promotion_id").getAsLong(), id -> ConcurrentHashMap.newKeySet());
    }

    /** The buyer's offer for an item of the shop, to the shop's owner. */
    private Object makeOffer(JsonObject body, HttpExchange exchange) throws IOException {
        AccountDesk.Rec buyer = chat.accounts.httpUser(exchange);
        long shop = body.get("shop_id").getAsLong();
        JsonObject item = items.get(body.get("item_id").getAsLong());
        Long seller = chat.owner(shop);
        if (buyer == null || seller == null || item == null || item.get("shopid").getAsLong() != shop || seller == buyer.userid) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, "no such shop or item");
        }
        int now = now();
        JsonObject offer = new JsonObject();
        synchronized (offers) {
            offer.addProperty("offerid", String.valueOf(offers.size() + 1));
            offers.put(offers.size() + 1L, offer);
        }
        offer.addProperty("pchatid", String.valueOf(chat.pair(buyer.userid, seller, true).id));
        offer.addProperty("buyer_userid", buyer.userid);
        offer.addProperty("seller_userid", seller);
        offer.addProperty("shopid", shop);
        offer.add("itemid", body.get("item_id"));
        offer.add("modelid", body.get("model_id"));
        offer.add("buy_count", body.get("buy_count"));
        offer.add("offer_price", body.get("offer_price"));
        offer.addProperty("ctime", now);
        offer.addProperty("expiry_time", now + EXPIRY_SECONDS);
        return step(offer, MADE, buyer.userid, seller);
    }

    /** The seller accepts or rejects an open offer made to their shop. */
    private Object replyOffer(JsonObject body, HttpExchange exchange) throws IOException {
        AccountDesk.Rec seller = chat.accounts.httpUser(exchange);
        JsonObject offer = offers.get(Long.parseLong(AccountDesk.text(body, "offer_id")));
        if (seller == null || offer == null || offer.get("seller_userid").getAsLong() != seller.userid || status(offer) != MADE) {
            return AccountDesk.answer(AccountDesk.REFUSED, "no open offer to your shop");
        }
        boolean accept = body.has("accept") && body.get("accept").getAsBoolean();
        return step(offer, accept ? ACCEPTED : REJECTED, seller.userid, offer.get("buyer_userid").getAsLong());
    }

    /** The buyer cancels an offer that is still open. */
    private Object cancelOffer(JsonObject body, HttpExchange exchange) throws IOException {
        AccountDesk.Rec buyer = chat.accounts.httpUser(exchange);
        JsonObject offer = offers.get(Long.parseLong(AccountDesk.text(body, "offer_id")));
        if (buyer == null || offer == null || offer.get("buyer_userid").getAsLong() != buyer.userid || status(offer) != MADE) {
            return AccountDesk.answer(AccountDesk.REFUSED, "no open offer of yours");
        }
        return step(offer, CANCELLED, buyer.userid, offer.get("seller_userid").getAsLong());
    }

    /** A shop (by the shop_id the body names): its item count and offer setting, and its owner. */
    private Object shopUserDetail(JsonObject body, HttpExchange exchange) {
        long shopid = Long.parseLong(AccountDesk.text(body, "shop_id"));
        for (AccountDesk.Rec rec : chat.accounts.accounts) {
            if (rec.shopid == shopid) {
                int count = 0;
                for (JsonObject item : items.values()) {
                    count += item.get("shopid").getAsLong() == shopid ? 1 : 0;
                }
                ChatDesk.Settings s = chat.settings(rec);
                return AccountDesk.answer(0, new GetShopUserDetailData(new ShopDetail(count, new ShopSetting(s.chatDisabled, s.disableMakeOffer)),
                        new UserDetail(rec.userid, rec.phone, false, false, 1, rec.username, rec.portrait, rec.seller, false, null)));
            }
        }
        return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
    }

    /** The offers asked for that the account made or received. */
    private Object getOffers(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        JsonArray found = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("offer_ids")) {
            JsonObject offer = offers.get(id.getAsLong());
            if (rec != null && offer != null && party(offer, rec.userid)) {
                found.add(offer);
            }
        }
        return offersAnswer(found);
    }

    /** The offers between the account and user_id that it received as the seller or sent as the buyer (is_seller), newest first, a page of limit from offset. */
    private Object offerList(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        long peer = body.get("user_id").getAsLong();
        // is_seller: the offers the account received as the seller, else those it sent as the buyer
        String side = body.has("is_seller") && body.get("is_seller").getAsBoolean() ? "seller_userid" : "buyer_userid";
        List<JsonObject> between = new ArrayList<>();
        for (long id = offers.size(); id > 0; id--) {
            JsonObject offer = offers.get(id);
            if (rec != null && offer.get(side).getAsLong() == rec.userid && party(offer, peer)) {
                between.add(offer);
            }
        }
        int offset = body.get("offset").getAsInt();
        JsonArray page = new JsonArray();
        for (JsonObject offer : between.subList(Math.min(offset, between.size()), Math.min(offset + body.get("limit").getAsInt(), between.size()))) {
            page.add(offer);
        }
        return offersAnswer(page);
    }

    /** For each buyer asked for, how many of their offers to the account's shop are in offer_status. */
    private Object offerCount(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        JsonArray counts = new JsonArray();
        for (JsonElement buyer : body.getAsJsonArray("user_ids")) {
            int count = 0;
            for (JsonObject offer : offers.values()) {
                count += rec != null && offer.get("seller_userid").getAsLong() == rec.userid && offer.get("buyer_userid").getAsLong() == buyer.getAsLong()
                        && status(offer) == body.get("offer_status").getAsInt() ? 1 : 0;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("count", count);
            entry.add("buyer_user_id", buyer);
            counts.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("buyer_counts", counts);
        return AccountDesk.answer(0, data);
    }

    /** The ids (shop_id, item_id) of the shop's items whose name holds the keyword (any case; null: all), a page of limit from offset. */
    private Object itemIds(long shop, String keyword, JsonObject body) {
        JsonArray ids = new JsonArray();
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        int limit = body.has("limit") && body.get("limit").getAsInt() > 0 ? body.get("limit").getAsInt() : 20;
        int index = 0;
        for (JsonObject item : new java.util.TreeMap<>(items).values()) {
            if (item.get("shopid").getAsLong() == shop && (keyword == null || item.get("name").getAsString().toLowerCase().contains(keyword.toLowerCase()))
                    && index++ >= offset && ids.size() < limit) {
                ids.add(id(item));
            }
        }
        JsonObject data = new JsonObject();
        data.add(keyword == null ? "items" : "shop_item_ids", ids);
        return AccountDesk.answer(0, data);
    }

    private Object searchItems(JsonObject body, HttpExchange exchange) {
        JsonArray shops = body.getAsJsonArray("shop_ids");
        return itemIds(shops.size() > 0 ? shops.get(0).getAsLong() : 0, AccountDesk.text(body, "keyword"), body);
    }

    /** The shop's items that came up in the account's chats (offers, product cards), the latest first. */
    private Object recentItems(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        long shop = body.get("shop_id").getAsLong();
        JsonArray ids = new JsonArray();
        List<ChatMsg> all;
        synchronized (chat.messages) {
            all = new ArrayList<>(chat.messages);
        }
        java.util.Collections.reverse(all);
        for (ChatMsg msg : all) {
            JsonObject item = msg.itemid != null ? items.get(msg.itemid) : null;
            if (rec != null && item != null && item.get("shopid").getAsLong() == shop && chat.convs.get(msg.conversation_id).other(rec.userid) >= 0
                    && !ids.contains(id(item))) {
                ids.add(id(item));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", ids);
        return AccountDesk.answer(0, data);
    }

    private Object itemDetail(JsonObject body, HttpExchange exchange) {
        JsonObject item = items.get(body.getAsJsonObject("shop_item_id").get("item_id").getAsLong());
        if (item == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, "no such item");
        }
        JsonObject data = new JsonObject();
        data.add("item", itemV2(item));
        return AccountDesk.answer(0, data);
    }

    /** The items of the user's shop (none if the user has no shop). */
    private Object userItems(JsonObject body, HttpExchange exchange) {
        Long shop = chat.shops.get(Long.parseLong(AccountDesk.text(body, "user_id")));
        JsonArray ids = new JsonArray();
        for (JsonObject item : new java.util.TreeMap<>(items).values()) {
            if (shop != null && item.get("shopid").getAsLong() == shop) {
                ids.add(id(item));
            }
        }
        return itemsAnswer(ids);
    }

    /** The items of the ids (shop_id, item_id) that exist, in ItemV2's names. */
    private Object itemsAnswer(JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject item = items.get(id.getAsJsonObject().get("item_id").getAsLong());
            if (item != null) {
                found.add(itemV2(item));
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", found);
        return AccountDesk.answer(0, data);
    }

    private static JsonObject id(JsonObject item) {
        JsonObject id = new JsonObject();
        id.addProperty("shop_id", item.get("shopid").getAsString());
        id.addProperty("item_id", item.get("itemid").getAsString());
        return id;
    }

    private static JsonObject itemV2(JsonObject item) {
        JsonObject v2 = id(item);
        v2.add("name", item.get("name"));
        v2.addProperty("price_min", item.get("price").getAsString());
        v2.addProperty("price_max", item.get("price").getAsString());
        v2.addProperty("total_stock", item.get("stock").getAsString());
        // the chat plug-in's item (ItemMapper.fillItemDbObject) reads the price and stock under these names
        v2.addProperty("price", item.get("price").getAsString());
        v2.addProperty("stock", item.get("stock").getAsString());
        v2.addProperty("status", 1);
        v2.addProperty("flag", 0);
        return v2;
    }

    /** Moves the offer to the state and writes its offer message from one party to the other. */
    private Object step(JsonObject offer, int status, long from, long to) throws IOException {
        int now = now();
        offer.addProperty("offer_status", status);
        offer.addProperty("mtime", now);
        offer.addProperty("active", status == MADE);
        long id = Long.parseLong(offer.get("offerid").getAsString());
        JsonObject item = items.get(offer.get("itemid").getAsLong());
        ChatOfferInfo info = new ChatOfferInfo.Builder().offerid(id).shopid(offer.get("shopid").getAsLong()).itemid(item.get("itemid").getAsLong())
                .item_name(item.get("name").getAsString()).original_price(item.get("price").getAsLong())
                .price(new BigDecimal(offer.get("offer_price").getAsString()).longValue()).quantity(offer.get("buy_count").getAsInt())
                .modelid(offer.get("modelid").isJsonNull() || offer.get("modelid").getAsString().isEmpty() ? 0 : offer.get("modelid").getAsLong())
                .offerStatus(status).build();
        long conv = chat.pair(from, to, true).id;
        ChatMsg message = chat.store(new ChatMsg.Builder().biz_id(0).conversation_id(conv).chatid(conv).pchatid(conv).from_userid(from).to_userid(to)
                .shopid(offer.get("shopid").getAsLong()).itemid(item.get("itemid").getAsLong()).type(OFFER_MESSAGE).timestamp(now)
                .content(ByteString.of(info.toByteArray())));
        chat.deliver(message);
        return AccountDesk.answer(0, new ChatMsgData(String.valueOf(message.msgid), OFFER_MESSAGE, 0, String.valueOf(id), String.valueOf(conv), now, 0));
    }

    private static boolean party(JsonObject offer, long userid) {
        return offer.get("buyer_userid").getAsLong() == userid || offer.get("seller_userid").getAsLong() == userid;
    }

    private static int status(JsonObject offer) {
        return offer.get("offer_status").getAsInt();
    }

    private static Object offersAnswer(JsonArray offers) {
        JsonObject data = new JsonObject();
        data.add("offers", offers);
        return AccountDesk.answer(0, data);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
