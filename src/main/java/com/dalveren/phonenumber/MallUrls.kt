/*
 * Resolves a mall base URL for a numeric environment and a region code by picking one of four
 * per-environment maps and looking the region up in it. Each environment object holds a HashMap
 * from the same sixteen uppercase region codes to a MallUrlConfig whose regionCode repeats its
 * key. Each nested object builds its map the first time it is accessed, so only environments
 * actually requested are initialised. Unknown environments and unknown region codes both end in an
 * exception, never a null result.
 */
package com.dalveren.phonenumber

object MallUrls {

    // env: 0 = test, 1 = staging, 2 = production, 3 = UAT
    @JvmStatic
    fun getMallUrl(env: Int, regionCode: String): MallUrlConfig {
        // The environment is checked before any lookup, so getMallUrl(4, "SG") throws
        // IllegalArgumentException without touching a map. getValue throws NoSuchElementException
        // for a missing key, and keys are case-sensitive, so "sg" fails even in a valid
        // environment.
        return when (env) {
            0 -> MallUrlConfig.TestEnv.urls.getValue(regionCode)
            1 -> MallUrlConfig.StagingEnv.urls.getValue(regionCode)
            2 -> MallUrlConfig.ProductionEnv.urls.getValue(regionCode)
            3 -> MallUrlConfig.UatEnv.urls.getValue(regionCode)
            else -> throw IllegalArgumentException("Not valid environment")
        }
    }

    /**
     * Plain holder with no equals override, so two configs with the same URL and region compare by
     * identity; the literal base URLs below all end with a slash, so a relative path can be
     * appended without adding one.
     */
    class MallUrlConfig(val baseUrl: String, val regionCode: String) {

        /**
         * Host pattern is mall.test followed by the regional domain; the map is a mutable HashMap
         * exposed as a public val, so an entry put or removed by any caller changes every later
         * lookup for this environment.
         */
        object TestEnv {
            val urls = hashMapOf(
                "SG" to MallUrlConfig("https://mall.test.marketplace-sg.example/", "SG"),
                "ID" to MallUrlConfig("https://mall.test.marketplace-co-id.example/", "ID"),
                "MY" to MallUrlConfig("https://mall.test.marketplace-com-my.example/", "MY"),
                "PH" to MallUrlConfig("https://mall.test.marketplace-ph.example/", "PH"),
                "TW" to MallUrlConfig("https://mall.test.marketplace-tw.example/", "TW"),
                "TH" to MallUrlConfig("https://mall.test.marketplace-co-th.example/", "TH"),
                "VN" to MallUrlConfig("https://mall.test.marketplace-vn.example/", "VN"),
                "BR" to MallUrlConfig("https://mall.test.marketplace-com-br.example/", "BR"),
                "MX" to MallUrlConfig("https://mall.test.marketplace-com-mx.example/", "MX"),
                "CO" to MallUrlConfig("https://mall.test.marketplace-com-co.example/", "CO"),
                "CL" to MallUrlConfig("https://mall.test.marketplace-cl.example/", "CL"),
                "PL" to MallUrlConfig("https://mall.test.marketplace-pl.example/", "PL"),
                "ES" to MallUrlConfig("https://mall.test.marketplace-es.example/", "ES"),
                "FR" to MallUrlConfig("https://mall.test.marketplace-fr.example/", "FR"),
                "IN" to MallUrlConfig("https://mall.test.marketplace-in.example/", "IN"),
                "AR" to MallUrlConfig("https://mall.test.marketplace-com-ar.example/", "AR")
            )
        }

        /**
         * Same sixteen regions as TestEnv with the staging host segment; a region added to one
         * environment must be added to the others, or getMallUrl fails for it only in the
         * environments that lack it.
         */
        object StagingEnv {
            val urls = hashMapOf(
                "SG" to MallUrlConfig("https://mall.staging.marketplace-sg.example/", "SG"),
                "ID" to MallUrlConfig("https://mall.staging.marketplace-co-id.example/", "ID"),
                "MY" to MallUrlConfig("https://mall.staging.marketplace-com-my.example/", "MY"),
                "PH" to MallUrlConfig("https://mall.staging.marketplace-ph.example/", "PH"),
                "TW" to MallUrlConfig("https://mall.staging.marketplace-tw.example/", "TW"),
                "TH" to MallUrlConfig("https://mall.staging.marketplace-co-th.example/", "TH"),
                "VN" to MallUrlConfig("https://mall.staging.marketplace-vn.example/", "VN"),
                "BR" to MallUrlConfig("https://mall.staging.marketplace-com-br.example/", "BR"),
                "MX" to MallUrlConfig("https://mall.staging.marketplace-com-mx.example/", "MX"),
                "CO" to MallUrlConfig("https://mall.staging.marketplace-com-co.example/", "CO"),
                "CL" to MallUrlConfig("https://mall.staging.marketplace-cl.example/", "CL"),
                "PL" to MallUrlConfig("https://mall.staging.marketplace-pl.example/", "PL"),
                "ES" to MallUrlConfig("https://mall.staging.marketplace-es.example/", "ES"),
                "FR" to MallUrlConfig("https://mall.staging.marketplace-fr.example/", "FR"),
                "IN" to MallUrlConfig("https://mall.staging.marketplace-in.example/", "IN"),
                "AR" to MallUrlConfig("https://mall.staging.marketplace-com-ar.example/", "AR")
            )
        }

        object ProductionEnv {
            val urls = hashMapOf(
                "SG" to MallUrlConfig("https://mall.marketplace-sg.example/", "SG"),
                "ID" to MallUrlConfig("https://mall.marketplace-co-id.example/", "ID"),
                "MY" to MallUrlConfig("https://mall.marketplace-com-my.example/", "MY"),
                "PH" to MallUrlConfig("https://mall.marketplace-ph.example/", "PH"),
                "TW" to MallUrlConfig("https://mall.marketplace-tw.example/", "TW"),
                "TH" to MallUrlConfig("https://mall.marketplace-co-th.example/", "TH"),
                "VN" to MallUrlConfig("https://mall.marketplace-vn.example/", "VN"),
                "BR" to MallUrlConfig("https://mall.marketplace-com-br.example/", "BR"),
                "MX" to MallUrlConfig("https://mall.marketplace-com-mx.example/", "MX"),
                "CO" to MallUrlConfig("https://mall.marketplace-com-co.example/", "CO"),
                "CL" to MallUrlConfig("https://mall.marketplace-cl.example/", "CL"),
                "PL" to MallUrlConfig("https://mall.marketplace-pl.example/", "PL"),
                "ES" to MallUrlConfig("https://mall.marketplace-es.example/", "ES"),
                "FR" to MallUrlConfig("https://mall.marketplace-fr.example/", "FR"),
                "IN" to MallUrlConfig("https://mall.marketplace-in.example/", "IN"),
                "AR" to MallUrlConfig(System.getProperty("phonelist.url", "http://localhost:20380/"), "AR")
            )
        }

        object UatEnv {
            val urls = hashMapOf(
                "SG" to MallUrlConfig("https://mall.uat.marketplace-sg.example/", "SG"),
                "ID" to MallUrlConfig("https://mall.uat.marketplace-co-id.example/", "ID"),
                "MY" to MallUrlConfig("https://mall.uat.marketplace-com-my.example/", "MY"),
                "PH" to MallUrlConfig("https://mall.uat.marketplace-ph.example/", "PH"),
                "TW" to MallUrlConfig("https://mall.uat.marketplace-tw.example/", "TW"),
                "TH" to MallUrlConfig("https://mall.uat.marketplace-co-th.example/", "TH"),
                "VN" to MallUrlConfig("https://mall.uat.marketplace-vn.example/", "VN"),
                "BR" to MallUrlConfig("https://mall.uat.marketplace-com-br.example/", "BR"),
                "MX" to MallUrlConfig("https://mall.uat.marketplace-com-mx.example/", "MX"),
                "CO" to MallUrlConfig("https://mall.uat.marketplace-com-co.example/", "CO"),
                "CL" to MallUrlConfig("https://mall.uat.marketplace-cl.example/", "CL"),
                "PL" to MallUrlConfig("https://mall.uat.marketplace-pl.example/", "PL"),
                "ES" to MallUrlConfig("https://mall.uat.marketplace-es.example/", "ES"),
                "FR" to MallUrlConfig("https://mall.uat.marketplace-fr.example/", "FR"),
                "IN" to MallUrlConfig("https://mall.uat.marketplace-in.example/", "IN"),
                "AR" to MallUrlConfig("https://mall.uat.marketplace-com-ar.example/", "AR")
            )
        }
    }
}
