package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxAmountInputFilterTest {
    @Test
    public void an_amount_field_takes_digits_up_to_its_limit_and_ignores_separators() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[] {new MaxAmountInputFilter(5)});

        amount.setText("1.234"); // four digits; the separator does not count
        assertEquals("1.234", amount.getText().toString());

        amount.append("56"); // would make six digits: refused whole
        assertEquals("1.234", amount.getText().toString());

        amount.append("x"); // not a digit: refused
        assertEquals("1.234", amount.getText().toString());

        amount.append("5"); // the fifth digit fits
        assertEquals("1.2345", amount.getText().toString());

        amount.getText().replace(5, 6, "9"); // a digit typed over another keeps five digits
        assertEquals("1.2349", amount.getText().toString());
    }
}
