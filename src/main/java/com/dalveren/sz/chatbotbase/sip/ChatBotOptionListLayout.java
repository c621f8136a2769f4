/*
 * Builds an option list in code. Each addOptionItem call appends a 1dp divider image and then a
 * clickable text row, and addTitle appends a plain text heading. itemCount counts options only,
 * and it decides how far each divider is indented. Orientation is not set here, so the
 * LinearLayout default applies unless the caller changes it.
 */
package com.dalveren.sz.chatbotbase.sip;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;

public class ChatBotOptionListLayout extends LinearLayout {
    public int itemCount = 0;

    public ChatBotOptionListLayout(Context context) {
        super(context);
    }

    public void addOptionItem(String content, int color,  View.OnClickListener listener) {
        Context context = getContext();
        if(context == null) return;

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.chatbot_question_line));

        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) ChatBaseUtils.dpToPx(context, 1));
        // Only the first option's divider spans the full width; each later one is indented 12dp on
        // the left. addTitle does not touch itemCount, so the first option added after a title
        // still gets a full-width line.
        if(itemCount == 0) {
            lineLayoutParams.setMargins(0,0,0,0);
        } else {
            lineLayoutParams.setMargins((int) ChatBaseUtils.dpToPx(context, 12), 0,0,0);
        }
        addView(imageView, lineLayoutParams);

        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setOnClickListener(listener);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The (int) casts drop any fraction of the value dpToPx returns, so 2.625 becomes 2 and
        // these margins round down.
        textLayoutParams.setMargins((int) ChatBaseUtils.dpToPx(context, 12), (int) ChatBaseUtils.dpToPx(context, 14),
                (int) ChatBaseUtils.dpToPx(context, 12), (int) ChatBaseUtils.dpToPx(context, 14));

        addView(textView, textLayoutParams);

        // Incremented only after both views are added, so the next call sees this option as
        // already counted.
        itemCount ++;
    }

    public void addTitle(String content) {
        Context context = getContext();
        if(context == null) return;

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(R.color.chat_bot_black87));
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins((int) ChatBaseUtils.dpToPx(context, 12), (int) ChatBaseUtils.dpToPx(context, 12),
                (int) ChatBaseUtils.dpToPx(context, 12), (int) ChatBaseUtils.dpToPx(context, 12));
        textView.setText(content);

        addView(textView, textLayoutParams);
    }
}
