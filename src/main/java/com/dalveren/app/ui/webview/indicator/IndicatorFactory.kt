package com.dalveren.app.ui.webview.indicator

/**
 * The loading indicators' factory of a [WebIndicatorContainer]; the container builds the view of
 * each [IndicatorStyle] itself (updateIndicatorView).
 */
class IndicatorFactory
