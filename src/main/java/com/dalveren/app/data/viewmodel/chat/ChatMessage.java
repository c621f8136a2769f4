package com.dalveren.app.data.viewmodel.chat;

public class ChatMessage {
}
