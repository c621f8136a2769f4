/*
 * Groups four HumanDetectionMatcher instances, one each for face, upper body, lower body and hand.
 */
package com.dalveren.feeds.mediapick.humandetection

class DetectionUseCases(
    val humanFaceDetectionUseCase: HumanDetectionMatcher,
    val upperBodyPartDetectionUseCase: HumanDetectionMatcher,
    val lowerBodyPartDetectionUseCase: HumanDetectionMatcher,
    val humanHandDetectionUseCase: HumanDetectionMatcher
)
