/*
 * Palette used by ColorPickerView. Each value is passed to AppKitTools.getColor to obtain a
 * colour. Nine values fill one page, so these 27 entries make three full pages. A zero value ends
 * its page early.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

public class ColorPalette {
    public static final int[] colorIds = {
            2131100432, 2131100057, 2131100073, 2131100076,
            2131100110, 2131100107, 2131100099, 2131100104,
            2131100093, 2131100066, 2131100069, 2131100077,
            2131100082, 2131100089, 2131100092, 2131100095,
            2131100101, 2131100106, 2131100100, 2131100103,
            2131100109, 2131100111, 2131100108, 2131100096,
            2131100088, 2131100070, 2131100067,
    };
}
