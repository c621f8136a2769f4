/*
 * Names the two indicator styles, three dots or a grey circle, as plain enum constants.
 */
package com.dalveren.app.ui.webview.indicator;

public enum IndicatorStyle {
    THREE_DOT_INDICATOR,
    GREY_CIRCLE_INDICATOR
}
