package com.dalveren.app.tracking;

/**
 * The signed-in user's tracking helper, which the user component hands to the pages it builds.
 * The pages track through their BiTracker; this helper carries no calls of its own.
 */
public class TrackingHelper {
}
