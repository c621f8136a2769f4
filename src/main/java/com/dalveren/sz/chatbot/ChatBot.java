/*
 * Process-wide chat bot holder: a lazily created singleton plus a lazily built shared image
 * loader, each made once through double-checked locking on the class. It keeps the presenter,
 * window and storage of the current chat, along with flags that ChatbotActivityListener sets and
 * reads on pause and resume. The static application and coreContext must be set before
 * getContext2, getStorage or getImageLoader run. As the bubble callback, it hides the floating
 * window when sent data says it should not be shown.
 */
package com.dalveren.sz.chatbot;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.core.context.ComponentContext;
import com.dalveren.sdk.storage.type.PreferenceEntry;
import com.dalveren.sz.chatbot.entity.ChatDataEntity;
import com.dalveren.sz.chatbot.entity.SendDataEntity;
import com.dalveren.sz.chatbot.presenter.ChatPresenter;
import com.dalveren.sz.chatbot.util.ChatStorage;
import com.dalveren.sz.chatbot.view.ChatBotBubbleView;
import com.dalveren.sz.chatbot.view.DraggableFloatLayout;
import com.dalveren.sz.image.LoaderHolder;
import com.dalveren.sz.image.shopeeimage.ShopeeLoader;

public class ChatBot implements DraggableFloatLayout.FloatPositionListener, ChatBotBubbleView.ChatBotCallback {

    public static ComponentContext coreContext;
    public static Application application;
    public static Context getContext2(){
        return application.getApplicationContext();
    }

    /**
     * volatile makes the double-checked lock work: another thread never sees a partly built
     * instance through this field.
     */
    public static volatile ChatBot instance;
    public static ChatBot getInstance(){
        if (instance == null) {
            synchronized (ChatBot.class) {
                if (instance == null) {
                    instance = new ChatBot();
                }
            }
        }
        return instance;
    }

    public static volatile LoaderHolder imageLoader;
    public static LoaderHolder getImageLoader(){
        if (imageLoader == null) {
            synchronized (ChatBot.class) {
                if (imageLoader == null) {
                    LoaderHolder holder = new LoaderHolder();
                    // The loader takes application and coreContext as they are at the first call;
                    // setting them later does not change it.
                    holder.setLoader(new ShopeeLoader(application, coreContext));
                    imageLoader = holder;
                }
            }
        }
        return imageLoader;
    }

    public ChatPresenter presenter;
    public ChatWindow chatWindow;
    public ChatStorage storage;
    public boolean reset = false;
    /**
     * Set while the login screen pauses, so the next resume re-checks the session instead of
     * refreshing the bubble.
     */
    public boolean pendingLogin = false;
    /**
     * chatShown together with a non-null chatData asks the next resume to open that chat directly,
     * after which both are cleared.
     */
    public boolean chatShown = false;
    public ChatDataEntity chatData = null;

    /**
     * Stops the presenter's requests and polling and clears its session cache and tags, then drops
     * the stored entity both from the in-memory cache and from preferences. apply writes in the
     * background.
     */
    public void resetSession(){
        if(presenter != null){
            presenter.requesting = false;
            presenter.pollingEnabled = false;
            presenter.sessionCache.clear();
            presenter.sessionTags.clear();
        }
        if(storage != null){
            PreferenceEntry entry = storage.entry;
            entry.cachedValue = null;
            entry.preferences.edit().remove(entry.key).apply();
        }
    }

    public ChatStorage getStorage() {
        if (null == this.storage) {
            // Created on first use from the app-private preference file "sz_chat_bot_store" and
            // reused after that.
            SharedPreferences sharedPreferences = getContext2().getSharedPreferences("sz_chat_bot_store",Context.MODE_PRIVATE);
            this.storage = new ChatStorage(sharedPreferences);
        }
        return this.storage;
    }

    @Override
    public void onSendDataSent(SendDataEntity data) {
        if(!data.getData().isShow()){
            //收回窗口
            if(chatWindow != null && chatWindow.floatingWindow != null){
                chatWindow.floatingWindow.hide();
            }
        }
    }
}
