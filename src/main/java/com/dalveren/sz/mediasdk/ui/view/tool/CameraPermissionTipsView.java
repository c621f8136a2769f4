package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraPermissionTipsView extends LinearLayout {

    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;

    /**
     * Null until setOnTipsClickListener is called, and it can be replaced at any time.
     */
    public OnClickListener tipsClickListener;

    public CameraPermissionTipsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        Context ctx = getContext();
        RobotoTextView view = new RobotoTextView(ctx, null);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(Color.WHITE);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = view;
        addView(view);

        ctx = getContext();
        view = new RobotoTextView(ctx, null);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Only the subtitle centers its own text, which matters when it wraps onto several lines.
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getResources().getColor(R.color.media_sdk_white_85));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = MediaUtils.dpToPx(getContext(), 16);
        view.setLayoutParams(layoutParams);
        subtitleView = view;
        addView(view);

        // The action line keeps the default text size, unlike the two lines above it.
        view = new RobotoTextView(getContext(), null);
        view.setTextColor(getResources().getColor(R.color.media_sdk_pick_button_open_permission));
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = MediaUtils.dpToPx(getContext(), 22);
        view.setLayoutParams(layoutParams2);
        view.setOnClickListener(new CameraPermissionTipsClickListener(this));
        actionView = view;
        addView(view);
    }

    public void setOnTipsClickListener(OnClickListener listener) {
        tipsClickListener = listener;
    }
}
