package com.dalveren.serverstandin;

import com.dalveren.android.pluginchat.util.ByteStringTypeAdapter;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage;
import com.dalveren.app.network.http.data.ActionGetFolderPreview;
import com.dalveren.app.network.http.data.BottomTabBarMessageResponse;
import com.dalveren.app.network.http.data.NotificationSoundResponse;
import com.dalveren.app.network.http.data.RemoveActionData;
import com.dalveren.app.network.http.data.ResponseActionGetFolderPreview;
import com.dalveren.app.network.http.data.noti.ActionCategoryData;
import com.dalveren.app.network.http.data.noti.Data;
import com.dalveren.app.network.http.data.noti.GetEmailToggleListResponse;
import com.dalveren.app.network.http.data.noti.PagesItem;
import com.dalveren.app.network.http.data.noti.SectionsItem;
import com.dalveren.app.network.http.data.noti.TogglesItem;
import com.dalveren.app.network.http.data.noti.MarkActionCateListAsReadRequest;
import com.dalveren.app.network.http.data.noti.MarkActionListAsReadRequest;
import com.dalveren.app.network.http.data.noti.ResponseActionContentListV4;
import com.dalveren.app.network.http.data.noti.ResponseActionIdListV4;
import com.dalveren.app.network.http.data.noti.ResponseCommonV4;
import com.dalveren.protocol.action.ActionContent;
import com.dalveren.protocol.action.ActionGetContent;
import com.dalveren.protocol.action.ActionGetIdList;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseActionContentList;
import com.dalveren.protocol.action.ResponseActionIdList;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.SimpleAction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * The stand-in's notifications (part of {@link ServerStandIn}): each user's actions (the notification folders' entries)
 * from the seed, listed by folder (action category) newest first, their contents, the folders' latest entries, read
 * marks by id or by folder, and removal; the ringtone list and its sounds; each user's email toggles. The actions are
 * written with the app's Wire messages in the JSON that its Retrofit Gson reads (ByteString fields as Base64).
 */
final class NotificationDesk {

    /** One action as the stand-in keeps it. */
    static final class Action {
        long id;
        long userid;
        int cate;
        String title;
        String content;
        int createtime;
        boolean read;
        /** Where a tap on the row leads: an app route, or a redirect by type with its URL or app path; none by default. */
        String apprl;
        Integer redirectType;
        String redirectUrl;
        String appPath;
    }

    /** The app's Retrofit Gson: plain, with Base64 ByteStrings. */
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(ByteString.class, new ByteStringTypeAdapter()).create();

    final AccountDesk accounts;
    final List<Action> actions = Collections.synchronizedList(new ArrayList<>());
    final JsonObject ringtones;
    /** The email toggles of the seed: section name to toggle names (a toggle's option shift is its place in all). */
    final JsonObject emailToggles;
    /** Per user, the email toggles turned off, by option shift (all are on at first). */
    final Map<Long, java.util.Set<Integer>> emailOff = new java.util.concurrent.ConcurrentHashMap<>();

    NotificationDesk(ServerStandIn server, JsonObject seed, AccountDesk accounts) {
        this.accounts = accounts;
        ringtones = seed.has("ringtones") ? seed.getAsJsonObject("ringtones") : new JsonObject();
        emailToggles = seed.has("email_toggles") ? seed.getAsJsonObject("email_toggles") : new JsonObject();
        if (seed.has("notifications")) {
            int now = (int) (System.currentTimeMillis() / 1000);
            for (JsonElement element : seed.getAsJsonArray("notifications")) {
                JsonObject n = element.getAsJsonObject();
                Action action = new Action();
                action.id = 5001 + actions.size();
                for (AccountDesk.Rec rec : accounts.accounts) {
                    action.userid = rec.username.equals(AccountDesk.text(n, "user")) ? rec.userid : action.userid;
                }
                action.cate = n.get("cate").getAsInt();
                action.title = AccountDesk.text(n, "title");
                action.content = AccountDesk.text(n, "content");
                action.createtime = now - 60 * n.get("minutes_ago").getAsInt();
                action.apprl = AccountDesk.text(n, "apprl");
                action.redirectType = n.has("action_redirect_type") ? n.get("action_redirect_type").getAsInt() : null;
                action.redirectUrl = AccountDesk.text(n, "action_redirect_url");
                action.appPath = AccountDesk.text(n, "action_app_path");
                actions.add(action);
            }
        }
        // a sign-in is told each unread action of the user as its arrival (notification 99), by which the app counts a folder's unread
        ServerStandIn.TcpHandler login = server.tcp.get(13);
        server.tcp.put(13, (link, payload) -> {
            ResponseCommon answer = (ResponseCommon) login.answer(link, payload);
            link.write(13, answer.toByteArray());
            for (Action action : answer.errcode == 0 ? new ArrayList<>(actions) : Collections.<Action>emptyList()) {
                if (action.userid == link.userid && !action.read) {
                    link.write(24, new Notification.Builder().noticode(99).userid(action.userid).action_id(action.id).groupid(0L)
                            .action_cate(action.cate).ctime(action.createtime).build().toByteArray());
                }
            }
            return null;
        });
        server.http.put("api/v4/notification/get_action_id_list", this::idList);
        server.http.put("api/v4/notification/get_action_content_list", this::contentList);
        server.http.put("api/v4/notification/get_action_folder_preview", this::folderPreview);
        server.http.put("api/v4/notification/mark_action_list_as_read", this::markRead);
        server.http.put("api/v4/notification/mark_action_cate_list_as_read", this::markFoldersRead);
        server.http.put("api/v4/notification/remove_action", this::remove);
        server.http.put("api/v2/notification/get_ringtone_configurations", this::ringtones);
        server.httpServer.createContext("/ringtones/", this::serveRingtone);
        server.http.put("api/v4/notification/get_email_toggle_list", this::emailToggles);
        server.http.put("api/v4/pages/bottom_tab_bar_messages", this::tabMessages);
        server.http.put("api/v4/notification/set_email_toggle", (body, x) -> {
            JsonObject toggle = body.getAsJsonObject("toggle");
            java.util.Set<Integer> off = emailOff(x);
            if (toggle.get("toggle_value").getAsBoolean()) {
                off.remove(toggle.get("toggle_option_shift").getAsInt());
            } else {
                off.add(toggle.get("toggle_option_shift").getAsInt());
            }
            return AccountDesk.answer(0, null);
        });
    }

    /** The user's actions of the folder (or of the group, the action's id), older than from_id, newest first. */
    private Object idList(JsonObject body, HttpExchange exchange) {
        ActionGetIdList request = GSON.fromJson(body, ActionGetIdList.class);
        List<Long> ids = new ArrayList<>();
        for (Action action : mine(exchange)) {
            boolean inFolder = request.groupid != null && request.groupid > 0 ? action.id == request.groupid
                    : request.action_cate == null || action.cate == request.action_cate;
            if (inFolder && (request.from_id == null || request.from_id == 0 || action.id < request.from_id)) {
                ids.add(action.id);
            }
        }
        ids.sort(Collections.reverseOrder());
        if (request.count != null && request.count > 0 && ids.size() > request.count) {
            ids = new ArrayList<>(ids.subList(0, request.count));
        }
        return GSON.toJsonTree(new ResponseActionIdListV4(new ResponseActionIdList.Builder().actionid_list(ids).errcode(0).build()));
    }

    private Object contentList(JsonObject body, HttpExchange exchange) {
        ActionGetContent request = GSON.fromJson(body, ActionGetContent.class);
        List<ActionContent> contents = new ArrayList<>();
        for (Action action : mine(exchange)) {
            if (request.actionid_list != null && request.actionid_list.contains(action.id)) {
                contents.add(content(action));
            }
        }
        return GSON.toJsonTree(new ResponseActionContentListV4(new ResponseActionContentList.Builder()
                .action_content_list(contents).errcode(0).build()));
    }

    /** The latest action of each asked folder; folders without one are left out. */
    private Object folderPreview(JsonObject body, HttpExchange exchange) {
        ActionGetFolderPreview request = GSON.fromJson(body, ActionGetFolderPreview.class);
        List<ResponseActionGetFolderPreview.ActionFolderPreviewItem> items = new ArrayList<>();
        for (int cate : request.getActionCateList()) {
            Action last = null;
            for (Action action : mine(exchange)) {
                last = action.cate == cate && (last == null || action.id > last.id) ? action : last;
            }
            if (last != null) {
                items.add(new ResponseActionGetFolderPreview.ActionFolderPreviewItem(cate, new SimpleAction.Builder()
                        .action_id(last.id).groupid(0L).createtime(last.createtime).build()));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("requestId", request.getRequestId());
        data.add("action_folder_preview_list", GSON.toJsonTree(items));
        return AccountDesk.answer(0, data);
    }

    private Object markRead(JsonObject body, HttpExchange exchange) {
        List<Long> ids = GSON.fromJson(body, MarkActionListAsReadRequest.class).getActionIdList();
        for (Action action : mine(exchange)) {
            action.read |= ids.contains(action.id);
        }
        return AccountDesk.answer(0, null);
    }

    /** Marks read each folder's actions up to its last action id (0: all of them). */
    private Object markFoldersRead(JsonObject body, HttpExchange exchange) {
        for (ActionCategoryData folder : GSON.fromJson(body, MarkActionCateListAsReadRequest.class).getActionCategoryDataList()) {
            for (Action action : mine(exchange)) {
                action.read |= action.cate == folder.getActionCategory()
                        && (folder.getLastActionId() == 0 || action.id <= folder.getLastActionId());
            }
        }
        return AccountDesk.answer(0, null);
    }

    private Object remove(JsonObject body, HttpExchange exchange) {
        RemoveActionData request = GSON.fromJson(body, RemoveActionData.class);
        List<Action> mine = mine(exchange);
        boolean removed = false;
        for (Action action : mine) {
            if (Long.valueOf(action.id).equals(request.getActionId()) || Long.valueOf(action.id).equals(request.getGroupId())) {
                removed |= actions.remove(action);
            }
        }
        JsonObject answer = GSON.toJsonTree(new ResponseCommonV4(new ResponseCommon.Builder().requestid(request.getRequestId())
                .errcode(removed ? 0 : AccountDesk.REFUSED).build())).getAsJsonObject();
        answer.addProperty("error", removed ? 0 : AccountDesk.REFUSED);
        return answer;
    }

    /** The seed's ringtones (name: pitch and display names by language), each served at a path of this stand-in. */
    private Object ringtones(JsonObject body, HttpExchange exchange) {
        List<NotificationSoundResponse.NotificationSound> sounds = new ArrayList<>();
        for (Map.Entry<String, JsonElement> ringtone : ringtones.entrySet()) {
            List<NotificationSoundResponse.DisplayName> names = new ArrayList<>();
            for (Map.Entry<String, JsonElement> name : ringtone.getValue().getAsJsonObject().getAsJsonObject("names").entrySet()) {
                names.add(new NotificationSoundResponse.DisplayName(name.getKey(), name.getValue().getAsString()));
            }
            String url = "http://localhost:" + exchange.getLocalAddress().getPort() + "/ringtones/" + ringtone.getKey() + ".wav";
            sounds.add(new NotificationSoundResponse.NotificationSound(sounds.size() + 1, url, false, ringtone.getKey(), names));
        }
        return new NotificationSoundResponse(sounds);
    }

    /** The notification tab's bubble: how many of the user's notifications are unread (none when all are read). */
    private Object tabMessages(JsonObject body, HttpExchange exchange) {
        int unread = 0;
        for (Action action : mine(exchange)) {
            unread += action.read ? 0 : 1;
        }
        List<BottomTabBarMessage> messages = new ArrayList<>();
        if (unread > 0) {
            long now = System.currentTimeMillis() / 1000;
            messages.add(new BottomTabBarMessage("notification", Collections.singletonList(new BottomTabBarMessage.Animation(
                    Collections.singletonList(new BottomTabBarMessage.Animation.DisplayText("en", unread + " new")), null, null,
                    now - 60, "unread-" + unread, now + 86400, 0L, null, null))));
        }
        BottomTabBarMessageResponse answer = new BottomTabBarMessageResponse(messages);
        answer.errorCode = 0;
        return answer;
    }

    /** The user's email toggles: one page of the seed's sections, each toggle with its option shift and value. */
    private Object emailToggles(JsonObject body, HttpExchange exchange) {
        java.util.Set<Integer> off = emailOff(exchange);
        List<SectionsItem> sections = new ArrayList<>();
        int shift = 0;
        for (Map.Entry<String, JsonElement> section : emailToggles.entrySet()) {
            List<TogglesItem> toggles = new ArrayList<>();
            for (JsonElement name : section.getValue().getAsJsonArray()) {
                toggles.add(new TogglesItem(name.getAsString(), !off.contains(shift), shift++, null));
            }
            sections.add(new SectionsItem(section.getKey(), toggles, null));
        }
        GetEmailToggleListResponse answer = new GetEmailToggleListResponse(new Data(
                Collections.singletonList(new PagesItem("email", sections, null))));
        answer.errorCode = 0;
        return answer;
    }

    private java.util.Set<Integer> emailOff(HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        return emailOff.computeIfAbsent(rec == null ? 0 : rec.userid, id -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** GET ringtones/NAME.wav: half a second of the seed ringtone's pitch, 8 kHz 8-bit mono PCM. */
    private void serveRingtone(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/ringtones/", "").replaceFirst("\\.wav$", "");
        if (!ringtones.has(name)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int hz = ringtones.getAsJsonObject(name).get("hz").getAsInt();
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate / 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate / 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate / 2);
        for (int i = 0; i < rate / 2; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.capacity());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(wav.array());
        }
    }

    private List<Action> mine(HttpExchange exchange) {
        AccountDesk.Rec rec = accounts.httpUser(exchange);
        List<Action> mine = new ArrayList<>();
        synchronized (actions) {
            for (Action action : actions) {
                if (rec != null && action.userid == rec.userid) {
                    mine.add(action);
                }
            }
        }
        return mine;
    }

    private static ActionContent content(Action action) {
        return new ActionContent.Builder().action_id(action.id).groupid(0L).action_cate(action.cate).action_type(action.cate)
                .title(ByteString.encodeUtf8(action.title)).content(ByteString.encodeUtf8(action.content))
                .createtime(action.createtime).grouped_count(1).apprl(action.apprl).action_redirect_type(action.redirectType)
                .action_redirect_url(action.redirectUrl).action_app_path(action.appPath).build();
    }
}
