package com.dalveren.design.otpedittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.core.content.ContextCompat;
import com.dalveren.ar.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTPRobotoEditTextTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void otp_field_takes_its_slots_and_colours_from_the_layout_attributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.otpMaxLength, "5")
                .addAttribute(R.attr.otpLineColor, "#ff0000")
                .addAttribute(R.attr.otpSpacingRatio, "2.5")
                .build();
        OTPRobotoEditText field = new OTPRobotoEditText(activity, attrs);
        assertEquals(5, field.maxLength);
        assertEquals(5, field.charWidths.length);
        assertEquals(0xffff0000, field.lineColor);
        assertEquals(2.5f, field.spacingRatio, 0f);
        // what the layout leaves out comes from the app's colours
        assertEquals(ContextCompat.getColor(activity, R.color.otpLineErrorColor), field.errorLineColor);
        assertEquals(ContextCompat.getColor(activity, R.color.otpTextColor), field.textColor);
    }

    @Test
    public void otp_field_has_4_to_8_slots() {
        AttributeSet nine = Robolectric.buildAttributeSet().addAttribute(R.attr.otpMaxLength, "9").build();
        assertThrows(IllegalArgumentException.class, () -> new OTPRobotoEditText(activity, nine));
        assertEquals(6, new OTPRobotoEditText(activity, Robolectric.buildAttributeSet().build()).maxLength);
    }

    @Test
    public void otp_field_draws_a_pasted_code_longer_than_its_slots() {
        OTPRobotoEditText field = new OTPRobotoEditText(activity, Robolectric.buildAttributeSet().build());
        field.setText("1234567");
        field.onDraw(new Canvas(Bitmap.createBitmap(372, 60, Bitmap.Config.ARGB_8888)));
    }
}
