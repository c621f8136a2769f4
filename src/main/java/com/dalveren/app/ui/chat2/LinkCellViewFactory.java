/*
 * View factory that builds a ChatAddBlockFullItem for each call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatAddBlockFullItem;

public class LinkCellViewFactory extends ChatCellRegistry.ViewFactory {

    public LinkCellViewFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        ChatAddBlockFullItem view = new ChatAddBlockFullItem(context);
        // The view is built in code, so its onFinishInflate setup runs only through this explicit
        // call.
        view.onFinishInflate();
        return view;
    }
}
