/*
 * Row view for the shortcut list: it inflates a layout with an icon and a text, and bind fills
 * both from a PositionedString. A non-empty item shows its text with an arrow icon in black87. An
 * empty or null item becomes the add-new row, with its own label, add icon and complement color.
 * Construction fails with a NullPointerException that names whichever of the button or text views
 * is missing.
 */
package com.dalveren.android.pluginchat.ui.setting.messageshortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.android.pluginchat.ui.base.BindableView;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.messageshortcut.PositionedString;

public class MessageShortcutItemView extends LinearLayout implements BindableView {
    public ImageView iconView;
    public TextView titleText;

    public MessageShortcutItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.cpl_message_shortcut_item_layout, this, false);
        addView(view);
        // i tracks the ID under lookup, so the exception names the view that is missing.
        int i = com.facebook.R.id.button;
        ImageView imageView = (ImageView) view.findViewById(com.facebook.R.id.button);
        if (imageView != null) {
            i = com.facebook.R.id.text;
            TextView textView = (TextView) view.findViewById(com.facebook.R.id.text);
            if (textView != null) {
                LinearLayout layout = (LinearLayout) view;
                this.titleText = textView;
                this.iconView = imageView;
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void bind(Object obj) {
        // Any object other than a PositionedString fails here with a ClassCastException.
        PositionedString positionedString = (PositionedString) obj;
        // The item text is set first and replaced below when it is empty; TextUtils.isEmpty also
        // treats null as empty.
        this.titleText.setText(positionedString.item);
        if (!TextUtils.isEmpty(positionedString.item)) {
            this.iconView.setImageDrawable(com.ixtefen.android.appkit.tools.AppKitTools.getDrawable(R.drawable.cpl_ic_arrow_right));
            this.titleText.setTextColor(com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.black87));
            return;
        }
        // Empty entry stands for the "add new shortcut" row
        this.titleText.setText(com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_label_add_new_msg_shortcut));
        this.iconView.setImageDrawable(com.ixtefen.android.appkit.tools.AppKitTools.getDrawable(R.drawable.cpl_ic_addto));
        this.titleText.setTextColor(com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.complement));
    }
}
