/*
 * Holds the outcome of one screenshot check: whether the screen counted as blank, its main color
 * ratio, swatch count, detection time and data, and an error flag. Equality and hashing cover all
 * six fields.
 */
package com.dalveren.luban.module.pageloading.data

class ScreenDetectResult(
    var isBlank: Boolean,
    val mainColorRatio: Double,
    val swatchCount: Int,
    val detectTime: Long,
    var detectData: String,
    var hasError: Boolean,
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenDetectResult) return false

        if (isBlank != other.isBlank) return false
        // Uses compareTo rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches Double.hashCode.
        if (mainColorRatio.compareTo(other.mainColorRatio) != 0) return false
        if (swatchCount != other.swatchCount) return false
        if (detectTime != other.detectTime) return false
        if (detectData != other.detectData) return false
        if (hasError != other.hasError) return false

        return true
    }

    override fun hashCode(): Int {
        // Each boolean adds 1 or 0, and each step multiplies by 31. isBlank, detectData and
        // hasError are mutable, so changing them alters the hash of an instance already in a hash
        // set.
        var result = if (isBlank) 1 else 0
        result = 31 * result + mainColorRatio.hashCode()
        result = 31 * result + swatchCount
        result = 31 * result + detectTime.hashCode()
        result = 31 * result + detectData.hashCode()
        result = 31 * result + if (hasError) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ScreenDetectCallback(isBlank=$isBlank, mainColorRatio=$mainColorRatio, " +
                "swatchCount=$swatchCount, detectTime=$detectTime, detectData=$detectData, " +
                "hasError=$hasError)"
    }
}
