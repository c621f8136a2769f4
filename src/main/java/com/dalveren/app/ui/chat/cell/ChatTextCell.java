/*
 * Base text cell whose bind shows a message's text in labelView; when isTW() is true, it hides the
 * label and icon but keeps their space.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.Bindable;

public class ChatTextCell extends LinearLayout implements Bindable {

    public View spaceView;
    public TextView labelView;
    public ImageView iconView;

    public ChatTextCell(Context context) {
        super(context);
    }

    @Override
    public void bind(Object data) {
        // labelView and iconView are never set here, so a subclass must assign them before bind or
        // it throws NullPointerException; the text is set even when the label is hidden.
        ChatMessage message = (ChatMessage) data;
        if (message.isTW()) {
            labelView.setVisibility(View.INVISIBLE);
            iconView.setVisibility(View.INVISIBLE);
        } else {
            labelView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
        labelView.setText(message.getText());
    }
}
