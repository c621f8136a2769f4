/*
 * View factory that builds a ChatDateHeaderView for each call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatDateHeaderView;

public class TextCellViewFactory extends ChatCellRegistry.ViewFactory {

    public TextCellViewFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        ChatDateHeaderView view = new ChatDateHeaderView(context);
        // The view is built in code, so its onFinishInflate setup runs only through this explicit
        // call.
        view.onFinishInflate();
        return view;
    }
}
