package com.dalveren.app.ui.switchaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountItemViewTest {

    @Test
    public void a_row_slides_left_to_reveal_its_remove_button_and_back() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountItemView row = new AccountItemView(activity);
        row.vContainer = new View(row.getContext());
        row.vInnerContent = new View(row.getContext());
        // The remove button is on screen, so the slide posted on it runs after its layout.
        row.vRemove = new View(row.getContext());
        row.addView(row.vRemove, new ViewGroup.LayoutParams(120, 48));
        activity.setContentView(row);
        row.ivAvatar = new ImageView(row.getContext());
        ViewGroup.MarginLayoutParams avatarParams = new ViewGroup.MarginLayoutParams(48, 48);
        avatarParams.leftMargin = 16;
        row.ivAvatar.setLayoutParams(avatarParams);
        row.ivAvatar.layout(0, 0, 48, 48);

        row.showRemoveButton(true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-120f, row.vContainer.getX(), 0f);
        assertEquals(120f - 16f - 24f, row.vInnerContent.getX(), 0f);

        row.showRemoveButton(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, row.vContainer.getX(), 0f);
        assertEquals(0f, row.vInnerContent.getX(), 0f);
    }
}
