/*
 * Shows a remark string in a text view and fills it, when bound, from either an order detail or a
 * checkout item.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.CheckoutItem;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.base.Bindable;

public class RemarkView extends RelativeLayout implements Bindable {

    public TextView remarkText;

    public RemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        remarkText.setText(text);
    }

    public void setText(int resId) {
        remarkText.setText(resId);
    }

    @Override
    public void bind(Object data) {
        if (data instanceof OrderDetail) {
            setText(((OrderDetail) data).getRemark());
        } else if (data instanceof CheckoutItem) {
            setText(((CheckoutItem) data).getRemark());
        }
    }
}
