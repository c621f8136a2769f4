package com.dalveren.pluginaccount.ui.setting.language

import com.dalveren.pluginaccount.tracking.AnalyticsTracker

/**
 * The language setting page's tracking: the page's tracker, through which LanguagePresenter logs
 * the confirm action.
 */
class TrackingSession(val tracker: AnalyticsTracker)
