package com.dalveren.android.pluginchat.dagger.chatsetting;

/**
 * Module of the chat setting component. Its bindings are written out in ChatSettingComponentImpl,
 * so the module itself holds no state; the component builder makes one when none is set.
 */
public final class ChatSettingModule {
}
