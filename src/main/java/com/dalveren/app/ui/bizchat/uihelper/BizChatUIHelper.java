package com.dalveren.app.ui.bizchat.uihelper;

/**
 * What differs between kinds of business chat: the title shown while the other party's name is
 * not known.
 */
public interface BizChatUIHelper {
    String getPlaceholder();
}
