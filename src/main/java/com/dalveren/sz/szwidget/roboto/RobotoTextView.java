package com.dalveren.sz.szwidget.roboto;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.sz.szwidget.ResourceIds;

/** A text view in the downloaded Roboto font named by its szRobotoTextFontTag attribute (e.g. "Bold"). */
public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {
        this(context, null);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.IDS, defStyleAttr, 0);
        String fontTag = array.getString(0);
        array.recycle();
        if (!isInEditMode() && !TextUtils.isEmpty(fontTag)) {
            setTypeface(RobotoTypefaces.getTypeface(context, fontTag));
        }
    }
}
