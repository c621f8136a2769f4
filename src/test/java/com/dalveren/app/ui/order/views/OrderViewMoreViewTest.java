package com.dalveren.app.ui.order.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order's "view more" row: once inflated it shows how many more products there are and stands for its orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderViewMoreViewTest {

    @Test
    public void inflatedRowShowsTheCountAndIsIdentifiedByItsFirstOrder() {
        OrderViewMoreView row = new OrderViewMoreView(RuntimeEnvironment.getApplication());
        row.onFinishInflate();
        row.onFinishInflate();
        assertEquals(1, row.getChildCount());

        row.setViewMoreCount(3);
        assertEquals("View 3 more products", row.countLabel.getText().toString());

        row.setIds(Arrays.asList(41L, 42L));
        assertEquals(41L, row.getIdentifier());
        assertTrue(row.containsId(42L));
        assertFalse(row.containsId(7L));
    }
}
