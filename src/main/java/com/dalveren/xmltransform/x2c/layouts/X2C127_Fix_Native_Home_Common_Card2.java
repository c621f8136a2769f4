/*
 * Creates, in code, a vertical card with a weighted image area and a caption below it. A
 * CenterCropImageView fills the image area. A plain FrameLayout, drawn with the bg_corner_logo
 * background, sits 24dp tall at the bottom of that area and holds a SimpleImgView logo. The logo
 * container starts GONE, so callers must look it up by R.id.logo_image_container and show it.
 * Every call returns a fresh, unattached tree.
 */
package com.dalveren.xmltransform.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.home.native_home.cell.CenterCropImageView;
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

public class X2C127_Fix_Native_Home_Common_Card2 implements IViewCreator {
    @Override
    public View createView(Context mContext) {
        Resources resources = mContext.getResources();
        LinearLayout ll_0 = new LinearLayout(mContext);
        // These tags stand in for the root's layout size (MATCH_PARENT width, WRAP_CONTENT
        // height), because a view that has no parent yet has no LayoutParams to hold it.
        ll_0.setTag(R.id.x2c_rootview_width, -1);
        ll_0.setTag(R.id.x2c_rootview_height, -2);
        ll_0.setOrientation(LinearLayout.VERTICAL);
        FrameLayout fl_venusLayout_1 = new FrameLayout(mContext);
        // The height is zero and the weight is 1. The vertical LinearLayout therefore gives this
        // frame exactly the height left once the caption has been measured, and no other child
        // competes for it.
        LinearLayout.LayoutParams ll_venusLayout_1_params = new LinearLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()));
        ll_venusLayout_1_params.weight = 1.0f;
        fl_venusLayout_1.setLayoutParams(ll_venusLayout_1_params);
        ll_0.addView(fl_venusLayout_1);
        CenterCropImageView centerCropImageView_2 = new CenterCropImageView(mContext);
        FrameLayout.LayoutParams fl_centerCropImageView_2_params = new FrameLayout.LayoutParams(-1, -1);
        centerCropImageView_2.setId(R.id.content_image);
        centerCropImageView_2.setLayoutParams(fl_centerCropImageView_2_params);
        fl_venusLayout_1.addView(centerCropImageView_2);
        // The container is added after the full-size image, so FrameLayout draws it on top of the
        // image. Being GONE, it does not affect measurement until shown.
        FrameLayout frameLayout_3 = new FrameLayout(mContext);
        FrameLayout.LayoutParams fl_frameLayout_3_params = new FrameLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 24.0f, resources.getDisplayMetrics()));
        frameLayout_3.setVisibility(View.GONE);
        fl_frameLayout_3_params.gravity = Gravity.BOTTOM;
        frameLayout_3.setId(R.id.logo_image_container);
        // With Gravity.BOTTOM, the FrameLayout positions this child from its bottom edge. The 2dp
        // bottom and side margins therefore inset the strip from the image's lower corners.
        fl_frameLayout_3_params.topMargin = (int) TypedValue.applyDimension(1, -12.0f, resources.getDisplayMetrics());
        fl_frameLayout_3_params.bottomMargin = (int) TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        fl_frameLayout_3_params.leftMargin = (int) TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        fl_frameLayout_3_params.rightMargin = (int) TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        frameLayout_3.setBackgroundResource(R.drawable.bg_corner_logo);
        frameLayout_3.setLayoutParams(fl_frameLayout_3_params);
        fl_venusLayout_1.addView(frameLayout_3);
        SimpleImgView simpleImgView_4 = new SimpleImgView(mContext);
        FrameLayout.LayoutParams fl_simpleImgView_4_params = new FrameLayout.LayoutParams(-1, -1);
        // The margins apply inside the 24dp container. The logo ends up 24 - 3 - 3 = 18dp tall,
        // with 12dp cleared at each side.
        fl_simpleImgView_4_params.leftMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        fl_simpleImgView_4_params.rightMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        fl_simpleImgView_4_params.topMargin = (int) TypedValue.applyDimension(1, 3.0f, resources.getDisplayMetrics());
        fl_simpleImgView_4_params.bottomMargin = (int) TypedValue.applyDimension(1, 3.0f, resources.getDisplayMetrics());
        simpleImgView_4.setId(R.id.logo_image);
        simpleImgView_4.setLayoutParams(fl_simpleImgView_4_params);
        frameLayout_3.addView(simpleImgView_4);
        TextView textView_5 = new TextView(mContext);
        LinearLayout.LayoutParams ll_textView_5_params = new LinearLayout.LayoutParams(-1, -2);
        textView_5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView_5.setId(R.id.text_view);
        ll_textView_5_params.topMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        // The caption is capped at two lines, and any text beyond that is truncated at the end
        // with an ellipsis.
        textView_5.setEllipsize(TextUtils.TruncateAt.END);
        ll_textView_5_params.bottomMargin = (int) TypedValue.applyDimension(1, 6.0f, resources.getDisplayMetrics());
        textView_5.setGravity(Gravity.CENTER_HORIZONTAL);
        textView_5.setMaxLines(2);
        textView_5.setLayoutParams(ll_textView_5_params);
        ll_0.addView(textView_5);
        return ll_0;
    }
}
