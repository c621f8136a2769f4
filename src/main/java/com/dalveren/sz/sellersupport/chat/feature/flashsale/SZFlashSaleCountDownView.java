/*
 * Holds the countdown strip of a flash sale card: it inflates its layout, keeps the notice text
 * and the hour, minute and second fields, and lets its owner hide the digits.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.dfpluginshopee15.R;

import java.text.DecimalFormat;

public class SZFlashSaleCountDownView extends LinearLayout {
    /**
     * Pads to at least two digits, so 7 gives "07" and 123 gives "123".
     */
    public DecimalFormat formatter = new DecimalFormat("00");

    public TextView notifyText;
    public LinearLayout countDownContainer;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    public SZFlashSaleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.sz_generic_message_flash_sale_count_down_view, this, true);

        notifyText = findViewById(R.id.tv_notify);
        countDownContainer = findViewById(R.id.ll_count_down_text);
        hourText = findViewById(R.id.tv_h);
        minuteText = findViewById(R.id.tv_m);
        secondText = findViewById(R.id.tv_s);
    }

    public void setCountDownVisible(boolean visible) {
        // GONE removes the digits from the layout, leaving only the notice text.
        countDownContainer.setVisibility(visible ? VISIBLE : GONE);
    }
}
