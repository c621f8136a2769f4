/*
 * Quantity selector made of a numeric input, plus and minus buttons and a stock label. setStock
 * fixes the upper bound and installs an input filter. The plus and minus listeners call
 * updateButtonStates, which enables and tints the buttons so moves stay within 1..maxQuantity.
 * getQuantity reads the value back, returning negative codes for empty or out-of-range input. When
 * a change listener is set it must be an AddCartHolder; updateButtonStates then picks the
 * wholesale tier price for the quantity and toggles a discount view.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.arch.network.util.ListUtils;
import com.dalveren.app.ui.common.buy.AddCartHolder;
import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.ar.R;
import com.dalveren.plugins.chatinterface.product.WholesaleTierRecord;

import java.util.List;

public class QuantityView extends RelativeLayout {
    public MaterialEditText input;
    public ImageView plusButton;
    public ImageView minusButton;
    public View container;

    /**
     * Upper bound written only by setStock; it is 0 until then, so setQuantity writes 1 for any
     * argument.
     */
    public int maxQuantity;
    /**
     * Tint for clickable buttons, read once at construction and replaceable through setThemeColor.
     */
    public int themeColor = AppKitTools.getColor(R.color.primary);
    public TextView stockLabel;
    /**
     * updateButtonStates casts this to AddCartHolder, so any listener set here has to be one.
     */
    public OnQuantityChangedListener changeListener;

    /**
     * Error texts shown on the input when a value falls below 1 or above maxQuantity; the input
     * shows no text when they are null.
     */
    public String minError;
    public String maxError;

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Input filter that accepts an edit only if the full resulting text parses as an int in
     * 1..maximum, or in maximum..1 when maximum is 1 or less.
     */
    public static class QuantityInputFilter implements InputFilter {

        public int maximum;

        public QuantityInputFilter(int minimum, int maximum) {
            this.maximum = maximum;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            try {
                // Checks the text that would result from the edit at the cursor or replaced
                // range; e.g. "1" then "2" checks 12.
                String newVal = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                int input = Integer.parseInt(newVal);
                // Example: maximum 10 accepts "7" and rejects "12" and "0"; maximum 0 accepts 0
                // and 1.
                if (maximum > 1) {
                    if (input >= 1 && input <= maximum)
                        return null;
                } else if (input >= maximum && input <= 1) {
                    return null;
                }
            } catch (NumberFormatException nfe) {
            }
            // Returning an empty string drops the inserted characters, while returning null keeps
            // the edit as typed.
            return "";
        }
    }

    /**
     * Stores stock as maxQuantity, shows the plain label when minimum is 1 and the stock-count
     * label otherwise. setFilters replaces every filter on the input, including any set in the
     * layout.
     */
    public void setStock(int stock, int minimum) {
        this.maxQuantity = stock;

        if (minimum == 1) {
            stockLabel.setText(AppKitTools.getString(R.string.sp_label_quantity));
        } else {
            stockLabel.setText(AppKitTools.getFormattedString(R.string.sp_quantity_stock, stock));
        }
        input.setFilters(new InputFilter[]{new QuantityInputFilter(1, stock)});
    }

    /**
     * Returns the entered quantity, or -1 for an empty field, -2 below 1 and -3 above maxQuantity.
     * Unparseable text counts as 0 and so gives -2. The -2 and -3 cases also rewrite the field and
     * show the matching error.
     */
    public int getQuantity() {
        String quantity = input.getText().toString();
        if (quantity.isEmpty()) {
            return -1;
        } else {
            int value = 0;
            try {
                value = Integer.parseInt(quantity);
            } catch (NumberFormatException e) {
                Logger2.d(e);
            }
            if (value <= 0) {
                input.setText("0");
                input.setError(minError);
                return -2;
            } else if (value > maxQuantity) {
                input.setText(String.valueOf(maxQuantity));
                input.setError(maxError);
                return -3;
            } else {
                // The field still holds the text parsed above, so this reparse returns the same
                // value.
                return Integer.parseInt(input.getText().toString());
            }
        }
    }

    /**
     * Enabling tints both buttons with themeColor even when the quantity sits at a bound, unlike
     * updateButtonStates; disabling greys both.
     */
    public void setEditable(boolean editable) {
        input.setEnabled(editable);
        plusButton.setClickable(editable);
        minusButton.setClickable(editable);

        Drawable plusButtonColor = androidx.core.graphics.drawable.DrawableCompat.wrap(plusButton.getDrawable());
        Drawable minusButtonColor = androidx.core.graphics.drawable.DrawableCompat.wrap(minusButton.getDrawable());
        if (editable) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(plusButtonColor, themeColor);
            androidx.core.graphics.drawable.DrawableCompat.setTint(minusButtonColor, themeColor);
        } else {
            androidx.core.graphics.drawable.DrawableCompat.setTint(plusButtonColor, AppKitTools.getColor(R.color.black26));
            androidx.core.graphics.drawable.DrawableCompat.setTint(minusButtonColor, AppKitTools.getColor(R.color.black26));
        }
    }

    public void setOnQuantityChanged(OnQuantityChangedListener listener) {
        changeListener = listener;
    }

    /**
     * Out-of-range values become 1; the text is set without calling updateButtonStates, so button
     * tints stay as they were.
     */
    public void setQuantity(int quantity) {
        if (quantity <= 0 || quantity > maxQuantity) {
            quantity = 1;
        }
        input.setText(String.valueOf(quantity));
    }

    public void setQuantityEditTextColor(int color) {
        input.setTextColor(color);
    }

    /**
     * Empty marker type; its only shown use is the cast to AddCartHolder in updateButtonStates.
     */
    public interface OnQuantityChangedListener {

    }

    public void setThemeColor(int color) {
        themeColor = color;
    }

    /**
     * Called by the plus and minus listeners with the new quantity, which may lie outside
     * 1..maxQuantity, e.g. 0 or maxQuantity + 1.
     */
    public static void updateButtonStates(QuantityView quantityView, int value) {
        //If wholesale is set, the price must be updated accordingly

        if (quantityView.changeListener != null) {
            AddCartHolder changeListener = (AddCartHolder)(quantityView.changeListener);
            if (changeListener.message != null) {
                if (changeListener.message.isCanUseWholesale() && !ListUtils.isEmpty(changeListener.message.getWholesaleTiers())) {
                    List<WholesaleTierRecord> wholesaleTiers = changeListener.message.getWholesaleTiers();
                    long newPrice = changeListener.message.price;
                    // Scans tiers from last to first and takes the first whose minQuantity is at
                    // most value, so it assumes ascending minQuantity order. Tiers (3, p3) and
                    // (10, p10) with value 5 give p3; value 2 keeps message.price.
                    for (int i = wholesaleTiers.size() - 1; i >= 0; i--) {
                        WholesaleTierRecord wholesaleTier = wholesaleTiers.get(i);
                        if (value >= wholesaleTier.minQuantity) {
                            newPrice = wholesaleTier.price;
                            break;
                        }
                    }

                    changeListener.priceView.setPrice(AppUtils.formatAmount(newPrice));
                    // The discount view shows only when the chosen tier price differs from the
                    // base price.
                    if (newPrice != changeListener.message.price) {
                        ((AddCartPanelData)changeListener.priceView).discountView.setVisibility(VISIBLE);
                    } else {
                        ((AddCartPanelData)changeListener.priceView).discountView.setVisibility(GONE);
                    }
                }
            }
        }

        // Plus stays clickable only below maxQuantity: with maxQuantity 5, value 5 greys it, and
        // value 4 keeps it themed.
        boolean canGoNext = value < quantityView.maxQuantity;
        quantityView.plusButton.setClickable(canGoNext);
        Drawable plusButtonColor = androidx.core.graphics.drawable.DrawableCompat.wrap(quantityView.plusButton.getDrawable());
        Drawable minusButtonColor = androidx.core.graphics.drawable.DrawableCompat.wrap(quantityView.minusButton.getDrawable());
        if (canGoNext) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(plusButtonColor, quantityView.themeColor);
        } else {
            androidx.core.graphics.drawable.DrawableCompat.setTint(plusButtonColor, AppKitTools.getColor(R.color.black26));
        }

        // Minus stays clickable only above 1, so value 1 or 0 greys it.
        boolean canGoPrevious = value > 1;
        quantityView.minusButton.setClickable(canGoPrevious);
        if (canGoPrevious) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(minusButtonColor, quantityView.themeColor);
        } else {
            androidx.core.graphics.drawable.DrawableCompat.setTint(minusButtonColor, AppKitTools.getColor(R.color.black26));
        }
    }
}
