/*
 * Sealed set of three singleton rules, AllRule, NoneRule and AnyRule, with no data.
 */
package com.dalveren.feeds.mediapick.data

sealed class Rule {
    object AllRule : Rule()
    object NoneRule : Rule()
    object AnyRule : Rule()
}
