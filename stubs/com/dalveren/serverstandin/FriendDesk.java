package com.dalveren.serverstandin;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.contact.BaseAddContactListResponse;
import com.dalveren.app.network.http.data.contact.GetUpdatedContactListResponse;
import com.dalveren.app.network.http.data.contact.GetUserContactBriefListResponse;
import com.dalveren.friendcommon.base.net.BaseDataResponse;
import com.dalveren.friendcommon.external.module.ShopeeContactInfo;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.FriendUser;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.FriendUserShopInfo;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.FriendUserUserInfo;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendInfoResponse;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetPrivacySettingResponse;
import com.dalveren.friends.relation.phone_contact_relation.net.bean.GetFriendsPrivacySettingsResponse;
import com.dalveren.friendcommon.phonecontact.net.bean.GetHideFromContactResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's friends (part of {@link ServerStandIn}): each user's friend privacy settings (auto-add of contact and
 * Facebook friends, hiding from contacts, private phone and activity) and the contacts a user uploads (phone, email,
 * Facebook), each matched to the account with that phone, email or (Facebook) username; the matched contacts are listed
 * and synced by time.
 */
final class FriendDesk {

    /** The contact sources, as acc_type and source_type. */
    static final int PHONE = 1;
    static final int EMAIL = 2;
    static final int FACEBOOK = 3;

    /** A source's list_type: the app's friends page type that lists it (4 contact friends, 2 Facebook friends). */
    static String listType(int source) {
        return String.valueOf(source == PHONE ? 4 : source == FACEBOOK ? 2 : source);
    }

    /** One uploaded contact: its key, the name the uploader gave it, its source, when it came, the matched user. */
    static final class Contact {
        String key;
        String name;
        int source;
        int time;
        AccountDesk.Rec match;
    }

    final AccountDesk accounts;
    /**
     * Per user: auto_add_contact_friend, auto_add_fb_friend, hide_from_contact, private_phone, private_social_status (all
     * off at first).
     */
    final Map<Long, boolean[]> privacy = new ConcurrentHashMap<>();
    final Map<Long, List<Contact>> contacts = new ConcurrentHashMap<>();
    /** Per user: the users they follow (follow_all adds a source's matched contacts; the brief list reads them back). */
    final Map<Long, java.util.Set<Long>> follows = new ConcurrentHashMap<>();

    FriendDesk(ServerStandIn server, AccountDesk accounts) {
        this.accounts = accounts;
        server.http.put("api/v4/friends/get_friend_privacy_settings", (body, x) -> {
            boolean[] p = privacy(x);
            return data(new GetFriendsPrivacySettingsResponse(p[1], p[0]));
        });
        server.http.put("api/v4/friends/update_friend_privacy_settings", (body, x) -> {
            boolean[] p = privacy(x);
            p[0] = body.get("auto_add_contact_friend").getAsBoolean();
            p[1] = body.get("auto_add_fb_friend").getAsBoolean();
            return ok();
        });
        server.http.put("api/v4/friends/set_privacy_settings", (body, x) -> {
            boolean[] p = privacy(x);
            p[3] = onOff(body, "private_phone", p[3]);
            p[4] = onOff(body, "private_social_status", p[4]);
            return ok();
        });
        // the asked user's (user_id) private phone and activity, "ON" or "OFF"
        server.http.put("api/v4/friends/get_privacy_settings", (body, x) -> {
            boolean[] p = privacy.computeIfAbsent(Long.parseLong(ServerStandIn.query(x, "user_id")), id -> new boolean[5]);
            return data(new GetPrivacySettingResponse(p[3] ? "ON" : "OFF", p[4] ? "ON" : "OFF"));
        });
        server.http.put("api/v1/privacy_toggle/get_hide_from_contact", (body, x) -> data(new GetHideFromContactResponse(privacy(x)[2])));
        server.http.put("api/v1/privacy_toggle/set_hide_from_contact", (body, x) -> {
            privacy(x)[2] = body.get("hide_from_contact").getAsBoolean();
            return ok();
        });
        server.http.put("api/v4/contact/add_phone_contacts", (body, x) -> add(body, x, PHONE));
        server.http.put("api/v4/contact/add_email_contacts", (body, x) -> add(body, x, EMAIL));
        server.http.put("api/v4/contact/add_facebook_contacts", (body, x) -> add(body, x, FACEBOOK));
        server.http.put("api/v4/contact/delete_all_contacts", (body, x) -> {
            mine(x).removeIf(contact -> contact.source == body.get("source_type").getAsInt());
            return ok();
        });
        server.http.put("api/v4/contact/get_contact_brief_list", this::briefList);
        server.http.put("api/v4/contact/get_updated_contact_list", this::updatedList);
        server.http.put("api/v4/friends/get_user_info", this::userInfo);
        server.http.put("api/v4/user/follow_all", this::followAll);
        server.http.put("api/v1/privacy_toggle/query", (body, x) -> data(statusSettings()));
    }

    /**
     * The asked users that have an account, each with its shop (named by its owner's username) and its relation to the
     * asker: 1 the asker's contact, 2 the asker is theirs, 3 both, 0 neither.
     */
    private Object userInfo(JsonObject body, HttpExchange exchange) {
        AccountDesk.Rec me = accounts.httpUser(exchange);
        List<FriendUser> users = new ArrayList<>();
        for (JsonElement id : body.getAsJsonArray("userid_list")) {
            for (AccountDesk.Rec rec : accounts.accounts) {
                if (!id.isJsonNull() && rec.userid == id.getAsLong()) {
                    int relation = (matched(me, rec) ? 1 : 0) + (matched(rec, me) ? 2 : 0);
                    users.add(new FriendUser(new FriendUserUserInfo(rec.userid, rec.username, rec.portrait, rec.seller, null, false),
                            new FriendUserShopInfo(rec.shopid != 0 ? rec.username : null), relation));
                }
            }
        }
        return data(new GetFriendInfoResponse(users));
    }

    /** Whether the owner uploaded a contact that matched the user. */
    private boolean matched(AccountDesk.Rec owner, AccountDesk.Rec user) {
        if (owner == null || user == null) {
            return false;
        }
        for (Contact contact : contacts.getOrDefault(owner.userid, new ArrayList<>())) {
            if (contact.match == user) {
                return true;
            }
        }
        return false;
    }

    /** The user's friends-status toggles: the app sets none of them, so each is on. */
    private static JsonObject statusSettings() {
        JsonObject settings = new JsonObject();
        for (String name : new String[]{"enable_status", "enable_product_rating", "enable_like_rating", "enable_unrated_orders",
                "enable_feed_comment", "in_whitelist", "activated"}) {
            settings.addProperty(name, true);
        }
        return settings;
    }

    /** Keeps the uploaded contacts; answers those matched to an account (the others are not skipped, only unmatched). */
    private Object add(JsonObject body, HttpExchange exchange, int source) {
        List<ShopeeContactInfo> matched = new ArrayList<>();
        List<Contact> mine = mine(exchange);
        for (JsonElement element : body.getAsJsonArray("contacts")) {
            Contact contact = new Contact();
            contact.key = AccountDesk.text(element.getAsJsonObject(), "key");
            contact.name = AccountDesk.text(element.getAsJsonObject(), "name");
            contact.source = source;
            contact.time = (int) (System.currentTimeMillis() / 1000);
            for (AccountDesk.Rec rec : accounts.accounts) {
                String key = source == PHONE ? rec.phone : source == EMAIL ? rec.email : rec.username;
                contact.match = key != null && key.equals(contact.key) ? rec : contact.match;
            }
            mine.removeIf(old -> old.source == source && old.key.equals(contact.key));
            mine.add(contact);
            if (contact.match != null) {
                matched.add(new ShopeeContactInfo(contact.key, source, contact.match.userid, contact.match.username));
            }
        }
        BaseAddContactListResponse answer = new BaseAddContactListResponse(
                new BaseAddContactListResponse.AddContactListData(new ArrayList<>(), matched));
        answer.errorCode = 0;
        return answer;
    }

    /** One page of the source's contacts that are users. */
    private Object briefList(JsonObject body, HttpExchange exchange) {
        Map<String, String> query = ShopDesk.query(exchange);
        List<GetUserContactBriefListResponse.ContactBrief> briefs = new ArrayList<>();
        for (Contact contact : mine(exchange)) {
            if (contact.match != null && listType(contact.source).equals(query.get("list_type"))) {
                briefs.add(new GetUserContactBriefListResponse.ContactBrief(contact.match.userid, null, contact.match.username,
                        contact.match.portrait, contact.name, following(exchange).contains(contact.match.userid)));
            }
        }
        int offset = Math.min(briefs.size(), Integer.parseInt(query.getOrDefault("offset", "0")));
        int limit = Integer.parseInt(query.getOrDefault("limit", String.valueOf(briefs.size())));
        GetUserContactBriefListResponse answer = new GetUserContactBriefListResponse(new GetUserContactBriefListResponse.ContactBriefListData(
                briefs.subList(offset, Math.min(briefs.size(), offset + limit)), briefs.size()));
        answer.errorCode = 0;
        return answer;
    }

    /** The source's contacts matched to users since the last sync, and the time of this one. */
    private Object updatedList(JsonObject body, HttpExchange exchange) {
        Map<String, String> query = ShopDesk.query(exchange);
        int since = Integer.parseInt(query.getOrDefault("last_sync_time", "0"));
        List<ShopeeContactInfo> updated = new ArrayList<>();
        for (Contact contact : mine(exchange)) {
            if (contact.match != null && contact.time >= since && listType(contact.source).equals(query.get("list_type"))) {
                updated.add(new ShopeeContactInfo(contact.key, contact.source, contact.match.userid, contact.match.username));
            }
        }
        GetUpdatedContactListResponse answer = new GetUpdatedContactListResponse(new GetUpdatedContactListResponse.UpdatedContactListData(
                (int) (System.currentTimeMillis() / 1000), updated));
        answer.errorCode = 0;
        return answer;
    }

    /** Follows every user matched among the asker's contacts of the body's type (4 phone contacts, 2 Facebook friends). */
    private Object followAll(JsonObject body, HttpExchange exchange) {
        for (Contact contact : mine(exchange)) {
            if (contact.match != null && listType(contact.source).equals(AccountDesk.text(body, "type"))) {
                following(exchange).add(contact.match.userid);
            }
        }
        return ok();
    }

    private java.util.Set<Long> following(HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        return follows.computeIfAbsent(rec == null ? 0 : rec.userid, id -> ConcurrentHashMap.newKeySet());
    }

    private boolean[] privacy(HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        return privacy.computeIfAbsent(rec == null ? 0 : rec.userid, id -> new boolean[5]);
    }

    /** A setting's "ON" or "OFF" in the body, or the kept value where the body has none. */
    private static boolean onOff(JsonObject body, String key, boolean kept) {
        return body.has(key) && !body.get(key).isJsonNull() ? "ON".equals(body.get(key).getAsString()) : kept;
    }

    private List<Contact> mine(HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        return contacts.computeIfAbsent(rec == null ? 0 : rec.userid, id -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private static Object data(Object data) {
        BaseDataResponse<Object> answer = new BaseDataResponse<>();
        answer.data = data;
        answer.errorCode = 0;
        return answer;
    }

    private static Object ok() {
        BaseResponse answer = new BaseResponse();
        answer.errorCode = 0;
        return answer;
    }
}
