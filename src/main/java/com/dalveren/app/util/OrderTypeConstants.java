package com.dalveren.app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The order list types (the listType of an OrderKey): 3 completed, 4 cancelled, 5 returns,
 * 9 unpaid checkouts, the others the lists between them.
 */
public final class OrderTypeConstants {

    /** Every order list type, for removing an order from all of its lists. */
    public static final List<Integer> ALL_TYPES =
            Collections.unmodifiableList(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));

    private OrderTypeConstants() {
    }
}
