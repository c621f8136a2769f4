package com.dalveren.sdk.modules.chat.internal;

import com.dalveren.sdk.modules.chat.ChatModuleHandler;
import com.google.gson.JsonObject;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message types features added to the chat, by type id. A later registration of the same
 * type replaces the earlier one. The app builds its chat cells and decodes stored messages from it.
 */
public class ChatRegister {
    public final Map<Integer, ChatRegisterItem> handlers = new ConcurrentHashMap<>();
    public final List<ChatRegisterItem> items = new CopyOnWriteArrayList<>();

    public synchronized void register(ChatModuleHandler handler) {
        if (handler == null) {
            return;
        }
        ChatRegisterItem item = new ChatRegisterItem(handler);
        ChatRegisterItem old = handlers.put(item.type, item);
        if (old != null) {
            items.remove(old);
        }
        items.add(item);
    }

    public List<ChatRegisterItem> getItems() {
        return new ArrayList<>(items);
    }

    /** The registration of a type, or null when no feature registered it. */
    public ChatRegisterItem get(int type) {
        return handlers.get(type);
    }

    /** One registered type: its handler, which also provides its views and options, and its JSON parser. */
    public static class ChatRegisterItem {
        public final int type;
        public final int typeId;
        public final ChatModuleHandler handler;
        public final ChatModuleHandler provider;
        public final Parser parser;

        public ChatRegisterItem(ChatModuleHandler handler) {
            this.handler = handler;
            this.provider = handler;
            this.type = handler.getType();
            this.typeId = type;
            this.parser = handler::parseJson;
        }
    }

    /** Turns the JSON form of a message (e.g. typed in a debug dialog) into its body. */
    public interface Parser {
        Message parse(JsonObject json);
    }
}
