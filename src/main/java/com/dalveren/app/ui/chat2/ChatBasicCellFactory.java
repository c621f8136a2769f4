/*
 * Builds a ChatBasicCellView for the cell registry; the registry passed to the constructor is not
 * kept, and each create call returns a fresh view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBasicCellView;

public class ChatBasicCellFactory extends ChatCellRegistry.ViewFactory {

    public ChatBasicCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        return new ChatBasicCellView(context);
    }
}
