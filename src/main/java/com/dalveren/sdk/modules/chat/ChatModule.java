package com.dalveren.sdk.modules.chat;

import android.content.Context;

import com.dalveren.sdk.modules.chat.handler.ChatHandler;
import com.dalveren.sdk.modules.chat.internal.ChatRegister;
import com.dalveren.sdk.modules.chat.internal.ChatRoomHandle;
import com.dalveren.sdk.modules.chat.internal.ChatStore;
import com.dalveren.sdk.modules.chat.models.ChatbotUserMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.squareup.wire.Message;

import okio.ByteString;

/**
 * The chat SDK: where features register their message types (chatRegister, also reached as
 * messageRegistry and registry), keep their messages' extra content (dataStore) and send chatbot
 * picks and messages into a conversation (sender), and where the app plugs in its side at start: the listener that posts sent
 * messages into the chat, its chat page handler, its image URL resolver and its chat module.
 */
public final class ChatModule {
    private static final ChatModule INSTANCE = new ChatModule();

    public static ChatModule getInstance() {
        return INSTANCE;
    }

    public final ChatRegister chatRegister = new ChatRegister();
    public final ChatRegister messageRegistry = chatRegister;
    public final ChatRegister registry = chatRegister;

    public final ChatStore dataStore = new ChatStore();

    public final ChatSender sender = new ChatSender();
    public final ChatSender messageSender = sender;

    /** The open chat rooms, keyed by the hash code of their page's context (as a string). */
    public final ChatRoomRegistry chatRoomRegistry = new ChatRoomRegistry();

    /** The chat page's lifecycle, passed on to the SDK message views it shows. */
    public final ChatLifecycle lifecycleListener = new ChatLifecycle();

    /** The app's receiver of the messages that SDK views send; set by the app at start. */
    public volatile ChatMessageListener messageListener;
    /** The app's chat page handler; SDK views act on the page only while one is set. */
    public volatile ChatHandler messageHandler;
    /** The app's resolver of chat image file servers. */
    public volatile ImageUrlResolver imageUrlResolver;
    /** The signed-in user's chat module, replaced by the app when the user changes. */
    public volatile com.dalveren.sdk.modules.chat.internal.ChatModule chatInternal;

    private ChatModule() {
    }

    /**
     * Keeps the SDK message views on screen (weakly) and tells those of one chat page when the
     * page shows again (refreshIfNeeded) and when it closes (onSessionEnd).
     */
    public static final class ChatRoomRegistry {
        public final Map<String, ChatRoomHandle> handles = new ConcurrentHashMap<>();
    }

    public final class ChatLifecycle {
        private final Map<ChatMessageView<?>, Boolean> views = Collections.synchronizedMap(new WeakHashMap<>());

        void attach(ChatMessageView<?> view) {
            views.put(view, Boolean.TRUE);
        }

        private List<ChatMessageView<?>> viewsOf(Context context) {
            List<ChatMessageView<?>> result = new ArrayList<>();
            synchronized (views) {
                for (ChatMessageView<?> view : views.keySet()) {
                    if (view != null && view.getContext() == context) {
                        result.add(view);
                    }
                }
            }
            return result;
        }

        public void pause(Context context) {
        }

        public void resume(Context context) {
            for (ChatMessageView<?> view : viewsOf(context)) {
                view.refreshIfNeeded();
            }
        }

        public void release(Context context) {
            if (context != null) {
                chatRoomRegistry.handles.remove(String.valueOf(context.hashCode()));
            }
            for (ChatMessageView<?> view : viewsOf(context)) {
                views.remove(view);
                view.onSessionEnd();
            }
        }
    }

    /** Hands a message that an SDK view sends to the app's chat; dropped while no listener is set. */
    public final class ChatSender {
        public void sendMessage(ChatbotUserMessage message, ByteString params) {
            ChatMessageListener listener = messageListener;
            if (listener != null) {
                listener.onMessage(message, params);
            }
        }

        /** Sends a message of a registered SDK type (content is its proto body) into a conversation. */
        public void sendMessage(long conversationId, int type, Message content) {
            ChatMessageListener listener = messageListener;
            if (listener != null) {
                listener.onMessage(conversationId, type, content);
            }
        }
    }
}
