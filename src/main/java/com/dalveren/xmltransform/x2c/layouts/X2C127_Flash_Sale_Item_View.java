/*
 * Builds one flash-sale product tile in code. A wrap-content FrameLayout holds a vertical
 * LinearLayout: a 139dp square image area, a price line, and a FlashSaleProgressBar. A hidden
 * label image is added last, so it draws above the rest. Inside the image area, the children are
 * stacked in insertion order: the product image, then the brand logo, overlay image, discount tag
 * and sold-out overlay. The brand logo, overlay image, sold-out overlay and label image start
 * GONE, and other code finds them by their R.id values.
 */
package com.dalveren.xmltransform.x2c.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.home.native_home.view.DiscountTag;
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleBrandLogo;
import com.dalveren.app.ui.home.native_home.view.flashsales.FlashSaleProgressBar;
import com.dalveren.ar.R;
import com.dalveren.xmltransform.x2c.IViewCreator;

public class X2C127_Flash_Sale_Item_View implements IViewCreator {
    @Override
    public View createView(Context mContext) {
        Resources resources = mContext.getResources();
        FrameLayout fl_flash_sale_item_view_0 = new FrameLayout(mContext);
        // Both values are -2 (WRAP_CONTENT). They are kept as tags because the root has no parent
        // to hold LayoutParams yet.
        fl_flash_sale_item_view_0.setTag(R.id.x2c_rootview_width, -2);
        fl_flash_sale_item_view_0.setTag(R.id.x2c_rootview_height, -2);
        LinearLayout ll_3 = new LinearLayout(mContext);
        FrameLayout.LayoutParams fl_3_params = new FrameLayout.LayoutParams(-2, -2);
        // This 3dp offset applies only to the column. The label image added at the end sits at the
        // root's own left edge and does not get it.
        fl_3_params.leftMargin = (int) TypedValue.applyDimension(1, 3.0f, resources.getDisplayMetrics());
        ll_3.setOrientation(LinearLayout.VERTICAL);
        ll_3.setLayoutParams(fl_3_params);
        fl_flash_sale_item_view_0.addView(ll_3);
        FrameLayout fl_image_area_4 = new FrameLayout(mContext);
        // The column wraps its width, and its other children match the parent, so this fixed 139dp
        // square sets the column width. Together with the 3dp margin, the tile is 142dp wide; at
        // density 3, for example, 139dp becomes 417px.
        LinearLayout.LayoutParams ll_image_area_4_params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 139.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 139.0f, resources.getDisplayMetrics()));
        fl_image_area_4.setId(R.id.image_area);
        fl_image_area_4.setLayoutParams(ll_image_area_4_params);
        ll_3.addView(fl_image_area_4);
        ImageView imageView_5 = new ImageView(mContext);
        FrameLayout.LayoutParams fl_imageView_5_params = new FrameLayout.LayoutParams(-1, -1);
        imageView_5.setId(R.id.product_image);
        // CENTER_INSIDE scales an image down to fit the 139dp square while keeping its aspect
        // ratio. It never scales an image up.
        imageView_5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView_5.setLayoutParams(fl_imageView_5_params);
        fl_image_area_4.addView(imageView_5);
        FlashSaleBrandLogo flashSaleBrandLogo_6 = new FlashSaleBrandLogo(mContext);
        // Fixed at 40dp by 22.5dp. The left and top margins come from the dp6 dimension resource,
        // which getDimension returns already in pixels; the cast then truncates it.
        FrameLayout.LayoutParams fl_flashSaleBrandLogo_6_params = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(1, 40.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 22.5f, resources.getDisplayMetrics()));
        flashSaleBrandLogo_6.setId(R.id.brand_logo);
        fl_flashSaleBrandLogo_6_params.leftMargin = (int) resources.getDimension(R.dimen.dp6);
        fl_flashSaleBrandLogo_6_params.topMargin = (int) resources.getDimension(R.dimen.dp6);
        flashSaleBrandLogo_6.setVisibility(View.GONE);
        flashSaleBrandLogo_6.setLayoutParams(fl_flashSaleBrandLogo_6_params);
        fl_image_area_4.addView(flashSaleBrandLogo_6);
        ImageView imageView_7 = new ImageView(mContext);
        FrameLayout.LayoutParams fl_imageView_7_params = new FrameLayout.LayoutParams(-1, -1);
        // This overlay matches the full image area and is added after the logo, so once shown it
        // draws over the product image and the brand logo.
        imageView_7.setId(R.id.overlay_image);
        imageView_7.setVisibility(View.GONE);
        imageView_7.setLayoutParams(fl_imageView_7_params);
        fl_image_area_4.addView(imageView_7);
        DiscountTag discountTag_8 = new DiscountTag(mContext);
        FrameLayout.LayoutParams fl_discountTag_8_params = new FrameLayout.LayoutParams((int) TypedValue.applyDimension(1, 38.0f, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(1, 38.0f, resources.getDisplayMetrics()));
        discountTag_8.setId(R.id.discount_tag);
        // The child has no vertical gravity, so it sits at the top, and Gravity.RIGHT places this
        // 38dp square in the image area's top-right corner.
        fl_discountTag_8_params.gravity = Gravity.RIGHT;
        discountTag_8.setLayoutParams(fl_discountTag_8_params);
        fl_image_area_4.addView(discountTag_8);
        LinearLayout ll_sold_out_9 = new LinearLayout(mContext);
        // The overlay is added last among the image-area children, so when shown it covers the
        // discount tag and the other children. Its width wraps its text, its height is a fixed
        // 60dp, and it is centered in the 139dp square.
        FrameLayout.LayoutParams fl_sold_out_9_params = new FrameLayout.LayoutParams(-2, (int) TypedValue.applyDimension(1, 60.0f, resources.getDisplayMetrics()));
        ll_sold_out_9.setId(R.id.sold_out_overlay);
        fl_sold_out_9_params.gravity = Gravity.CENTER;
        ll_sold_out_9.setBackgroundResource(R.drawable.bg_sold_out);
        ll_sold_out_9.setGravity(Gravity.CENTER);
        ll_sold_out_9.setVisibility(View.GONE);
        ll_sold_out_9.setLayoutParams(fl_sold_out_9_params);
        fl_image_area_4.addView(ll_sold_out_9);
        TextView textView_10 = new TextView(mContext);
        // The fixed 62dp width limits the label to that width. Up to two lines of 12sp white text
        // are centered, and any overflow ends in an ellipsis.
        LinearLayout.LayoutParams ll_textView_10_params = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(1, 62.0f, resources.getDisplayMetrics()), -2);
        textView_10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        textView_10.setMaxWidth((int) TypedValue.applyDimension(1, 68.0f, resources.getDisplayMetrics()));
        textView_10.setGravity(Gravity.CENTER);
        textView_10.setMaxLines(2);
        textView_10.setText(R.string.label_sold_out);
        textView_10.setEllipsize(TextUtils.TruncateAt.END);
        textView_10.setTextColor(resources.getColor(R.color.white));
        textView_10.setLayoutParams(ll_textView_10_params);
        ll_sold_out_9.addView(textView_10);
        TextView textView_11 = new TextView(mContext);
        LinearLayout.LayoutParams ll_textView_11_params = new LinearLayout.LayoutParams(-1, -2);
        textView_11.setId(R.id.price);
        ll_textView_11_params.leftMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        ll_textView_11_params.topMargin = (int) TypedValue.applyDimension(1, 8.0f, resources.getDisplayMetrics());
        ll_textView_11_params.rightMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        textView_11.setGravity(Gravity.CENTER_HORIZONTAL);
        // Full width within the column, inset 12dp on each side and placed 8dp below the image
        // area. The text is centered and drawn in a fixed hex color.
        textView_11.setTextColor(Color.parseColor("#EE4D2D"));
        textView_11.setLayoutParams(ll_textView_11_params);
        ll_3.addView(textView_11);
        FlashSaleProgressBar flashSaleProgressBar_12 = new FlashSaleProgressBar(mContext);
        LinearLayout.LayoutParams ll_flashSaleProgressBar_12_params = new LinearLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 16.0f, resources.getDisplayMetrics()));
        flashSaleProgressBar_12.setId(R.id.progrss_bar);
        ll_flashSaleProgressBar_12_params.leftMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        ll_flashSaleProgressBar_12_params.rightMargin = (int) TypedValue.applyDimension(1, 12.0f, resources.getDisplayMetrics());
        // The bottom margin comes from the dp12 dimension resource in pixels, while the 16dp
        // height and the side margins are converted from dip in code.
        ll_flashSaleProgressBar_12_params.bottomMargin = (int) resources.getDimension(R.dimen.dp12);
        flashSaleProgressBar_12.setLayoutParams(ll_flashSaleProgressBar_12_params);
        ll_3.addView(flashSaleProgressBar_12);
        ImageView imageView_13 = new ImageView(mContext);
        // The label image is 18dp tall and as wide as its drawable. It is added after the column,
        // so when shown it draws over the column's top-left area, 4dp below the top.
        FrameLayout.LayoutParams fl_imageView_13_params = new FrameLayout.LayoutParams(-2, (int) TypedValue.applyDimension(1, 18.0f, resources.getDisplayMetrics()));
        imageView_13.setId(R.id.label_image);
        fl_imageView_13_params.topMargin = (int) TypedValue.applyDimension(1, 4.0f, resources.getDisplayMetrics());
        imageView_13.setVisibility(View.GONE);
        imageView_13.setLayoutParams(fl_imageView_13_params);
        fl_flash_sale_item_view_0.addView(imageView_13);
        return fl_flash_sale_item_view_0;
    }
}
