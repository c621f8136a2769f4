/*
 * Builds a horizontal search row in code. The row holds a search field that takes the leftover
 * width, two fixed-size slots each holding an icon button with a badge over it, and a narrow
 * trailing spacer. The field is a ConstraintLayout whose text area stretches up to a small camera
 * icon at its end, with a search glyph drawn over the text's start. Each button and its badge
 * share a RelativeLayout so the badge can be aligned to that button by id. The intended root size
 * is stored as tags, and only the root is returned.
 */
package com.dalveren.xmltransform.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.app.ui.home.native_home.cell.CalculateImageView;
import com.dalveren.ar.R;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.xmltransform.x2c.IViewCreator;

/**
 * Holds no fields, so each createView call builds an independent tree.
 */
public class X2C127_Home_Search_Bar implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        final Resources resources = ctx.getResources();
        LinearLayout linearLayoutV0 = new LinearLayout(ctx);
        // The root has no LayoutParams here; its intended full-width, wrap-height size is stored
        // as tags instead.
        linearLayoutV0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutV0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutV0.setId(R.id.search_bar_container);
        // BOTTOM gravity lines the children up along the row's lower edge; the search field's dp10
        // bottom margin lifts it off that edge while the icon slots sit on it.
        linearLayoutV0.setGravity(Gravity.BOTTOM);
        linearLayoutV0.setOrientation(LinearLayout.HORIZONTAL);

        ConstraintLayout constraintLayoutV0 = new ConstraintLayout(ctx);
        // A 0 width with weight 1 gives the field whatever width the fixed-size children leave:
        // the row width minus two action_icon_width slots, the 2dp spacer and the dp12 left
        // margin. For example, a 360dp row with 48dp slots and a 12dp margin leaves 360 - 96 - 2 -
        // 12 = 250dp.
        LinearLayout.LayoutParams llconstraintLayoutV0 = new LinearLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        0, resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        constraintLayoutV0.setId(com.facebook.R.id.search_bar);
        llconstraintLayoutV0.leftMargin = (int) resources.getDimension(R.dimen.dp12);
        llconstraintLayoutV0.bottomMargin = (int) resources.getDimension(R.dimen.dp10);
        llconstraintLayoutV0.weight = 1f;
        constraintLayoutV0.setBackgroundResource(R.drawable.ic_search_bar_background_with_layer);
        constraintLayoutV0.setLayoutParams(llconstraintLayoutV0);
        linearLayoutV0.addView(constraintLayoutV0);

        TextView textViewV0 = new TextView(ctx);
        // A 0dp width with the start pinned to the parent and the end pinned to the camera
        // button's start makes the text fill the gap between them. The camera id resolves at
        // layout time, so it does not matter that the button is added later.
        ConstraintLayout.LayoutParams lLparamstextViewV0 = new ConstraintLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        0, resources.getDisplayMetrics()),
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewV0.setId(R.id.text_search);
        textViewV0.setEllipsize(TextUtils.TruncateAt.END);
        // Because the field wraps its children vertically, this 36dp minimum on the text sets a
        // floor for the whole field's height.
        textViewV0.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                36, resources.getDisplayMetrics()));
        textViewV0.setSingleLine(true);
        textViewV0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        lLparamstextViewV0.bottomToBottom = 0;
        lLparamstextViewV0.endToStart = R.id.action_btn1;
        lLparamstextViewV0.startToStart = 0;
        lLparamstextViewV0.topToTop = 0;
        lLparamstextViewV0.validate();
        textViewV0.setLayoutParams(lLparamstextViewV0);
        constraintLayoutV0.addView(textViewV0);

        // Padding is applied after addView; order does not matter since it only requests a new
        // layout. At density 2.0, 8dp is 16px on every side.
        textViewV0.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8, resources.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8, resources.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8, resources.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8, resources.getDisplayMetrics())
        );

        // The glyph has no end constraint, so it sits at the field's start, shifted by a 29dp
        // margin and centred vertically. The text also starts at the field's start, and the glyph
        // is added after it, so the glyph is drawn over the text area rather than beside it.
        ImageView imageViewV0 = new ImageView(ctx);
        ConstraintLayout.LayoutParams lLparamsimageViewV0 = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        imageViewV0.setId(R.id.text_search_placeholder);
        lLparamsimageViewV0.leftMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 29, resources.getDisplayMetrics()));
        imageViewV0.setImageResource(R.drawable.ic_search_shopee);
        lLparamsimageViewV0.bottomToBottom = 0;
        lLparamsimageViewV0.startToStart = 0;
        lLparamsimageViewV0.topToTop = 0;
        lLparamsimageViewV0.validate();
        imageViewV0.setLayoutParams(lLparamsimageViewV0);
        constraintLayoutV0.addView(imageViewV0);

        // The camera button is a fixed 20x20dp, pinned to the field's end with an 8dp margin and
        // centred by its top and bottom constraints.
        ImageView imageViewV2 = new ImageView(ctx);
        ConstraintLayout.LayoutParams lLparamsimageViewV2 = new ConstraintLayout.LayoutParams(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20, resources.getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        20, resources.getDisplayMetrics())
        );
        imageViewV2.setId(R.id.action_btn1);
        lLparamsimageViewV2.rightMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 8, resources.getDisplayMetrics()));
        imageViewV2.setImageResource(R.drawable.ic_search_bar_camera);
        // If this were GONE, ConstraintLayout would collapse it to a point at the field's end, and
        // the text, whose end depends on it, would stretch across the freed width.
        imageViewV2.setVisibility(View.VISIBLE);
        lLparamsimageViewV2.bottomToBottom = 0;
        lLparamsimageViewV2.endToEnd = 0;
        lLparamsimageViewV2.topToTop = 0;
        lLparamsimageViewV2.validate();
        imageViewV2.setLayoutParams(lLparamsimageViewV2);
        constraintLayoutV0.addView(imageViewV2);

        RelativeLayout relativeLayoutV0 = new RelativeLayout(ctx);
        // Each slot is action_icon_width by action_bar_height, so two slots take a fixed share of
        // the row no matter what the field needs.
        LinearLayout.LayoutParams lLparamsrelativeLayoutV0 = new LinearLayout.LayoutParams(
            (int) resources.getDimension(R.dimen.action_icon_width),
            (int) resources.getDimension(R.dimen.action_bar_height));
        relativeLayoutV0.setLayoutParams(lLparamsrelativeLayoutV0);
        linearLayoutV0.addView(relativeLayoutV0);

        CalculateImageView appCompatImageView5 = new CalculateImageView(ctx);
        RelativeLayout.LayoutParams lLparamsimageView3V0 = new RelativeLayout.LayoutParams(
            (int) resources.getDimension(R.dimen.action_icon_width),
            (int) resources.getDimension(R.dimen.action_bar_height));
        appCompatImageView5.setId(R.id.cart_btn);
        // The button is the same size as its slot and centred in it, so the centring only matters
        // if either dimension changes.
        lLparamsimageView3V0.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        appCompatImageView5.setBackgroundResource(R.drawable.md_selector);
        appCompatImageView5.setImageResource(R.drawable.ic_nav_cart_white);
        appCompatImageView5.setLayoutParams(lLparamsimageView3V0);
        relativeLayoutV0.addView(appCompatImageView5);

        // Padding shrinks the area the icon is drawn in to (action_icon_width - 2 x dp10) by
        // (action_bar_height - 2 x dp16).
        appCompatImageView5.setPadding((int) resources.getDimension(R.dimen.dp10),
            (int) resources.getDimension(R.dimen.dp16),
            (int) resources.getDimension(R.dimen.dp10),
            (int) resources.getDimension(R.dimen.dp16));

        // The BadgeView is held as a TextView; only TextView and View methods are used on it here.
        TextView textViewV1 = new BadgeView(ctx);
        RelativeLayout.LayoutParams lLparamstextViewV1 = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewV1.setId(R.id.cart_badge);
        // 7 is RelativeLayout.ALIGN_RIGHT: the badge's right edge follows the cart button's right
        // edge, the dp4 right margin moves it inward, and the 10dp top margin lowers it from the
        // slot's top.
        lLparamstextViewV1.addRule(7, R.id.cart_btn);
        lLparamstextViewV1.topMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 10, resources.getDisplayMetrics()));
        lLparamstextViewV1.rightMargin = (int) + resources.getDimension(R.dimen.dp4);
        textViewV1.setLayoutParams(lLparamstextViewV1);
        relativeLayoutV0.addView(textViewV1);

        // The chat slot mirrors the cart slot with its own container, because a RelativeLayout
        // rule can only anchor to a sibling inside the same container.
        RelativeLayout relativeLayoutV1 = new RelativeLayout(ctx);
        LinearLayout.LayoutParams lLparamsrelativeLayoutV1 = new LinearLayout.LayoutParams(
            (int) resources.getDimension(R.dimen.action_icon_width),
            (int) resources.getDimension(R.dimen.action_bar_height));
        relativeLayoutV1.setLayoutParams(lLparamsrelativeLayoutV1);
        linearLayoutV0.addView(relativeLayoutV1);

        ImageView imageViewV4 = new ImageView(ctx);
        RelativeLayout.LayoutParams lLparamsimageView3V1 = new RelativeLayout.LayoutParams(
            (int) resources.getDimension(R.dimen.action_icon_width),
            (int) resources.getDimension(R.dimen.action_bar_height));
        imageViewV4.setId(R.id.chat_btn);
        lLparamsimageView3V1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageViewV4.setBackgroundResource(R.drawable.md_selector);
        // FIT_XY stretches the chat icon to fill exactly the padded area, whereas the cart icon
        // keeps ImageView's default scale type.
        imageViewV4.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewV4.setImageResource(R.drawable.ic_chat_android_white);
        imageViewV4.setLayoutParams(lLparamsimageView3V1);
        relativeLayoutV1.addView(imageViewV4);

        imageViewV4.setPadding((int) resources.getDimension(R.dimen.dp10),
            (int) resources.getDimension(R.dimen.dp16),
            (int) resources.getDimension(R.dimen.dp10),
            (int) resources.getDimension(R.dimen.dp16));

        TextView textViewV2 = new BadgeView(ctx);
        RelativeLayout.LayoutParams lLparamstextViewV2 = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewV2.setId(R.id.chat_badge);
        // The same ALIGN_RIGHT rule as the cart badge, here anchored to chat_btn, which is this
        // badge's sibling in relativeLayoutV1.
        lLparamstextViewV2.addRule(7, R.id.chat_btn);
        lLparamstextViewV2.topMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 10, resources.getDisplayMetrics()));
        lLparamstextViewV2.rightMargin = (int) + resources.getDimension(R.dimen.dp4);
        textViewV2.setLayoutParams(lLparamstextViewV2);
        relativeLayoutV1.addView(textViewV2);


        // The spacer is 2dp wide and 0 tall, so it adds only width at the row's end and reduces
        // the field's weighted width by that much.
        Space SpaceV1 = new Space(ctx);
        LinearLayout.LayoutParams llsearchBarTrailingSpace = new LinearLayout.LayoutParams(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, resources.getDisplayMetrics()));
        SpaceV1.setId(R.id.trailing_space);
        SpaceV1.setLayoutParams(llsearchBarTrailingSpace);
        linearLayoutV0.addView(SpaceV1);

        return linearLayoutV0;
    }
}
