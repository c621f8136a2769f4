/*
 * Callback that sets a content background from a color resource or a color value.
 */
package com.dalveren.app.ui.chat.cell;

public interface ContentBackgroundSetter {
    public void setContentBackground(int colorRes);

    public void setContentBackgroundColor(int color);
}
