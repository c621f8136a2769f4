/*
 * RelativeLayout holding a price input and title, header and section views, which a subclass fills
 * in. It stores a raw price and currency for display, and getPrice parses the typed amount back
 * into a scaled long.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.helper.CurrencyFormatter;
import com.dalveren.app.ui.common.CommonConstants;

import java.math.BigDecimal;

public class PriceView extends RelativeLayout {

    public MaterialEditText priceInput;
    public TextView titleView;
    public TextView headerView;
    public RelativeLayout sectionView;

    /**
     * Set through setPrice for display by subclasses; getPrice does not read it and works only
     * from the input text.
     */
    public long price;
    public String currency;


    public PriceView(Context context) {
        super(context);
    }

    /**
     * Strips formatting using the "ARS" rules, treats empty text or a lone "." as 0, and
     * multiplies by CommonConstants.AMOUNT_SCALE, so "12.5" becomes 12.5 times that scale. Any
     * parse failure is logged and gives 0.
     */
    public long getPrice() {
        String inputValue = CurrencyFormatter.stripFormatting(priceInput.getText().toString(), "ARS");
        String value;
        try {
            if (TextUtils.isEmpty(inputValue) || inputValue.equals(".")) {
                return 0;
            } else {
                value = inputValue;
            }
            BigDecimal priceNumeric;
            priceNumeric = new BigDecimal(value);
            BigDecimal priceDecimal = priceNumeric.multiply(new BigDecimal(CommonConstants.AMOUNT_SCALE));
            // longValue drops any fraction left after scaling, so digits finer than the scale are
            // truncated, not rounded.
            return priceDecimal.longValue();
        } catch (Exception e) {
            Logger2.d(e);
            return 0;
        }
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
