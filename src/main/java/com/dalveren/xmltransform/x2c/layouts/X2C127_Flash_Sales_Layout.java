/*
 * Builds a white vertical block in code from the context's resources and returns its root. The
 * block holds a top spacer, a header zone and an empty horizontal list slot. The header is a
 * ConstraintLayout holding a stretched background image, a hidden title text, a sale icon, a
 * countdown widget and a "see all" text at the end. These children are placed by constraints that
 * refer to one another by id. No text, images or data are loaded beyond the fixed resources set
 * here, and each child gets an id so it can be found from the returned root.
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
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleCountDownWidget;
import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

/**
 * Holds no fields, so each createView call builds a fresh, independent view tree and shares
 * nothing with earlier calls.
 */
public class X2C127_Flash_Sales_Layout implements IViewCreator {
    @Override
    public View createView(Context ctx) {
        // Fetched once and reused for every colour, dimension and display-metrics lookup below.
        final Resources resources = ctx.getResources();
        LinearLayout linearLayoutV0 = new LinearLayout(ctx);
        // The root is returned without LayoutParams of its own, so its intended size (full width,
        // wrapped height) is kept as tags under these two ids; nothing in this method reads them
        // back.
        linearLayoutV0.setTag(R.id.x2c_rootview_width, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutV0.setTag(R.id.x2c_rootview_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutV0.setId(R.id.flash_cell);
        linearLayoutV0.setBackgroundColor(resources.getColor(R.color.white));
        linearLayoutV0.setOrientation(LinearLayout.VERTICAL);
        Space spaceV0 = new Space(ctx);
        // getDimension already returns pixels as a float, and the int cast truncates, so a dp12
        // value of 31.5px becomes a 31px gap.
        LinearLayout.LayoutParams lLayparamsSpaceV0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0 + resources.getDimension(R.dimen.dp12)));
        spaceV0.setLayoutParams(lLayparamsSpaceV0);
        linearLayoutV0.addView(spaceV0);

        // The zone is added to the root before its children exist. Constraint targets such as
        // R.id.countdown are resolved when the zone is laid out, not when addView runs, so
        // children may refer to siblings that are added later.
        ConstraintLayout constraintLayoutV0 = new ConstraintLayout(ctx);
        LinearLayout.LayoutParams lLayparamsConstraintLayoutV0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        constraintLayoutV0.setId(R.id.zone);
        constraintLayoutV0.setLayoutParams(lLayparamsConstraintLayoutV0);
        linearLayoutV0.addView(constraintLayoutV0);

        ImageView backgroundImageView = new ImageView(ctx);
        // 0dp in both directions means MATCH_CONSTRAINT. With all four sides pinned to 0
        // (ConstraintLayout's PARENT_ID), the background covers the whole zone, and FIT_XY
        // stretches the bitmap to that box without keeping its aspect ratio.
        ConstraintLayout.LayoutParams lLayparamsAppCompatImageView = new ConstraintLayout.LayoutParams(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, resources.getDisplayMetrics())
        );
        backgroundImageView.setId(R.id.flash_sale_header_background);
        backgroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        lLayparamsAppCompatImageView.bottomToBottom = 0;
        lLayparamsAppCompatImageView.endToEnd = 0;
        lLayparamsAppCompatImageView.startToStart = 0;
        lLayparamsAppCompatImageView.topToTop = 0;
        // validate() runs after the fields are assigned so the params recompute derived state,
        // such as treating a 0 width as match-constraint, from the final values; every constraint
        // params block below repeats this step.
        lLayparamsAppCompatImageView.validate();
        backgroundImageView.setLayoutParams(lLayparamsAppCompatImageView);
        constraintLayoutV0.addView(backgroundImageView);

        // The title starts GONE, so it takes no space and the sale icon holds the start of the
        // header until the title is made visible.
        TextView textViewV0 = new TextView(ctx);
        ConstraintLayout.LayoutParams lLayparamsTextViewV0 = new ConstraintLayout.LayoutParams(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, resources.getDisplayMetrics())
        );
        textViewV0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textViewV0.setId(R.id.flash_header_text);
        // Worked height: at density 2.0 the 20dp height is 40px and each 14dp margin is 28px, so
        // this child asks for 28 + 40 + 28 = 96px of zone height. The 10dp start margin is 20px.
        lLayparamsTextViewV0.leftMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 10, resources.getDisplayMetrics()));
        lLayparamsTextViewV0.topMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 14, resources.getDisplayMetrics()));
        lLayparamsTextViewV0.bottomMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 14, resources.getDisplayMetrics()));
        textViewV0.setText(R.string.label_flash_sale);
        textViewV0.setVisibility(View.GONE);
        textViewV0.setEllipsize(TextUtils.TruncateAt.END);
        lLayparamsTextViewV0.bottomToBottom = 0;
        // This ends at the countdown's start, but the countdown's start points at the sale icon
        // rather than back at this text, so the title is not linked into the chain.
        lLayparamsTextViewV0.endToStart = R.id.countdown;
        lLayparamsTextViewV0.horizontalBias = 0;
        // 2 is ConstraintLayout's CHAIN_PACKED style; with horizontalBias 0 a packed chain is
        // pushed to the start of its available space.
        lLayparamsTextViewV0.horizontalChainStyle = 2;
        lLayparamsTextViewV0.startToStart = 0;
        lLayparamsTextViewV0.topToTop = 0;
        lLayparamsTextViewV0.validate();
        textViewV0.setLayoutParams(lLayparamsTextViewV0);
        constraintLayoutV0.addView(textViewV0);

        // The sale icon uses the same 20dp height and 10/14/14dp margins as the title, so the
        // header keeps the same height whichever of the two is shown.
        ImageView imageViewV0 = new ImageView(ctx);
        ConstraintLayout.LayoutParams lLayparamsimageViewV0 = new ConstraintLayout.LayoutParams(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, resources.getDisplayMetrics()),
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20, resources.getDisplayMetrics())
        );
        imageViewV0.setId(R.id.flash_sale_image);
        lLayparamsimageViewV0.leftMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 10, resources.getDisplayMetrics()));
        lLayparamsimageViewV0.topMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 14, resources.getDisplayMetrics()));
        lLayparamsimageViewV0.bottomMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 14, resources.getDisplayMetrics()));
        imageViewV0.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViewV0.setImageResource(R.drawable.ic_home_app_buy_flashsale);
        lLayparamsimageViewV0.bottomToBottom = 0;
        // The icon's end links to the countdown's start, and the countdown's start links back to
        // the icon's end. That two-way link makes the icon the head of a horizontal chain, so the
        // packed style and bias set on it place the pair.
        lLayparamsimageViewV0.endToStart = R.id.countdown;
        lLayparamsimageViewV0.horizontalBias = 0;
        lLayparamsimageViewV0.horizontalChainStyle = 2;
        lLayparamsimageViewV0.startToStart = 0;
        lLayparamsimageViewV0.topToTop = 0;
        // 1 is MATCH_CONSTRAINT_WRAP: the 0dp width wraps the drawable's width but is capped by
        // the space between the parent's start and the countdown.
        lLayparamsimageViewV0.matchConstraintDefaultWidth = 1;
        lLayparamsimageViewV0.validate();
        imageViewV0.setLayoutParams(lLayparamsimageViewV0);
        constraintLayoutV0.addView(imageViewV0);

        FlashSaleCountDownWidget flashSaleCountDownWidget = new FlashSaleCountDownWidget(ctx);
        ConstraintLayout.LayoutParams lLayparamsflashSaleCountDownWidget = new ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        flashSaleCountDownWidget.setId(R.id.countdown);
        // 8dp before and 9dp after the countdown; at density 1.5 these truncate to 12px and 13px.
        lLayparamsflashSaleCountDownWidget.leftMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 8, resources.getDisplayMetrics()));
        lLayparamsflashSaleCountDownWidget.rightMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 9, resources.getDisplayMetrics()));
        lLayparamsflashSaleCountDownWidget.bottomToBottom = 0;
        // The chain ends at the "see all" text, which is pinned only to the parent's end. The
        // chain's free space therefore runs up to that text, and bias 0 leaves all of that space
        // after the countdown.
        lLayparamsflashSaleCountDownWidget.endToStart = R.id.see_all;
        lLayparamsflashSaleCountDownWidget.horizontalBias = 0;
        lLayparamsflashSaleCountDownWidget.horizontalChainStyle = 2;
        lLayparamsflashSaleCountDownWidget.startToEnd = R.id.flash_sale_image;
        lLayparamsflashSaleCountDownWidget.topToTop = 0;
        lLayparamsflashSaleCountDownWidget.validate();
        flashSaleCountDownWidget.setLayoutParams(lLayparamsflashSaleCountDownWidget);
        constraintLayoutV0.addView(flashSaleCountDownWidget);

        TextView textViewV2 = new TextView(ctx);
        ConstraintLayout.LayoutParams lLayparamsTextViewV2 = new ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textViewV2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        textViewV2.setId(R.id.see_all);
        // The "see all" text wraps its content and is pinned to the parent's end with a 10dp
        // margin. Its top and bottom constraints centre it vertically within the header.
        lLayparamsTextViewV2.rightMargin = (int) (0 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            (float) 10, resources.getDisplayMetrics()));
        textViewV2.setGravity(Gravity.RIGHT);
        textViewV2.setSingleLine(true);
        textViewV2.setText(R.string.label_see_all_deals);
        textViewV2.setTextColor(resources.getColor(R.color.black54));
        lLayparamsTextViewV2.bottomToBottom = 0;
        lLayparamsTextViewV2.endToEnd = 0;
        lLayparamsTextViewV2.topToTop = 0;
        lLayparamsTextViewV2.validate();
        textViewV2.setLayoutParams(lLayparamsTextViewV2);
        constraintLayoutV0.addView(textViewV2);

        // This list slot sits below the header in the vertical root. Only an id is set here; a
        // RecyclerView lays out no items until it has a layout manager and an adapter.
        RecyclerView recyclerView = new RecyclerView(ctx);
        LinearLayout.LayoutParams lLayparamsRecyclerViewV0 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        recyclerView.setId(R.id.flash_sale_list);
        recyclerView.setLayoutParams(lLayparamsRecyclerViewV0);
        linearLayoutV0.addView(recyclerView);

        // Only the root is returned; children are reached through the ids set above.
        return linearLayoutV0;
    }
}
