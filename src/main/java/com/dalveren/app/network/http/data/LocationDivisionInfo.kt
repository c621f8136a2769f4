package com.dalveren.app.network.http.data

/**
 * One level of the administrative division hierarchy of a location. The app reads none of its
 * fields yet; the list only tells how many levels the server resolved.
 */
class LocationDivisionInfo
