package com.dalveren.app.tracking;

public class TrackingHelper {
}
