package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

/**
 * The "trackingData" object of the RN select parameters. Gson fills RnSelectParam with it; no
 * native code reads its fields. Serializable like the parameters that hold it.
 */
public class RnTrackingData implements Serializable {
}
