package com.dalveren.app.util;

import android.view.View;

/**
 * The base of the app's click listeners that are written as classes of their own (the chat
 * page's policies link, for one): each answers the click in onClick.
 */
public abstract class BaseClickListener implements View.OnClickListener {
}
