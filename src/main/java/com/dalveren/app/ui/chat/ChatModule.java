package com.dalveren.app.ui.chat;

/**
 * The chat screens' module: its providers (ChatApiProvider builds the ChatSearchApi from Retrofit)
 * only hold a reference to it. Has no members.
 */
public class ChatModule {
}
