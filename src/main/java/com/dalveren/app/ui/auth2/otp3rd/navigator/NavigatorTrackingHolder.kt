/*
 * Pairs a Navigator with an OtpTracking session so both travel as one value.
 */
package com.dalveren.app.ui.auth2.otp3rd.navigator

import com.dalveren.app.ui.auth2.tracking.OtpTracking
import com.dalveren.app.util.Navigator

class NavigatorTrackingHolder(val navigator: Navigator, val trackingSession: OtpTracking)
