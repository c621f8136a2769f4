package com.dalveren.sdk.modules.ui.navigator.options;

/** How a pop behaves: count pages are closed; the app's navigator takes it as it is. */
public class PopOptions {
    public int count = 1;

    public PopOptions() {
    }

    public PopOptions(int count) {
        this.count = count;
    }
}
