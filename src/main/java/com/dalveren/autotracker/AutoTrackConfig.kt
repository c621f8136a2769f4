package com.dalveren.autotracker

/** The auto tracker's state shared with UBT events: the last page seen and the views on screen. */
object AutoTrackConfig {
    /** Event id of the last auto page view. */
    @JvmStatic
    var lastEventId: String = ""

    /** Page type of the last page view. */
    @JvmStatic
    var lastPageType: String = ""

    /** Civ ids used for events that give none. */
    @JvmStatic
    var defaultCivId: String? = null

    @JvmStatic
    var defaultLastCivId: String? = null

    /** Keys of the auto-tracked views now shown. */
    @JvmStatic
    val visibleViewKeys: MutableSet<String> = java.util.Collections.synchronizedSet(HashSet())
}
