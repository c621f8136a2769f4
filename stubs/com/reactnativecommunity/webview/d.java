// Stand-in for the app's fork of react-native-webview (the forked members are in no npm release): a pool that hands
// out a ready web view of a kind (2: RNCWebView).
package com.reactnativecommunity.webview;

import android.content.Context;
import android.webkit.WebView;

public abstract class d {
    public abstract WebView a(Context context, int kind);
}
