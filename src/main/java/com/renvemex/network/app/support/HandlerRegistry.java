package com.renvemex.network.app.support;

import android.util.SparseArray;

/**
 * The push message handlers, by command id.
 */
public class HandlerRegistry {

    public final SparseArray<MessageHandler> handlers = new SparseArray<>();
}
