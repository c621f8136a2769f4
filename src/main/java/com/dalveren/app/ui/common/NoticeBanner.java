/*
 * Banner view holding a message, an optional left icon and an optional close control, with colours
 * that default to a green background and white text. The attribute constructor fills these fields
 * from styled XML attributes. The setters act on noticeText and dismissButton, which must be
 * assigned before the setters are called, because this class never assigns them.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.StyleableIds;
import com.dalveren.ar.R;

public class NoticeBanner extends FrameLayout {

    public String message;
    public Drawable leftIcon;
    public int iconColor;
    public boolean showClose;
    /**
     * Field initializers run after super(), so getResources() is available here; the attribute
     * loop can overwrite both values.
     */
    public int backgroundColor = getResources().getColor(R.color.green_banner);
    public int textColor = getResources().getColor(R.color.white);

    public TextView noticeText;
    public ImageView dismissButton;

    public NoticeBanner(Context context) {
        super(context);
    }

    public NoticeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The loop walks only the attributes actually present, so any attribute not set in XML
        // keeps its default.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_7F040435);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            // Case values are indices into the styleable array: 0 is background colour, 1 icon
            // colour, 2 close flag, 3 icon, 4 message and 5 text colour.
            switch (attr) {
                case 0:
                    backgroundColor = a.getColor(
                            attr,
                            getResources().getColor(R.color.green_banner));
                    break;
                case 5:
                    textColor = a.getColor(
                            attr,
                            getResources().getColor(R.color.white));
                    break;
                case 1:
                    iconColor = a.getColor(
                            attr, getResources().getColor(R.color.white));
                    break;
                case 2:
                    showClose = a.getBoolean(attr, false);
                    break;
                case 4:
                    message = a.getString(attr);
                    break;
                case 3:
                    leftIcon = a.getDrawable(attr);
                    break;
                default:
                    break;
            }
        }
        // The TypedArray is recycled once reading is done, as the platform requires.
        a.recycle();
    }

    public void setLeftIcon(Drawable icon) {
        noticeText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setLeftIcon(int res) {
        noticeText.setCompoundDrawablesWithIntrinsicBounds(AppKitTools.getDrawable(res), null, null, null);
    }

    public void setNotice(String message) {
        noticeText.setText(message);
    }

    public void setOnDismissListener(OnClickListener listener) {
        dismissButton.setOnClickListener(listener);
    }
}
