/*
 * Keeps the chat bot in step with activity lifecycle events. On pause, it drops the window's
 * activity reference, removes the chat view and marks a pending login when the paused activity is
 * the login screen. On resume of any activity other than one web page activity, it points the
 * window at the resumed activity. It then either re-checks the session after a login, or refreshes
 * the bubble and opens a chat queued in chatData.
 */
package com.dalveren.sz.chatbot;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.sz.chatbot.util.ActivityLifecycleTracker;
import com.dalveren.sz.chatbot.util.UserInfoUtil;
import com.dalveren.sz.chatbot.view.ChatBotBubbleView;

import java.lang.ref.WeakReference;

public class ChatbotActivityListener implements ActivityLifecycleTracker.ActivityStateListener {

    public final ChatBot chatbot;

    public ChatbotActivityListener(ChatBot chatbot) {
        this.chatbot = chatbot;
    }

    @Override
    public void onResumed(Activity aty) {
        // Resumes of the web page activity matched by class name are ignored entirely, so the
        // earlier activity reference and all flags stay as they were.
        if (aty == null || aty.getComponentName() == null || !TextUtils.equals(aty.getComponentName().getClassName(),"com.dalveren.app.ui.webview.WebPageActivity_")) {
            ChatWindow chatWin = chatbot.chatWindow;
            if(chatWin != null){
                if(chatWin.activityRef != null){
                    chatWin.activityRef.clear();
                    chatWin.activityRef = null;
                }
                chatWin.activityRef = new WeakReference<Activity>(aty);
            }
            // After a login, the session check for the current user's stored entity replaces the
            // bubble refresh; the early return leaves any queued chat for a later resume.
            if(chatbot.pendingLogin && chatbot.presenter != null){
                chatbot.pendingLogin = false;
                chatbot.presenter.checkSession(chatbot.getStorage().getEntity(UserInfoUtil.getUserId()));
                return;
            }
            if(chatbot.presenter != null){
                chatbot.presenter.refreshBubble();
                //直接跳转聊天界面
                if(chatbot.chatShown && chatbot.chatData != null){
                    ChatBotBubbleView bubbleView = chatbot.presenter.host.chatView;
                    if(bubbleView != null){
                        bubbleView.openRnChat(chatbot.chatData.getChat_key(),chatbot.chatData.getSession_id(),"agent",
                                chatbot.chatData.getChatbot_session_id(),chatbot.chatData.getEntry(),"bubbleBridge",
                                chatbot.chatData.isWith_resloved(),false);
                    }
                    // The queued chat is used once: it is cleared even when no bubble view exists
                    // to open it.
                    chatbot.chatShown = false;
                    chatbot.chatData = null;
                }
            }
        }
    }

    @Override
    public void onPaused(Activity activity) {
        // Pausing the login screen marks a login that may be under way; the next qualifying resume
        // acts on this flag.
        if(activity != null && activity.getComponentName() != null && TextUtils.equals(activity.getComponentName().getClassName(),"com.dalveren.app.ui.auth2.login.LoginActivity_")){
            chatbot.pendingLogin = true;
        }
        if(chatbot.chatWindow != null){
            if(chatbot.chatWindow.activityRef != null){
                chatbot.chatWindow.activityRef.clear();
                chatbot.chatWindow.activityRef = null;
            }
        }
        if(chatbot.presenter != null){
            // The chat view is removed on every pause and rebuilt later through the presenter, so
            // it never stays tied to an activity in the background.
            chatbot.presenter.removeChatView();
        }
    }
}
