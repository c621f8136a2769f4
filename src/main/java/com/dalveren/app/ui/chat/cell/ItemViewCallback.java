/*
 * Single no-argument callback; onEvent passes no data.
 */
package com.dalveren.app.ui.chat.cell;

public interface ItemViewCallback {

    void onEvent();

}
