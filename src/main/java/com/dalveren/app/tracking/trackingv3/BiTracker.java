package com.dalveren.app.tracking.trackingv3;

public class BiTracker {
}
