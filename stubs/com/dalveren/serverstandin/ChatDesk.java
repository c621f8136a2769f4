package com.dalveren.serverstandin;

import com.dalveren.android.pluginchat.network.http.data.chatsetting.GetChatQuickReplyData;
import com.dalveren.android.pluginchat.network.http.data.chatsetting.GetShopAutoReplyResponse;
import com.dalveren.android.pluginchat.network.http.data.chatsetting.VideoSetting;
import com.dalveren.android.pluginchat.network.http.data.shopinfo.GetChatSettingsData;
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopSetting;
import com.dalveren.app.network.http.data.bizchat.BizConversation;
import com.dalveren.app.network.http.data.broadcast.BroadcastWhitelistResponse;
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsResponse;
import com.dalveren.app.network.http.data.chat.BlockedUser;
import com.dalveren.app.network.http.data.chat.BlockedUserData;
import com.dalveren.app.network.http.data.chat.Conversation;
import com.dalveren.app.network.http.data.chat.GetChatGlobalConfigResponse;
import com.dalveren.app.network.http.data.chat.GetOrderReturnStatusListResponse;
import com.dalveren.app.network.http.data.chat.GetUpdatedConversationResponse;
import com.dalveren.app.network.http.data.chat.GetUserLastSeenResponse;
import com.dalveren.app.network.http.data.chat.ListUnreadConvsByTimestampData;
import com.dalveren.app.network.http.data.chat.UnrepliedConvInfoData;
import com.dalveren.app.network.http.data.chat.LiveStreamingData;
import com.dalveren.app.network.http.data.user.GetBlockUserListData;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.GetChatMsg;
import com.dalveren.protocol.action.GetChatMsgid;
import com.dalveren.protocol.action.GetPchatList;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseChatMsg;
import com.dalveren.protocol.action.ResponseChatMsgid;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponsePchatList;
import com.dalveren.protocol.action.SetChatLastRead;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.wire.Message;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okio.ByteString;

/**
 * The stand-in's chat (part of {@link ServerStandIn}): messages between two users and in the seed's business chats over
 * TCP (send, with its answer and a chat notification to the receiver's open links; message ids by conversation and
 * cursor; messages by id; last read; the user's conversations), and over HTTP the blocked users, the conversations'
 * updates, last seen, the chat config, message deletion, search, the business chats, and the chat plug-in's settings,
 * quick replies and shop auto-reply. Messages are kept as the ChatMsg the sender wrote, with the id, conversation and time the stand-in gives.
 */
final class ChatDesk {

    /** What the app shows as "blocked" when a message goes to or comes from a blocked user. */
    static final int BLOCKED = 28;
    /** The notification code of a new chat message (NotificationProcessor2: 13). */
    static final int NOTI_CHAT = 13;
    /** The chat config the app reads: its version, and how long after sending a message its sender may delete it. */
    static final String CONFIG_VERSION = "1";
    static final int DELETION_SECONDS = 600;

    /**
     * A conversation: a pair of users (biz 0, user below partner), or a business chat of a user with its partner (an
     * agent's chat with a buyer of its shop, biz 2, has the shop, an outside id and a status).
     */
    static final class Conv {
        final int bizId;
        final long id;
        final long user;
        final long partner;
        long shopId;
        String extId;
        volatile String status = "activated";

        Conv(int bizId, long id, long user, long partner) {
            this.bizId = bizId;
            this.id = id;
            this.user = user;
            this.partner = partner;
        }

        long other(long userid) {
            return userid == user ? partner : userid == partner ? user : -1;
        }
    }

    /** A user's chat settings as the chat plug-in reads and writes them. */
    static final class Settings {
        boolean chatDisabled;
        Integer disableMakeOffer;
        Boolean enableVideoChat = true;
        Boolean disableVideoSellerChat = false;
        List<String> shortcuts = new ArrayList<>();
        boolean shortcutsOn;
    }

    final ServerStandIn server;
    final AccountDesk accounts;
    final List<ChatMsg> messages = Collections.synchronizedList(new ArrayList<>());
    /** The id of the last message stored (guarded by messages). */
    long lastId;
    /** The conversations by id: each pair of users who chatted (biz 0), and the business chats of the seed. */
    final Map<Long, Conv> convs = new ConcurrentHashMap<>();
    /** The users each user blocked. */
    final Map<Long, Set<Long>> blocked = new ConcurrentHashMap<>();
    /** The users whose broadcasts each user blocked, with the block's end (seconds; 0 none) from the duration the app gave. */
    final Map<Long, Map<Long, Integer>> blockedAds = new ConcurrentHashMap<>();
    /** The seed's broadcast_whitelist: the usernames whose broadcasts a chat partner may block. */
    final JsonArray whitelist;
    /** The last message read, by "reader:conversation". */
    final Map<String, Long> lastRead = new ConcurrentHashMap<>();
    final Map<Long, Settings> settings = new ConcurrentHashMap<>();
    /** The shop auto-replies (status, content) by shop id; the shops of the seed by owner's user id. */
    final Map<String, String[]> autoReplies = new ConcurrentHashMap<>();
    final Map<Long, Long> shops = new ConcurrentHashMap<>();

    ChatDesk(ServerStandIn server, JsonObject seed, AccountDesk accounts) {
        this.server = server;
        this.accounts = accounts;
        whitelist = seed.has("broadcast_whitelist") ? seed.getAsJsonArray("broadcast_whitelist") : new JsonArray();
        if (seed.has("shops")) {
            for (JsonElement element : seed.getAsJsonArray("shops")) {
                JsonObject shop = element.getAsJsonObject();
                for (AccountDesk.Rec rec : accounts.accounts) {
                    if (rec.username.equals(shop.get("owner").getAsString())) {
                        shops.put(rec.userid, shop.get("shopid").getAsLong());
                    }
                }
            }
        }
        if (seed.has("biz_conversations")) {
            for (JsonElement element : seed.getAsJsonArray("biz_conversations")) {
                seedBizConversation(element.getAsJsonObject());
            }
        }
        new OfferDesk(server, seed, this);
        new AgentDesk(server, this);
        server.tcp.put(59, (link, p) -> send(link, parse(p, ChatMsg.class)));
        server.tcp.put(72, (link, p) -> messageIds(link, parse(p, GetChatMsgid.class)));
        server.tcp.put(73, (link, p) -> messagesById(link, parse(p, GetChatMsg.class)));
        server.tcp.put(35, (link, p) -> setLastRead(link, parse(p, SetChatLastRead.class)));
        server.tcp.put(201, (link, p) -> pchatList(link, parse(p, GetPchatList.class)));
        server.http.put("api/v4/user/get_block_user_list", this::blockList);
        server.http.put("api/v4/user/block_user", (body, x) -> block(x, body.get("userid"), body.get("block")));
        server.http.put("api/v4/chat/block_user", (body, x) -> block(x, body.get("user_id"), body.get("block")));
        server.http.put("api/v4/chat/check_user_blocked", this::checkBlocked);
        server.http.put("api/v4/chat/block_ads", this::blockAds);
        server.http.put("api/v4/chat/get_updated_conversations", this::updatedConversations);
        server.http.put("api/v4/chat/get_unread_convs_by_ids", this::unreadByIds);
        server.http.put("api/v4/chat/get_unreplied_convs_by_timestamp", this::unreplied);
        server.http.put("api/v4/chat/get_user_last_seen", this::lastSeen);
        server.http.put("api/v4/chat/get_order_return_status_list", this::returnStatus);
        server.http.put("api/v4/chat/get_media_message_id_around", this::mediaIds);
        server.http.put("api/v4/chat/get_media_message_id", this::mediaIds);
        server.http.put("api/v4/chat/broadcast/check_whitelist", (body, x) -> {
            AccountDesk.Rec user = account(body.get("user_id").getAsLong());
            return AccountDesk.answer(0, new BroadcastWhitelistResponse.BroadcastWhitelistDataResponse(user != null && whitelist.contains(new JsonPrimitive(user.username))));
        });
        // The stand-in keeps no live streams: no user is live.
        server.http.put("api/v4/chat/get_live_streaming_session", (body, x) -> AccountDesk.answer(0, new LiveStreamingData(Collections.emptyList())));
        server.http.put("api/v4/chat/get_chat_global_config", (body, x) -> AccountDesk.answer(0,
                new GetChatGlobalConfigResponse.Data(CONFIG_VERSION, (long) DELETION_SECONDS)));
        server.http.put("api/v4/chat/on_enter_conversation", this::enterConversation);
        server.http.put("api/v4/chat/delete_message", this::deleteMessage);
        server.http.put("api/v4/chat/chat_msg_search", this::search);
        server.http.put("api/v4/biz_chat/get_conversations_by_ids", this::bizConversations);
        server.http.put("api/v4/biz_chat/mark_chat_as_read", this::markBizChatRead);
        server.http.put("api/v4/chat/get_chat_settings", this::chatSettings);
        server.http.put("api/v4/chat/update_chat_settings", this::updateChatSettings);
        server.http.put("api/v4/chat/get_chat_quick_reply", this::quickReplies);
        server.http.put("api/v4/chat/set_chat_quick_reply", this::setQuickReplies);
        server.http.put("api/v4/chat/get_shop_auto_reply", this::autoReply);
        server.http.put("api/v4/chat/update_shop_auto_reply", this::updateAutoReply);
    }

    // TCP

    /** Stores the message, answers its id, and tells the receiver's open links. */
    private Message send(ServerStandIn.Link link, ChatMsg request) throws IOException {
        long from = link.userid;
        int bizId = request.biz_id != null ? request.biz_id : 0;
        Conv conv = bizId != 0 ? bizConv(request.conversation_id, request.conv_ext_id)
                : request.to_userid != null && account(request.to_userid) != null ? pair(from, request.to_userid, true) : null;
        if (from == 0 || conv == null || conv.bizId != bizId || conv.other(from) < 0) {
            return AccountDesk.refusal(request.requestid, AccountDesk.NO_ACCOUNT);
        }
        long to = conv.other(from);
        if (isBlocked(to, from) || isBlocked(from, to)) {
            return AccountDesk.refusal(request.requestid, BLOCKED);
        }
        long pchatid = conv.id;
        int now = (int) (System.currentTimeMillis() / 1000);
        ChatMsg stored = store(new ChatMsg.Builder(request).requestid(null).chatid(pchatid).pchatid(pchatid).conversation_id(pchatid)
                .from_userid(from).to_userid(to).timestamp(now));
        deliver(stored);
        return new ResponseCommon.Builder().requestid(request.requestid).errcode(0).msgid(stored.msgid).chatid(pchatid)
                .pchatid(pchatid).timestamp(now).msg_opt(request.opt).build();
    }

    /** Tells the receiver's open links of the stored message with a chat notification. */
    void deliver(ChatMsg stored) throws IOException {
        Notification notice = new Notification.Builder().noticode(NOTI_CHAT).userid(stored.from_userid).msgid(stored.msgid)
                .ctime(stored.timestamp).build();
        for (ServerStandIn.Link other : server.links) {
            if (other.userid == stored.to_userid) {
                try {
                    other.write(24, notice.toByteArray());
                } catch (IOException gone) {
                    // a link its app let go, whose end its reader has not seen yet: the sender's message stands
                    server.links.remove(other);
                }
            }
        }
    }

    /**
     * The ids of the messages of a conversation of the link's user (a business chat by its id, else the one with
     * request.userid, none before their first message): after the cursor in time order
     * (chronological), around it (both sides), or before it, newest first (a cursor of 0: from the newest).
     */
    private Message messageIds(ServerStandIn.Link link, GetChatMsgid request) {
        long cursor = request.cursor != null ? request.cursor : 0;
        int limit = request.limit != null && request.limit > 0 ? request.limit : 20;
        List<Long> older = new ArrayList<>();
        List<Long> newer = new ArrayList<>();
        int bizId = request.biz_id != null ? request.biz_id : 0;
        Conv conv = bizId != 0 ? bizConv(request.conversation_id, request.conv_ext_id)
                : pair(link.userid, request.userid != null ? request.userid : 0, false);
        if (bizId != 0 && (conv == null || conv.other(link.userid) < 0)) {
            return new ResponseChatMsgid.Builder().requestid(request.requestid).errcode(AccountDesk.NO_ACCOUNT).build();
        }
        for (ChatMsg msg : conv != null ? conversation(conv) : Collections.<ChatMsg>emptyList()) {
            if (cursor == 0 || msg.msgid <= cursor) {
                older.add(0, msg.msgid);
            } else {
                newer.add(msg.msgid);
            }
        }
        List<Long> ids = new ArrayList<>();
        if (Boolean.TRUE.equals(request.chronological)) {
            ids.addAll(newer.subList(0, Math.min(limit, newer.size())));
        } else {
            ids.addAll(older.subList(0, Math.min(limit, older.size())));
            if (Boolean.TRUE.equals(request.around)) {
                ids.addAll(newer.subList(0, Math.min(limit, newer.size())));
            }
        }
        return new ResponseChatMsgid.Builder().requestid(request.requestid).errcode(0).msgid(ids).build();
    }

    /** The messages asked for that the link's user sent or received, each with is_receiver set when it went to that user. */
    private Message messagesById(ServerStandIn.Link link, GetChatMsg request) {
        List<ChatMsg> found = new ArrayList<>();
        synchronized (messages) {
            for (ChatMsg msg : messages) {
                if (request.msgid.contains(msg.msgid) && convs.get(msg.conversation_id).other(link.userid) >= 0) {
                    found.add(new ChatMsg.Builder(msg).is_receiver(msg.to_userid == link.userid).build());
                }
            }
        }
        return new ResponseChatMsg.Builder().requestid(request.requestid).errcode(0).msg(found)
                .time_now(System.currentTimeMillis() / 1000).build();
    }

    private Message setLastRead(ServerStandIn.Link link, SetChatLastRead request) {
        Conv conv = pair(link.userid, request.userid != null ? request.userid : 0, false);
        if (link.userid == 0 || conv == null) {
            return AccountDesk.refusal(request.requestid, AccountDesk.NO_ACCOUNT);
        }
        lastRead.merge(link.userid + ":" + conv.id, request.msgid != null ? request.msgid : 0, Math::max);
        return AccountDesk.refusal(request.requestid, 0);
    }

    /**
     * The link's user's conversations with users (those asked by id, else those whose last message came after
     * last_timestamp), each with its peer, last message and the user's unread count.
     */
    private Message pchatList(ServerStandIn.Link link, GetPchatList request) {
        int since = request.last_timestamp != null ? request.last_timestamp : 0;
        List<ResponsePchatList.Pchat> pchats = new ArrayList<>();
        for (Conv conv : convs.values()) {
            List<ChatMsg> all = conv.bizId == 0 && conv.other(link.userid) >= 0 ? conversation(conv) : Collections.<ChatMsg>emptyList();
            ChatMsg last = all.isEmpty() ? null : all.get(all.size() - 1);
            if (last != null && (request.pchatid.isEmpty() ? last.timestamp > since : request.pchatid.contains(conv.id))) {
                pchats.add(new ResponsePchatList.Pchat.Builder().pchatid(conv.id).userid(conv.other(link.userid)).last_msgid(last.msgid)
                        .last_msg_time(last.timestamp).unread_count(unread(link.userid, conv)).build());
            }
        }
        return new ResponsePchatList.Builder().requestid(request.requestid).errcode(link.userid == 0 ? AccountDesk.NO_ACCOUNT : 0)
                .pchat(pchats).build();
    }

    // HTTP

    private Object blockList(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        return AccountDesk.answer(0, new GetBlockUserListData(new ArrayList<>(blocked.getOrDefault(rec.userid, Collections.emptySet()))));
    }

    /** Blocks (block true) or unblocks the user named in the body for the request's account. */
    private Object block(HttpExchange exchange, JsonElement userid, JsonElement block) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null || userid == null || account(userid.getAsLong()) == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, "no such user");
        }
        Set<Long> list = blocked.computeIfAbsent(rec.userid, id -> ConcurrentHashMap.newKeySet());
        if (block != null && block.getAsBoolean()) {
            list.add(userid.getAsLong());
        } else {
            list.remove(userid.getAsLong());
        }
        return AccountDesk.answer(0, null);
    }

    /** Whether the account blocked each target user (reverse: whether each blocked the account). */
    private Object checkBlocked(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        boolean reverse = body.has("reverse") && !body.get("reverse").isJsonNull() && body.get("reverse").getAsBoolean();
        List<BlockedUser> users = new ArrayList<>();
        for (JsonElement target : body.getAsJsonArray("target_userids")) {
            boolean isBlocked = reverse ? isBlocked(rec.userid, target.getAsLong()) : isBlocked(target.getAsLong(), rec.userid);
            Integer adsUntil = blockedAds.getOrDefault(rec.userid, Collections.emptyMap()).get(target.getAsLong());
            users.add(new BlockedUser(target.getAsLong(), isBlocked, adsUntil != null, adsUntil == null ? 0 : adsUntil, 0));
        }
        return AccountDesk.answer(0, new BlockedUserData(users));
    }

    /** Blocks (block_ads true, for block_ads_duration days from now, none without) or unblocks the broadcasts of block_userid for the request's account. */
    private Object blockAds(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        JsonElement target = body.get("block_userid");
        if (rec == null || target == null || account(target.getAsLong()) == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, "no such user");
        }
        Map<Long, Integer> list = blockedAds.computeIfAbsent(rec.userid, id -> new ConcurrentHashMap<>());
        if (body.get("block_ads").getAsBoolean()) {
            int days = body.has("block_ads_duration") ? body.get("block_ads_duration").getAsInt() : 0;
            list.put(target.getAsLong(), days > 0 ? (int) (System.currentTimeMillis() / 1000) + days * 86400 : 0);
        } else {
            list.remove(target.getAsLong());
        }
        return AccountDesk.answer(0, null);
    }

    /**
     * The account's conversations whose last message came after last_update_time (seconds), oldest first, a page of
     * limit from offset; each with its peer, unread count (the peer's messages after the last one read) and last message.
     */
    private Object updatedConversations(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        String since = AccountDesk.text(body, "last_update_time");
        long after = since == null || since.isEmpty() ? 0 : Long.parseLong(since);
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 20;
        int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
        List<Conversation> conversations = new ArrayList<>();
        for (Conv conv : convs.values()) {
            List<ChatMsg> all = conversation(conv);
            if (conv.bizId != 0 || conv.other(rec.userid) < 0 || all.isEmpty() || all.get(all.size() - 1).timestamp <= after) {
                continue;
            }
            conversations.add(conversationOf(rec, conv, all.get(all.size() - 1)));
        }
        conversations.sort((a, b) -> a.getLatestMsgTime().compareTo(b.getLatestMsgTime()));
        List<Conversation> page = conversations.subList(Math.min(offset, conversations.size()), Math.min(offset + limit, conversations.size()));
        String next = page.isEmpty() ? String.valueOf(after) : page.get(page.size() - 1).getLatestMsgTime();
        return AccountDesk.answer(0, new GetUpdatedConversationResponse.Data(new ArrayList<>(page), next,
                offset + limit < conversations.size(), String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /** The account's unread messages in all its conversations with users, and the asked conversations of the account. */
    private Object unreadByIds(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        int total = 0;
        List<Conversation> asked = new ArrayList<>();
        for (Conv conv : convs.values()) {
            if (conv.bizId != 0 || conv.other(rec.userid) < 0) {
                continue;
            }
            total += unread(rec.userid, conv);
            List<ChatMsg> all = conversation(conv);
            if (body.getAsJsonArray("conversation_ids").contains(new JsonPrimitive(String.valueOf(conv.id))) && !all.isEmpty()) {
                asked.add(conversationOf(rec, conv, all.get(all.size() - 1)));
            }
        }
        return AccountDesk.answer(0, new ListUnreadConvsByTimestampData(asked, null, false, total));
    }

    /** The account's conversations with a user whose last message the other party sent (one page, as of now). */
    private Object unreplied(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        List<Conversation> waiting = new ArrayList<>();
        for (Conv conv : convs.values()) {
            List<ChatMsg> all = conv.bizId != 0 || conv.other(rec.userid) < 0 ? Collections.emptyList() : conversation(conv);
            if (!all.isEmpty() && all.get(all.size() - 1).from_userid != rec.userid) {
                waiting.add(conversationOf(rec, conv, all.get(all.size() - 1)));
            }
        }
        return AccountDesk.answer(0, new UnrepliedConvInfoData(waiting, "", false, System.currentTimeMillis() / 1000));
    }

    /** The conversation with a user as the account's chat list reads it. */
    private Conversation conversationOf(AccountDesk.Rec rec, Conv conv, ChatMsg last) {
        return new Conversation(String.valueOf(conv.id), conv.other(rec.userid), unread(rec.userid, conv), String.valueOf(last.msgid),
                String.valueOf(last.timestamp), String.valueOf(lastRead.getOrDefault(rec.userid + ":" + conv.id, 0L)));
    }

    /** The user's last sign-in, and status 1 while the user has an open link (else 0). */
    private Object lastSeen(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec user = account(Long.parseLong(AccountDesk.text(body, "user_id")));
        if (user == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        int online = 0;
        for (ServerStandIn.Link link : server.links) {
            online = link.userid == user.userid ? 1 : online;
        }
        return AccountDesk.answer(0, new GetUserLastSeenResponse.Data(online, user.lastLogin));
    }

    /**
     * The ids of the conversation's media messages (images 1, videos 18, images with text 1061) beside the message, up to
     * size on each side, or with is_newer on that side only; oldest first, and whether more lie beyond on each side.
     */
    private Object mediaIds(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        Conv conv = convs.get(Long.parseLong(AccountDesk.text(body, "conversation_id")));
        if (rec == null || conv == null || conv.other(rec.userid) < 0) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        long anchor = Long.parseLong(AccountDesk.text(body, "message_id"));
        int size = body.get("size").getAsInt();
        String side = AccountDesk.text(body, "is_newer");
        List<String> older = new ArrayList<>();
        List<String> newer = new ArrayList<>();
        for (ChatMsg msg : conversation(conv)) {
            int type = msg.type == null ? 0 : msg.type;
            if (type == 1 || type == 18 || type == 1061) {
                (msg.msgid < anchor ? older : newer).add(String.valueOf(msg.msgid));
            }
        }
        newer.remove(String.valueOf(anchor));
        boolean moreOlder = older.size() > size;
        boolean moreNewer = newer.size() > size;
        List<String> ids = new ArrayList<>("true".equals(side) ? Collections.emptyList() : older.subList(Math.max(0, older.size() - size), older.size()));
        ids.addAll("false".equals(side) ? Collections.emptyList() : newer.subList(0, Math.min(size, newer.size())));
        JsonObject data = new JsonObject();
        data.add("message_ids", ServerStandIn.GSON.toJsonTree(ids));
        data.addProperty("has_more_older_msg", moreOlder);
        data.addProperty("has_more_newer_msg", moreNewer);
        data.addProperty("has_more", "true".equals(side) ? moreNewer : moreOlder);
        return AccountDesk.answer(0, data);
    }

    /** The stand-in takes no returns: each listed order is answered with none pending. */
    private Object returnStatus(JsonObject body, HttpExchange exchange) {
        List<GetOrderReturnStatusListResponse.OrderReturnStatus> statuses = new ArrayList<>();
        for (JsonElement order : body.getAsJsonArray("order_list")) {
            statuses.add(new GetOrderReturnStatusListResponse.OrderReturnStatus(AccountDesk.text(order.getAsJsonObject(), "order_id"), false));
        }
        return AccountDesk.answer(0, new GetOrderReturnStatusListResponse.Data(statuses));
    }

    /** Entering a conversation with a user reads it up to its last message. */
    private Object enterConversation(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        String peer = AccountDesk.text(body, "to_user_id");
        if (rec == null || peer == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        Conv conv = pair(rec.userid, Long.parseLong(peer), false);
        List<ChatMsg> all = conv != null ? conversation(conv) : Collections.emptyList();
        if (!all.isEmpty()) {
            lastRead.merge(rec.userid + ":" + conv.id, all.get(all.size() - 1).msgid, Math::max);
        }
        return AccountDesk.answer(0, null);
    }

    /**
     * The account's text messages holding the keyword (any case), newest first, in the conversation or the biz ids asked
     * for (else all); the user chat asks for its conversation by the partner's user id. A page of limit before the offset
     * (a message id), in the JSON names of the app's MessageData.
     */
    private Object search(JsonObject body, HttpExchange exchange) throws IOException {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        String keyword = String.valueOf(AccountDesk.text(body, "keyword")).toLowerCase();
        String convId = AccountDesk.text(body, "conversation_id");
        String offset = AccountDesk.text(body, "offset");
        long before = offset == null || offset.isEmpty() ? Long.MAX_VALUE : Long.parseLong(offset);
        int limit = body.has("limit") && !body.get("limit").isJsonNull() ? body.get("limit").getAsInt() : 20;
        JsonElement bizIds = body.get("biz_ids");
        List<ChatMsg> matched = new ArrayList<>();
        List<ChatMsg> all;
        synchronized (messages) {
            all = new ArrayList<>(messages);
        }
        Collections.reverse(all);
        for (ChatMsg msg : all) {
            Conv conv = convs.get(msg.conversation_id);
            boolean inScope = conv.other(rec.userid) >= 0 && (convId == null || convId.equals(String.valueOf(conv.id))
                    || conv.bizId == 0 && convId.equals(String.valueOf(conv.other(rec.userid))))
                    && (bizIds == null || bizIds.isJsonNull() || bizIds.getAsJsonArray().contains(new JsonPrimitive(conv.bizId)));
            if (inScope && msg.type == 0 && msg.content != null
                    && String.valueOf(ProtocolRegistry.wire.parseFrom(msg.content.toByteArray(), ChatTextInfo.class).text).toLowerCase().contains(keyword)) {
                matched.add(msg);
            }
        }
        List<String> page = new ArrayList<>();
        String next = "";
        for (ChatMsg msg : matched) {
            if (msg.msgid < before && page.size() < limit) {
                JsonObject content = new JsonObject();
                content.add("text", ServerStandIn.GSON.toJsonTree(ProtocolRegistry.wire.parseFrom(msg.content.toByteArray(), ChatTextInfo.class)));
                JsonObject found = new JsonObject();
                found.addProperty("msg_id", msg.msgid);
                found.addProperty("sender_id", msg.from_userid);
                found.addProperty("receiver_id", msg.to_userid);
                found.addProperty("conversation_id", msg.conversation_id);
                found.addProperty("biz_id", convs.get(msg.conversation_id).bizId);
                found.add("msg_content", content);
                found.addProperty("msg_type", msg.type);
                found.addProperty("create_time", msg.timestamp);
                found.addProperty("is_receiver", msg.to_userid == rec.userid);
                page.add(found.toString());
                next = String.valueOf(msg.msgid);
            }
        }
        JsonObject data = new JsonObject();
        data.add("matched_msgs", ServerStandIn.GSON.toJsonTree(page));
        data.addProperty("total", matched.size());
        data.addProperty("has_more", !page.isEmpty() && matched.get(matched.size() - 1).msgid < Long.parseLong(next));
        data.addProperty("next_offset", next);
        return AccountDesk.answer(0, data);
    }

    /** The account's business chats among the ids asked for, with their last message and unread count. */
    private Object bizConversations(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        List<BizConversation> found = new ArrayList<>();
        for (JsonElement ids : body.getAsJsonArray("id_list")) {
            int bizId = ids.getAsJsonObject().get("biz_id").getAsInt();
            for (JsonElement id : ids.getAsJsonObject().getAsJsonArray("conversation_ids")) {
                Conv conv = convs.get(id.getAsLong());
                if (conv != null && conv.bizId == bizId && conv.user == rec.userid) {
                    List<ChatMsg> all = conversation(conv);
                    ChatMsg last = all.isEmpty() ? null : all.get(all.size() - 1);
                    String lastId = last == null ? "0" : String.valueOf(last.msgid);
                    String lastTime = last == null ? "0" : String.valueOf(last.timestamp);
                    found.add(new BizConversation(bizId, String.valueOf(conv.id), String.valueOf(conv.partner), lastId, lastTime,
                            String.valueOf(lastRead.getOrDefault(rec.userid + ":" + conv.id, 0L)), all.isEmpty() ? "0" : String.valueOf(all.get(0).timestamp),
                            lastTime, unread(rec.userid, conv), false, "0", "0", null, false, null));
                }
            }
        }
        return AccountDesk.answer(0, new GetBizConvByIdsResponse.Data(found));
    }

    private Object markBizChatRead(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        Conv conv = convs.get(Long.parseLong(AccountDesk.text(body, "conversation_id")));
        if (rec == null || conv == null || conv.user != rec.userid) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        lastRead.merge(rec.userid + ":" + conv.id, Long.parseLong(AccountDesk.text(body, "message_id")), Math::max);
        return AccountDesk.answer(0, null);
    }

    /** The sender deletes a message of theirs within DELETION_SECONDS of sending it (on the config version asked). */
    private Object deleteMessage(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        long id = Long.parseLong(AccountDesk.text(body, "message_id"));
        int now = (int) (System.currentTimeMillis() / 1000);
        synchronized (messages) {
            for (ChatMsg msg : messages) {
                if (msg.msgid == id && rec != null && msg.from_userid == rec.userid && now - msg.timestamp <= DELETION_SECONDS
                        && CONFIG_VERSION.equals(AccountDesk.text(body, "config_version"))) {
                    messages.remove(msg);
                    JsonObject answer = AccountDesk.answer(0, null);
                    answer.addProperty("update_time", String.valueOf(now));
                    return answer;
                }
            }
        }
        return AccountDesk.answer(AccountDesk.REFUSED, "message not deletable");
    }

    private Object chatSettings(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        Settings s = settings(rec);
        return AccountDesk.answer(0, new GetChatSettingsData(rec.seller, new ShopSetting(s.chatDisabled, s.disableMakeOffer),
                new VideoSetting(s.enableVideoChat, s.disableVideoSellerChat)));
    }

    /** Takes the shop setting and the video setting that the body carries (either may be left out). */
    private Object updateChatSettings(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        Settings s = settings(rec);
        if (body.has("shop_setting")) {
            ShopSetting shop = ServerStandIn.GSON.fromJson(body.get("shop_setting"), ShopSetting.class);
            s.chatDisabled = Boolean.TRUE.equals(shop.isChatDisabled());
            s.disableMakeOffer = shop.getDisableMakeOffer();
        }
        if (body.has("video_setting")) {
            VideoSetting video = ServerStandIn.GSON.fromJson(body.get("video_setting"), VideoSetting.class);
            s.enableVideoChat = video.getEnableVideoChat();
            s.disableVideoSellerChat = video.getDisableVideoSellerChat();
        }
        return AccountDesk.answer(0, null);
    }

    private Object quickReplies(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        Settings s = settings(rec);
        JsonObject answer = AccountDesk.answer(0, new GetChatQuickReplyData(s.shortcuts, s.shortcutsOn));
        answer.add("request_id", body.get("request_id"));
        return answer;
    }

    private Object setQuickReplies(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        if (rec == null) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, null);
        }
        Settings s = settings(rec);
        List<String> shortcuts = new ArrayList<>();
        for (JsonElement shortcut : body.getAsJsonArray("message_shortcuts")) {
            shortcuts.add(shortcut.getAsString());
        }
        s.shortcuts = shortcuts;
        s.shortcutsOn = body.has("option_on") && body.get("option_on").getAsBoolean();
        return AccountDesk.answer(0, null);
    }

    /** The shop's auto-reply; a shop that never set one has it off (status "0") with no text. */
    private Object autoReply(JsonObject body, HttpExchange exchange) {
        String[] reply = autoReplies.getOrDefault(AccountDesk.text(body, "shop_id"), new String[]{"0", ""});
        return AccountDesk.answer(0, new GetShopAutoReplyResponse.AutoReply(reply[0], reply[1]));
    }

    /** Sets the auto-reply of the account's own shop only. */
    private Object updateAutoReply(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        String shop = AccountDesk.text(body, "shop_id");
        if (rec == null || shop == null || !String.valueOf(shops.get(rec.userid)).equals(shop)) {
            return AccountDesk.answer(AccountDesk.NO_ACCOUNT, "not your shop");
        }
        autoReplies.put(shop, new String[]{AccountDesk.text(body, "status"), AccountDesk.text(body, "content")});
        return AccountDesk.answer(0, null);
    }

    // The store

    AccountDesk.Rec account(long userid) {
        for (AccountDesk.Rec rec : accounts.accounts) {
            if (rec.userid == userid) {
                return rec;
            }
        }
        return null;
    }

    private boolean isBlocked(long user, long by) {
        return blocked.getOrDefault(by, Collections.emptySet()).contains(user);
    }

    /** The conversation of the two users, made on their first message when create is set (else null). */
    synchronized Conv pair(long a, long b, boolean create) {
        for (Conv conv : convs.values()) {
            if (conv.bizId == 0 && conv.user == Math.min(a, b) && conv.partner == Math.max(a, b)) {
                return conv;
            }
        }
        if (!create) {
            return null;
        }
        long id = convs.size() + 1L;
        while (convs.containsKey(id)) {
            id++;
        }
        Conv conv = new Conv(0, id, Math.min(a, b), Math.max(a, b));
        convs.put(conv.id, conv);
        return conv;
    }

    /**
     * A business chat of the seed: its biz, id, the account (by username), its partner's id and their messages, in
     * order; an agent's chat also its shop and outside id.
     */
    private void seedBizConversation(JsonObject seed) {
        AccountDesk.Rec user = null;
        for (AccountDesk.Rec rec : accounts.accounts) {
            user = rec.username.equals(seed.get("user").getAsString()) ? rec : user;
        }
        Conv conv = new Conv(seed.get("biz_id").getAsInt(), seed.get("conversation_id").getAsLong(), user.userid, seed.get("partner_id").getAsLong());
        conv.shopId = seed.has("shopid") ? seed.get("shopid").getAsLong() : 0;
        conv.extId = seed.has("conv_ext_id") ? seed.get("conv_ext_id").getAsString() : null;
        convs.put(conv.id, conv);
        int time = (int) (System.currentTimeMillis() / 1000) - 3600;
        for (JsonElement text : seed.getAsJsonArray("messages")) {
            store(new ChatMsg.Builder().biz_id(conv.bizId).conversation_id(conv.id).chatid(conv.id).pchatid(conv.id).from_userid(conv.partner)
                    .to_userid(conv.user).type(0).timestamp(time++).content(ByteString.of(new ChatTextInfo.Builder().text(text.getAsString()).build().toByteArray())));
        }
    }

    /** The user id of the shop's owner, or null. */
    Long owner(long shop) {
        for (Map.Entry<Long, Long> entry : shops.entrySet()) {
            if (entry.getValue() == shop) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The business chat with the id, else with the outside id; null if none. */
    Conv bizConv(Long id, String extId) {
        for (Conv conv : convs.values()) {
            if (conv.bizId != 0 && (id != null && id != 0 ? conv.id == id : extId != null && extId.equals(conv.extId))) {
                return conv;
            }
        }
        return null;
    }

    /** Stores the message under the next id. */
    ChatMsg store(ChatMsg.Builder message) {
        synchronized (messages) {
            ChatMsg stored = message.msgid(++lastId).build();
            messages.add(stored);
            return stored;
        }
    }

    /** The conversation's messages, oldest first. */
    List<ChatMsg> conversation(Conv conv) {
        List<ChatMsg> found = new ArrayList<>();
        synchronized (messages) {
            for (ChatMsg msg : messages) {
                if (msg.conversation_id == conv.id) {
                    found.add(msg);
                }
            }
        }
        return found;
    }

    /** The other side's messages after the last one the user read. */
    int unread(long userid, Conv conv) {
        long read = lastRead.getOrDefault(userid + ":" + conv.id, 0L);
        int unread = 0;
        for (ChatMsg msg : conversation(conv)) {
            unread += msg.from_userid != userid && msg.msgid > read ? 1 : 0;
        }
        return unread;
    }

    Settings settings(AccountDesk.Rec rec) {
        return settings.computeIfAbsent(rec.userid, id -> new Settings());
    }

    private <M extends Message> M parse(byte[] payload, Class<M> type) throws IOException {
        return accounts.parse(payload, type);
    }
}
