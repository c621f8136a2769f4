package com.dalveren.app.network.http.api;

public class ChatApi {
}
