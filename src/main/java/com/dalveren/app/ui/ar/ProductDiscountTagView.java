/*
 * Image view with a discount tag overlay that can be shown or hidden.
 */
package com.dalveren.app.ui.ar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.ar.R;

public class ProductDiscountTagView extends ConstraintLayout {

    public ProductDiscountTagView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to this view.
        inflater.inflate(R.layout.product_discount_tag_view, this);
    }

    public ImageView getProductImageView() {
        return findViewById(R.id.productImageView);
    }

    /**
     * The tag image and its text change together; GONE also frees their layout space.
     */
    public void setDiscountTagVisible(final boolean isVisible) {
        findViewById(R.id.productDiscountTagImageView).setVisibility(isVisible ? VISIBLE : GONE);
        findViewById(R.id.discountTagTextView).setVisibility(isVisible ? VISIBLE : GONE);
    }

}
