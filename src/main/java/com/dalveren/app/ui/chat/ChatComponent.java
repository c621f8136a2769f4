package com.dalveren.app.ui.chat;

public class ChatComponent {
}
