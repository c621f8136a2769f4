package com.dalveren.serverstandin;

import com.dalveren.app.ui.subaccount.data.network.model.CommonConversationData;
import com.dalveren.app.ui.subaccount.data.network.model.ConvInfo;
import com.dalveren.app.ui.subaccount.data.network.model.ConvsInfoData;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationData;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterResponseData;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByIdResponseData;
import com.dalveren.app.ui.subaccount.data.network.model.SubaccountBuyerConvInfo;
import com.dalveren.app.ui.subaccount.data.network.model.SubaccountSubaccountConvInfo;
import com.dalveren.app.ui.subaccount.data.network.model.SubaccountUserInfo;
import com.dalveren.protocol.action.ChatMsg;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in's agents' chats (part of {@link ServerStandIn}, beside {@link ChatDesk}): an agent's conversations with
 * the buyers of its shop (biz 2) and with other agents (biz 3), kept among the chat desk's conversations; their infos,
 * lists by filter and by ids, the conversation of a buyer or agent, its status and its read mark.
 */
final class AgentDesk {

    /** The agents' business ids: with a buyer, with another agent. */
    static final int TO_BUYER = 2;
    static final int TO_AGENT = 3;
    /** conv_filter_type of the unread conversations (0: all). */
    static final int FILTER_UNREAD = 1;

    /** The distribution status of an agent that is ready to be handed conversations. */
    static final String WORKING = "working";

    final ChatDesk chat;
    /** Each agent's distribution status. */
    final java.util.Map<Long, String> distributionStatus = new java.util.concurrent.ConcurrentHashMap<>();

    AgentDesk(ServerStandIn server, ChatDesk chat) {
        this.chat = chat;
        server.http.put("api/v4/chat/subaccount/get_conv_infos", this::convInfos);
        server.http.put("api/v4/chat/subaccount/get_conversation_list_by_filters", this::listByFilters);
        server.http.put("api/v4/chat/subaccount/get_conversation_list_by_ids", this::listByIds);
        server.http.put("api/v4/chat/subaccount/get_conversation_id", this::conversationId);
        server.http.put("api/v4/chat/subaccount/set_conversation_status", this::setStatus);
        server.http.put("api/v4/chat/subaccount/mark_conversation_read", this::markRead);
        server.http.put("api/v4/chat/subaccount/distribution_ready", (body, x) -> distribution(x, WORKING));
        server.http.put("api/v4/chat/subaccount/get_distribution_status", (body, x) -> distribution(x, null));
        server.http.put("api/v4/chat/subaccount/set_distribution_status", (body, x) -> distribution(x, AccountDesk.text(body, "distribution_status")));
    }

    /** The agent's distribution status ("offline" until it is ready or sets one), set to the given one if any. */
    private Object distribution(HttpExchange exchange, String status) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, "not signed in");
        }
        if (status != null) {
            distributionStatus.put(rec.userid, status);
        }
        JsonObject data = new JsonObject();
        data.addProperty("distribution_status", distributionStatus.getOrDefault(rec.userid, "offline"));
        return AccountDesk.answer(0, data);
    }

    /** The infos of the account's conversations asked for: the buyer and shop of a buyer chat, the other agent of an agent chat. */
    private Object convInfos(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        List<ConvInfo> infos = new ArrayList<>();
        for (JsonElement asked : body.getAsJsonArray("common_conversation_data_list")) {
            ChatDesk.Conv conv = chat.bizConv(Long.parseLong(AccountDesk.text(asked.getAsJsonObject(), "conversation_id")), null);
            if (rec == null || conv == null || conv.other(rec.userid) < 0) {
                continue;
            }
            AccountDesk.Rec other = chat.account(conv.other(rec.userid));
            CommonConversationData common = new CommonConversationData(String.valueOf(conv.id), conv.bizId, other.userid);
            if (conv.bizId == TO_BUYER) {
                infos.add(new ConvInfo(common, new SubaccountBuyerConvInfo("AR", null, conv.status, chat.owner(conv.shopId), conv.shopId, conv.extId, true,
                        new SubaccountBuyerConvInfo.BuyerUserInfo(other.userid, other.username, other.portrait, other.nickname)), null));
            } else {
                infos.add(new ConvInfo(common, null, new SubaccountSubaccountConvInfo(
                        new SubaccountUserInfo(other.userid, other.username, "working", true))));
            }
        }
        return AccountDesk.answer(0, new ConvsInfoData(infos));
    }

    /**
     * The account's conversations of the biz ids, by their last message, newest first (oldest first with start_from_old)
     * from the cursor's message; unread ones only with the unread filter; a page of limit.
     */
    private Object listByFilters(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        boolean oldFirst = body.has("start_from_old") && body.get("start_from_old").getAsBoolean();
        String cursor = body.has("cursor") ? AccountDesk.text(body.getAsJsonObject("cursor"), "last_message_sync_id") : null;
        long from = cursor == null || cursor.isEmpty() ? 0 : Long.parseLong(cursor);
        boolean unreadOnly = body.has("conv_filter_type") && body.get("conv_filter_type").getAsInt() == FILTER_UNREAD;
        List<ConversationData> found = new ArrayList<>();
        for (ChatDesk.Conv conv : chat.convs.values()) {
            List<ChatMsg> all = chat.conversation(conv);
            long last = all.isEmpty() ? 0 : all.get(all.size() - 1).msgid;
            boolean pastCursor = from == 0 || (oldFirst ? last > from : last < from);
            if (rec != null && conv.other(rec.userid) >= 0 && body.getAsJsonArray("biz_ids").contains(new JsonPrimitive(conv.bizId))
                    && pastCursor && (!unreadOnly || chat.unread(rec.userid, conv) > 0)) {
                found.add(data(rec, conv));
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(a.getLatestMessageId()), Long.parseLong(b.getLatestMessageId())) * (oldFirst ? 1 : -1));
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 20;
        return AccountDesk.answer(0, new GetConversationListByFilterResponseData(new ArrayList<>(found.subList(0, Math.min(limit, found.size())))));
    }

    private Object listByIds(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        List<ConversationData> found = new ArrayList<>();
        for (JsonElement convs : body.getAsJsonArray("biz_convs")) {
            for (JsonElement id : convs.getAsJsonObject().getAsJsonArray("conv_ids")) {
                ChatDesk.Conv conv = chat.bizConv(id.getAsLong(), null);
                if (rec != null && conv != null && conv.other(rec.userid) >= 0) {
                    found.add(data(rec, conv));
                }
            }
        }
        return AccountDesk.answer(0, new GetConversationListByIdResponseData(found));
    }

    /** The conversation of the agent with a buyer of its shop, or with another agent, made on first asking. */
    private Object conversationId(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        JsonObject reference = body.getAsJsonObject("biz_conv_reference");
        JsonObject buyer = reference.has("subaccount_buyer_biz_conv") && !reference.get("subaccount_buyer_biz_conv").isJsonNull()
                ? reference.getAsJsonObject("subaccount_buyer_biz_conv") : null;
        long other = buyer != null ? buyer.get("buyer_user_id").getAsLong()
                : Long.parseLong(AccountDesk.text(reference.getAsJsonObject("subaccount_subaccount_biz_conv"), "opposite_user_id"));
        if (rec == null || chat.account(other) == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        ChatDesk.Conv found = null;
        synchronized (chat) {
            for (ChatDesk.Conv conv : chat.convs.values()) {
                found = conv.bizId == (buyer != null ? TO_BUYER : TO_AGENT) && conv.other(rec.userid) == other ? conv : found;
            }
            if (found == null) {
                long id = chat.convs.size() + 1L;
                while (chat.convs.containsKey(id)) {
                    id++;
                }
                found = new ChatDesk.Conv(buyer != null ? TO_BUYER : TO_AGENT, id, rec.userid, other);
                if (buyer != null) {
                    found.shopId = buyer.get("agent_shop_id").getAsLong();
                    found.extId = found.shopId + "-" + other;
                }
                chat.convs.put(id, found);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("conversation_id", String.valueOf(found.id));
        return AccountDesk.answer(0, data);
    }

    private Object setStatus(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        ChatDesk.Conv conv = chat.bizConv(Long.parseLong(AccountDesk.text(body, "conversation_id")), AccountDesk.text(body, "conv_ext_id"));
        if (rec == null || conv == null || conv.other(rec.userid) < 0) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        conv.status = AccountDesk.text(body, "conversation_status");
        return AccountDesk.answer(0, null);
    }

    private Object markRead(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = chat.accounts.httpUser(exchange);
        ChatDesk.Conv conv = chat.bizConv(Long.parseLong(AccountDesk.text(body, "conversation_id")), AccountDesk.text(body, "conv_ext_id"));
        String msgId = AccountDesk.text(body, "msg_id");
        if (rec == null || conv == null || conv.other(rec.userid) < 0 || msgId == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        chat.lastRead.merge(rec.userid + ":" + conv.id, Long.parseLong(msgId), Math::max);
        return AccountDesk.answer(0, null);
    }

    /** The conversation as the account's list shows it: the other party, last message, unread count. */
    private ConversationData data(AccountDesk.Rec rec, ChatDesk.Conv conv) {
        List<ChatMsg> all = chat.conversation(conv);
        ChatMsg last = all.isEmpty() ? null : all.get(all.size() - 1);
        String lastTime = last == null ? "0" : String.valueOf(last.timestamp);
        return new ConversationData(conv.bizId, String.valueOf(conv.id), String.valueOf(conv.other(rec.userid)),
                last == null ? "0" : String.valueOf(last.msgid), lastTime,
                String.valueOf(chat.lastRead.getOrDefault(rec.userid + ":" + conv.id, 0L)),
                all.isEmpty() ? "0" : String.valueOf(all.get(0).timestamp), lastTime, chat.unread(rec.userid, conv), false, "0", "0", conv.extId);
    }
}
