/*
 * Click listener for the plus and minus buttons of an OfferQuantityManageView. Mode 0 adds one to
 * the number in the text field, capped at the view's stock. Mode 1 subtracts one and also pulls
 * values above the stock down to the stock. Both modes write the new number back and pass it to
 * updateQuantity. Empty or unparsable text resets the field to 1 and reports nothing. After either
 * mode the cursor moves to the end of the field, and any other mode throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.android.pluginchat.helper.ToastHelper;
import com.dalveren.android.pluginchat.ui.offer.make.makeoffer.OfferQuantityManageView;

public final class OfferQuantityClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public OfferQuantityClickListener(int n, Object object) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                throw null;
            }
            case 0: {
                // String.valueOf turns a null Editable into the text "null", so only an empty
                // field takes this branch; "null" fails to parse below.
                boolean bl = String.valueOf(((OfferQuantityManageView)this.target).editText.getText()).length() == 0;
                // Empty input becomes 1 rather than being incremented, and updateQuantity is
                // not called.
                if (bl) {
                    ((OfferQuantityManageView)this.target).editText.setText("1");
                    break;
                }
                try {
                    // Text such as "abc", or a number too large for int, makes parseInt throw; the
                    // catch below resets the field to 1.
                    int n = Integer.parseInt(String.valueOf(((OfferQuantityManageView)this.target).editText.getText())) + 1;
                    // The field is clamped to the stock, and updateQuantity gets the clamped value.
                    // With max 5 and input 5, the field shows 5 and 5 is reported.
                    if (n > ((OfferQuantityManageView)this.target).getStock()) {
                        ((OfferQuantityManageView)this.target).editText.setText(String.valueOf(((OfferQuantityManageView)this.target).getStock()));
                        ToastHelper.INSTANCE.showToast(((OfferQuantityManageView)this.target).maxQuantityMessage);
                        n = ((OfferQuantityManageView)this.target).getStock();
                    } else {
                        ((OfferQuantityManageView)this.target).editText.setText(String.valueOf(n));
                    }
                    // For example, with stock 10 and text 3, n becomes 4, the field shows 4 and 4
                    // is reported.
                    OfferQuantityManageView.updateQuantity((OfferQuantityManageView)this.target, n);
                    break;
                }
                catch (NumberFormatException numberFormatException) {}
                ((OfferQuantityManageView)this.target).editText.setText("1");
                break;
            }
            case 1: {
                OfferQuantityManageView offerQuantityManageView = (OfferQuantityManageView)this.target;
                String string = String.valueOf(offerQuantityManageView.editText.getText());
                boolean bl = string.length() == 0;
                if (bl) {
                    ((OfferQuantityManageView)this.target).editText.setText("1");
                } else {
                    try {
                        int n = Integer.parseInt(string);
                        // Text 0 shows the minimum-quantity toast here, and the n != 0 check below
                        // keeps the same click from showing it twice.
                        if (n == 0) {
                            ToastHelper.INSTANCE.showToast(((OfferQuantityManageView)this.target).minQuantityMessage);
                        }
                        int decreased = n - 1;
                        // At or below zero the field keeps its text and only a toast shows. Input
                        // 1 stays 1 and updateQuantity is not called.
                        if (decreased <= 0) {
                            if (n != 0) {
                                ToastHelper.INSTANCE.showToast(((OfferQuantityManageView)this.target).minQuantityMessage);
                            }
                            break;
                        } else if (n > ((OfferQuantityManageView)this.target).getStock()) {
                            decreased = ((OfferQuantityManageView)this.target).getStock();
                            ((OfferQuantityManageView)this.target).editText.setText(String.valueOf(((OfferQuantityManageView)this.target).getStock()));
                        } else {
                            ((OfferQuantityManageView)this.target).editText.setText(String.valueOf(decreased));
                        }
                        OfferQuantityManageView.updateQuantity((OfferQuantityManageView)this.target, decreased);
                    }
                    catch (NumberFormatException numberFormatException) {
                        ((OfferQuantityManageView)this.target).editText.setText("1");
                    }
                }
                break;
            }
        }
        // Both modes end here, including the branches that only toast, and the cursor moves to the
        // end of the text now in the field; a null text gives position 0.
        MaterialEditText editText = ((OfferQuantityManageView)this.target).editText;
        int n = editText.getText() == null ? 0 : editText.getText().length();
        editText.setSelection(n);
    }
}
