package com.dalveren.app.web.protocol;

/**
 * The look of a web page's tab bar as the page hands it over (read from its payload with Gson):
 * the bar, title and indicator colours (0 keeps the default), the title text sizes in sp and the
 * tab selected first.
 */
public class TabsConfig {

    private int barColor;
    private int activeColor;
    private int textColor;
    private int textSize;
    private int textSizeActive;
    private int tabIndex;

    public int getBarColor() {
        return barColor;
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextSizeActive() {
        return textSizeActive;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
