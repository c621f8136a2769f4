package com.dalveren.impression.listener

import org.json.JSONObject

/** Receives each impression the tracker reports. */
interface ImpressionListener {
    fun onImpression(impressionData: JSONObject)
}
