/*
 * Sub content creator for paired type 2001. Local cells (z true) get null, which leaves their sub
 * content empty, and remote cells get a ChatLiveAgentPromptView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatLiveAgentPromptView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class OptionalCellFactory implements ChatCellRegistry.CellCreator {
    public static final OptionalCellFactory instance = new OptionalCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean z) {
        if (z) {
            return null;
        }
        return new ChatLiveAgentPromptView(context);
    }
}
