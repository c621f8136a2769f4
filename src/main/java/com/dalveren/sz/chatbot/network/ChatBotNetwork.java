/*
 * Builds the networking stack from a NetworkConfig. It copies the caller's OkHttp client with a
 * connect timeout, builds a Gson-backed Retrofit instance, and creates one ChatService that the
 * message, event and session API wrappers all share. All of this happens in the constructor, and
 * every public field stays null when the config is incomplete.
 */
package com.dalveren.sz.chatbot.network;

import android.text.TextUtils;

import com.dalveren.sz.chatbot.network.service.ChatService;
import com.dalveren.sz.chatbot.network.task.EventApi;
import com.dalveren.sz.chatbot.network.task.MessageApi;
import com.dalveren.sz.chatbot.network.task.SessionApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatBotNetwork {
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;
    public ChatService service;

    public MessageApi messageApi;
    public EventApi eventApi;
    public SessionApi sessionApi;


    public ChatBotNetwork(NetworkConfig networkConfig, Marker marker) {
        // A client and a non-empty base URL are both required; otherwise nothing is built.
        if (networkConfig.client != null && !TextUtils.isEmpty(networkConfig.baseUrl)) {
            // Only negative values are replaced, and this changes the caller's config object. A
            // value of 0 passes through, and OkHttp treats 0 as no connect timeout.
            if (networkConfig.timeoutSeconds < 0) {
                //默认15秒超时
                networkConfig.timeoutSeconds = 15;
            }

            // newBuilder keeps the given client's other settings, such as read and write timeouts,
            // and changes only the connect timeout.
            okHttpClient = networkConfig.client
                    .newBuilder().connectTimeout(networkConfig.timeoutSeconds, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder().client(okHttpClient)
                    .baseUrl(networkConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = retrofit.create(ChatService.class);
            messageApi = new MessageApi(service);
            eventApi = new EventApi(service);
            sessionApi = new SessionApi(service);
        }
    }


    public static class NetworkConfig {
        public OkHttpClient client;
        //Retrofit baseUrl
        public String baseUrl;
        //超时配置，默认15秒
        public long timeoutSeconds = 15;
    }
}
