/*
 * Keeps the given FeatureEventDispatcher as the public mediaSourceMonitor property; the class has
 * no body.
 */
package com.dalveren.sz.mediacamera.video.callback

import android.content.Context
import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher

class MediaSourceHolder(context: Context, val mediaSourceMonitor: FeatureEventDispatcher)
