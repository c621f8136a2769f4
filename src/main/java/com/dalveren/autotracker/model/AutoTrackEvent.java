/*
 * Adds civ_id and last_civ_id JSON fields to TrackingEventV3; the protected constructor passes
 * null to the superclass.
 */
package com.dalveren.autotracker.model;

import com.google.gson.annotations.SerializedName;
import com.dalveren.shopeetracker.model.TrackingEventV3;

public class AutoTrackEvent extends TrackingEventV3 {

    @SerializedName("civ_id")
    public String civId;

    @SerializedName("last_civ_id")
    public String lastCivId;

    protected AutoTrackEvent() {
        super(null);
    }
}
