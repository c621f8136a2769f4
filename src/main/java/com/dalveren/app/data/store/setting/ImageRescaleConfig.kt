/*
 * Settings for image rescaling, with defaults: 15 preset sizes rising from 50 to 2000, one
 * whitelisted page, 16 acceptable domains, and a roundLogic value that takes one of the
 * companion's three integer modes, with ROUND_NEAREST as the default.
 */
package com.dalveren.app.data.store.setting

data class ImageRescaleConfig(
    val presetSizes: List<Int> = listOf(
        50,
        100,
        200,
        300,
        400,
        500,
        600,
        700,
        800,
        1000,
        1200,
        1400,
        1600,
        1800,
        2000
    ),
    val whitelistRNPages: List<String> = listOf("@shopee-rn/product-page/PRODUCT_PAGE"),
    val acceptableDomains: List<String> = listOf(
        "cf.sg.example",
        "cf.co.id.example",
        "cf.co.th.example",
        "cf.vn.example",
        "cf.ph.example",
        "cf.tw.example",
        "cf.com.my.example",
        "cf.com.br.example",
        "cf.com.mx.example",
        "cf.com.co.example",
        "cf.cl.example",
        "cf.com.ar.example",
        "cf.fr.example",
        "cf.pl.example",
        "cf.es.example",
        "cf.in.example"
    ),
    val roundLogic: Int = ROUND_NEAREST
) {
    companion object {
        // Rounding modes for roundLogic
        const val ROUND_UP = 0
        const val ROUND_DOWN = 1
        const val ROUND_NEAREST = 2
        /**
         * MIN_SIZE and MAX_SIZE equal the first and last default preset sizes, 50 and 2000.
         */
        const val MIN_SIZE = 50
        const val MAX_SIZE = 2000

        /**
         * A static field for Java callers, built only from the constructor defaults.
         */
        @JvmField
        val DEFAULT: ImageRescaleConfig = ImageRescaleConfig()
    }
}
