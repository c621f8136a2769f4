/*
 * Contract for receiving a content color as a boxed Integer.
 */
package com.dalveren.app.ui.base;

public interface ContentColorable {

    void setContentColor(Integer color);
}
