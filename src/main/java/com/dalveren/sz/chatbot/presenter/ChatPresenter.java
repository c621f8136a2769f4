package com.dalveren.sz.chatbot.presenter;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalveren.sz.chatbot.ChatWindow;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.entity.ResponseMessage;
import com.dalveren.sz.chatbot.util.UserInfoUtil;
import com.dalveren.sz.chatbot.window.StatusBarChatWindow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The bubble's state: the window that hosts it, the bounds it may be dragged in, the cached
 * sessions with the key of the current one, and the names of the session statuses that tracking
 * reports. ChatBot.resetSession stops requests and polling and clears the sessions.
 */
public class ChatPresenter {

    public ChatWindow host;
    public final Rect visibleBounds = new Rect();
    public final SparseArray<String> statusNames = new SparseArray<>();
    public final Map<String, ChatLocalCacheEntity> sessionCache = new HashMap<>();
    public final Set<String> sessionTags = new HashSet<>();
    public String currentCacheKey;
    public boolean requesting = false;
    public boolean pollingEnabled = false;

    /** The cached session under this key, or null when there is none. */
    public ChatLocalCacheEntity getCacheEntity(String key) {
        return key == null ? null : sessionCache.get(key);
    }

    /**
     * Shows the bubble while the current session's entry says it is shown; hides it when that
     * entry is hidden (a closed status-50 session) or missing.
     */
    public void refreshBubble() {
        if (host == null) {
            return;
        }
        ChatLocalCacheEntity entity = getCacheEntity(currentCacheKey);
        if (entity != null && entity.isShow()) {
            attachChatView();
            host.ensureVisible();
        } else {
            host.hide();
        }
    }

    /**
     * Puts the bubble into the content of the activity the window was last bound to, at the
     * window's last position, when the last pause took it away; it may be dragged over the screen
     * below the status bar.
     */
    private void attachChatView() {
        Activity activity = host.activityRef == null ? null : host.activityRef.get();
        if (activity == null || host.chatView == null || host.chatView.getParent() != null) {
            return;
        }
        host.container = activity.findViewById(android.R.id.content);
        host.container.addView(host.chatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        host.floatingWindow = host.windowHelper = new StatusBarChatWindow(host.chatView);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        visibleBounds.set(0, 0, screen.widthPixels, screen.heightPixels - host.chatView.statusBarHeight);
        host.updatePosition(host.x, host.y);
    }

    /**
     * After a login, takes the user's stored session as the current one and shows or hides the
     * bubble by it.
     */
    public void checkSession(ChatLocalCacheEntity entity) {
        currentCacheKey = String.valueOf(UserInfoUtil.getUserId());
        if (entity != null) {
            sessionCache.put(currentCacheKey, entity);
        } else {
            sessionCache.remove(currentCacheKey);
        }
        refreshBubble();
    }

    /** The bubble was tapped and the chat opens: the bubble hides until the next resume. */
    public void onBubbleClicked() {
        if (host != null) {
            host.hide();
        }
    }

    /** Takes the bubble's window away; the activity listener calls this on every pause. */
    public void removeChatView() {
        if (host != null) {
            host.removeView();
        }
    }

    public interface MessageListener {
        void handleResponse(ResponseMessage message);
    }
}
