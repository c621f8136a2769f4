/*
 * Collects certificate pins through a Builder and wraps them in a pinner whose equality and hash
 * follow the pin list, so order and duplicates count.
 */
package com.dalveren.shopeenetwork.common.http

/**
 * A set of [HttpPin]s used for certificate pinning.
 */
class HttpCertificatePinner private constructor(builder: Builder) {

    class Builder {
        internal val pins = mutableListOf<HttpPin>()

        /** Pins the hosts matching [pattern] to each of [pins]. */
        fun add(pattern: String, vararg pins: String): Builder {
            // Each pin string becomes its own HttpPin under the same pattern: two pins give two
            // entries, and no pins add nothing.
            for (pin in pins) {
                this.pins.add(HttpPin(pattern, pin))
            }
            return this
        }

        fun build(): HttpCertificatePinner = HttpCertificatePinner(this)
    }

    /**
     * Same list object as the builder's, not a copy, so adds made on the builder after build also
     * appear here.
     */
    internal val pins = builder.pins

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other?.javaClass != HttpCertificatePinner::class.java -> false
        pins != (other as HttpCertificatePinner).pins -> false
        else -> true
    }

    override fun hashCode(): Int = pins.hashCode()

    override fun toString(): String {
        return "HttpCertificatePinner(" +
            "pins=$pins" +
            ')'
    }
}
