package com.dalveren.sdk.modules.chat.internal;

/** The user graph's chat module of one signed-in user (see {@link ChatModule}). */
public class ChatModuleImpl implements ChatModule {
}
