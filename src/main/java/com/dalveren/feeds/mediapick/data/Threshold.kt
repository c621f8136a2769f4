/*
 * Four optional values, one per body part; any of them may be null.
 */
package com.dalveren.feeds.mediapick.data

data class Threshold(
    val face: Float?,
    val hand: Float?,
    val upperBody: Float?,
    val lowerBody: Float?
)
