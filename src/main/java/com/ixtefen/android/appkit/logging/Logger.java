package com.ixtefen.android.appkit.logging;

/**
 * The same log as Logger2, under the older name.
 */
public class Logger extends Logger2 {
    protected Logger() {
    }
}
