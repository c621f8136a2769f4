package com.dalveren.android.pluginchat.helper

/**
 * The sub-account offer list's impression record, shared by its views for one launch of the list:
 * the offers already reported and whether the last pass saw no offers.
 */
object OfferTrackingHelper {
    val impressedOfferIds = HashSet<Long>()

    var lastImpressionEmpty = false

    /** The tracking name of a conversation type: 3 is agent to agent, any other agent to buyer. */
    fun getConversationType(conversationType: Int): String =
        if (conversationType == 3) "agent_to_agent" else "agent_to_buyer"
}
