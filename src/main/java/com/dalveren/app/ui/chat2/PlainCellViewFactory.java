/*
 * View factory that returns a new BroadcastNoticeView built from the context on each call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.BroadcastNoticeView;

public class PlainCellViewFactory extends ChatCellRegistry.ViewFactory {

    public PlainCellViewFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        return new BroadcastNoticeView(context);
    }
}
