package com.dalveren.sdk.modules.ui.navigator.options;

/** How a pop behaves; the app's navigator takes it as it is. */
public class PopOptions {
}
