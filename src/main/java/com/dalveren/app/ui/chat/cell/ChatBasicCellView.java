package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * System notice row built in code (ChatBasicCellFactory makes no onFinishInflate call): an icon at
 * the start and the text beside it, bound by SystemMessageView.
 */
public class ChatBasicCellView extends SystemMessageView {

    public ChatBasicCellView(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setId(android.R.id.icon);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, iconParams);
        textView = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.END_OF, android.R.id.icon);
        addView(textView, textParams);
    }
}
