/*
 * Parses a string matching a one-digit, two-digit, two-digit pattern into three integer parts,
 * throwing IllegalArgumentException otherwise. Ordering uses the number packed by toInt, while
 * equals and hashCode compare the three parts directly.
 */
package com.dalveren.inappupdate.store.model

class Version(versionString: String) {

    private var versionPart1: Int = 0
    private var versionPart2: Int = 0
    private var versionPart3: Int = 0

    init {
        val versionRegex = Regex("[0-9].[0-9][0-9].[0-9][0-9]")
        if (!versionRegex.matches(versionString)) {
            throw IllegalArgumentException("Invalid version string, should be of format X.XX.XX where X is a digit.")
        }
        versionString.split(".").forEachIndexed { index, part ->
            if (index == 0) {
                versionPart1 = part.toInt().coerceIn(0..9)
            }
            if (index == 1) {
                versionPart2 = part.toInt().coerceIn(0..99)
            }
            if (index == 2) {
                versionPart3 = part.toInt().coerceIn(0..99)
            }
        }
    }

    /**
     * The last two parts are zero-padded, so 1.02.03 prints as 1.02.03 rather than 1.2.3, and the
     * output can be passed back to the constructor.
     */
    override fun toString() =
        "$versionPart1.${String.format("%02d", versionPart2)}.${String.format("%02d", versionPart3)}"

    /**
     * Returns the difference of the packed values, so 1.02.03 against 1.01.99 gives 10203 - 10199
     * = 4.
     */
    operator fun compareTo(other: Version) = toInt() - other.toInt()

    operator fun component1() = versionPart1

    operator fun component2() = versionPart2

    operator fun component3() = versionPart3

    override fun equals(other: Any?): Boolean {
        return other is Version && versionPart1 == other.versionPart1 &&
            versionPart2 == other.versionPart2 && versionPart3 == other.versionPart3
    }

    override fun hashCode(): Int {
        return (versionPart1 * 31 + versionPart2) * 31 + versionPart3
    }

    // Bumps the last part, wrapping around at 100
    operator fun inc(): Version {
        // There is no carry, so 1.02.99 becomes 1.02.00, which compares lower.
        return Version(
            "$versionPart1.${String.format("%02d", versionPart2)}.${String.format("%02d", (versionPart3 + 1) % 100)}"
        )
    }

    fun toInt(): Int {
        return (versionPart1 * 10_000) + (versionPart2 * 100) + versionPart3
    }
}
