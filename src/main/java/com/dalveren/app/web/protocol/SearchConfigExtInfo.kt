package com.dalveren.app.web.protocol

/**
 * Extra info of a [SearchConfig]; domainType goes with the tracking of a tapped hot word.
 */
data class SearchConfigExtInfo(val domainType: String?)
