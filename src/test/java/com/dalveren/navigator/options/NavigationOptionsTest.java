package com.dalveren.navigator.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationOptionsTest {
    private static NavigationOptions throughParcel(NavigationOptions options) {
        Parcel parcel = Parcel.obtain();
        options.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NavigationOptions read = NavigationOptions.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void navigation_options_cross_to_the_next_screen_with_their_extras() {
        NavigationOptions options = NavigationOptions.of(7, 0x10000000);
        options.clearTop = true;
        options.extras.addProperty("tab", "me");
        options.extras.addProperty("count", 3);
        NavigationOptions read = throughParcel(options);
        assertEquals(7, read.requestCode);
        assertEquals(0x10000000, read.flags);
        assertTrue(read.clearTop);
        assertEquals(-1, read.animation);
        assertEquals("me", read.extras.get("tab").getAsString());
        assertEquals(3, read.extras.get("count").getAsInt());
    }

    @Test
    public void unreadable_extras_arrive_empty() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        parcel.writeInt(0);
        parcel.writeInt(0);
        parcel.writeInt(2);
        parcel.writeString("[1, 2]");
        parcel.setDataPosition(0);
        NavigationOptions read = NavigationOptions.CREATOR.createFromParcel(parcel);
        assertEquals(0, read.extras.size());
        assertEquals(2, read.animation);
    }
}
