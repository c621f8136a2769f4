/*
 * Builds a vertical card in code: an image area on top, with a caption of up to two lines below
 * it. The image area is a FrameLayout with weight 1 and zero height, so it takes whatever height
 * the LinearLayout has left after the caption. A full-size CenterCropImageView fills it, and a
 * hidden 24dp MaterialCardView at its bottom holds a SimpleImgView logo. The logo stays GONE until
 * other code shows it through R.id.logo_image_container.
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

import com.google.android.material.card.MaterialCardView;
import com.dalveren.app.ui.home.native_home.cell.CenterCropImageView;
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

public class X2C127_Fix_Native_Home_Common_Card implements IViewCreator {
    @Override
    public View createView(Context mContext) {
        Resources resources = mContext.getResources();
        LinearLayout ll_0 = new LinearLayout(mContext);
        ll_0.setTag(R.id.x2c_rootview_width, -1);
        // The detached root cannot carry LayoutParams, so its intended MATCH_PARENT width and
        // WRAP_CONTENT height are stored as tags under these keys.
        ll_0.setTag(R.id.x2c_rootview_height, -2);
        ll_0.setOrientation(LinearLayout.VERTICAL);
        FrameLayout fl_venusLayout_1 = new FrameLayout(mContext);
        // The 0dp height (unit 1 is dip) together with weight 1 means the frame is measured only
        // from leftover space. It is the only weighted child, so it receives all of the height the
        // vertical LinearLayout hands out after the caption is measured.
        LinearLayout.LayoutParams ll_venusLayout_1_params = new LinearLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 0.0f, resources.getDisplayMetrics()));
        ll_venusLayout_1_params.weight = 1.0f;
        fl_venusLayout_1.setLayoutParams(ll_venusLayout_1_params);
        ll_0.addView(fl_venusLayout_1);
        CenterCropImageView centerCropImageView_2 = new CenterCropImageView(mContext);
        FrameLayout.LayoutParams fl_centerCropImageView_2_params = new FrameLayout.LayoutParams(-1, -1);
        centerCropImageView_2.setId(R.id.content_image);
        centerCropImageView_2.setLayoutParams(fl_centerCropImageView_2_params);
        fl_venusLayout_1.addView(centerCropImageView_2);
        // MaterialCardView is a FrameLayout subclass, which is why FrameLayout.LayoutParams are
        // used for its child below. Starting as GONE means the card takes no space and draws
        // nothing until it is made visible.
        MaterialCardView materialCardView_3 = new MaterialCardView(mContext, null);
        FrameLayout.LayoutParams fl_materialCardView_3_params = new FrameLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 24.0f, resources.getDisplayMetrics()));
        materialCardView_3.setVisibility(View.GONE);
        // Bottom gravity pins the card to the lower edge of the image area. The 2dp bottom, left
        // and right margins inset it slightly from that edge and from the sides.
        fl_materialCardView_3_params.gravity = Gravity.BOTTOM;
        materialCardView_3.setId(R.id.logo_image_container);
        fl_materialCardView_3_params.topMargin = (int) TypedValue.applyDimension(1, -12.0f, resources.getDisplayMetrics());
        fl_materialCardView_3_params.bottomMargin = (int) TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        fl_materialCardView_3_params.leftMargin = (int) TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        fl_materialCardView_3_params.rightMargin = (int) TypedValue.applyDimension(1, 2.0f, resources.getDisplayMetrics());
        materialCardView_3.setLayoutParams(fl_materialCardView_3_params);
        fl_venusLayout_1.addView(materialCardView_3);
        SimpleImgView simpleImgView_4 = new SimpleImgView(mContext);
        FrameLayout.LayoutParams fl_simpleImgView_4_params = new FrameLayout.LayoutParams(-1, -1);
        // The margins are measured inside the 24dp-tall card. They leave the logo 24 - 3 - 3 =
        // 18dp tall and the card's width minus 24dp wide.
        fl_simpleImgView_4_params.leftMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        fl_simpleImgView_4_params.rightMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        fl_simpleImgView_4_params.topMargin = (int) TypedValue.applyDimension(1, 3.0f, resources.getDisplayMetrics());
        fl_simpleImgView_4_params.bottomMargin = (int) TypedValue.applyDimension(1, 3.0f, resources.getDisplayMetrics());
        simpleImgView_4.setId(R.id.logo_image);
        simpleImgView_4.setLayoutParams(fl_simpleImgView_4_params);
        materialCardView_3.addView(simpleImgView_4);
        TextView textView_5 = new TextView(mContext);
        LinearLayout.LayoutParams ll_textView_5_params = new LinearLayout.LayoutParams(-1, -2);
        textView_5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView_5.setId(R.id.text_view);
        ll_textView_5_params.topMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        // The end ellipsis works together with setMaxLines(2): a longer caption is cut off after
        // the second line with an ellipsis. The text is 14sp and centered horizontally, with 4dp
        // above and 6dp below.
        textView_5.setEllipsize(TextUtils.TruncateAt.END);
        ll_textView_5_params.bottomMargin = (int) TypedValue.applyDimension(1, 6.0f, resources.getDisplayMetrics());
        textView_5.setGravity(Gravity.CENTER_HORIZONTAL);
        textView_5.setMaxLines(2);
        textView_5.setLayoutParams(ll_textView_5_params);
        ll_0.addView(textView_5);
        return ll_0;
    }
}
