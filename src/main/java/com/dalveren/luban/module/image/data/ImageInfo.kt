/*
 * Holds the measurements for one image download and decode as mutable fields. String dimensions
 * and numeric values all start at defaults, so a partly filled record can still be reported.
 * ImagePbInfo copies the fields into a protobuf metric by position, and toString prints them one
 * per line for logging.
 */
package com.dalveren.luban.module.image.data

data class ImageInfo(
    // 1017
    val eventType : Int = IMAGE_EVENT_DOWNLOAD_DECODE
){

    // dimension
    var pageId:String = ""
    var imageType:String = ""
    var imageURL:String = ""
    var extra:String = ""
    var downloadError:String = ""
    var decodeError:String = ""
    var businessType:String = ""
    /**
     * Kept as a String, not a Boolean, because it is sent as a string dimension.
     */
    var isPageLoading:String = ""
    /**
     * Defaults to the text of an empty JSON object rather than an empty string.
     */
    var extraInfo:String = "{}"
    var moduleName: String = ""
    var pageName: String = ""
    var componentName: String = ""
    var xmlFileName: String = ""
    var imageSourceName: String = ""

    //value
    var downloadStartTime:Double = 0.0
    var downloadEndTime:Double = 0.0
    var downloadTime:Double = 0.0
    /**
     * Int flags such as this one are converted to Double when mapped into the metric.
     */
    var downloadFail:Int = 0
    var decodeStartTime:Double = 0.0
    var decodeEndTime:Double = 0.0
    var decodeTime:Double = 0.0
    /**
     * Starts at 1, unlike the other flags, which start at 0.
     */
    var backgroundDecode:Int = 1
    var decodeFail:Int = 0
    var imageWidth:Double = 0.0
    var imageHeight:Double = 0.0
    var memoryUsage:Int = 0
    var viewWidth:Double = 0.0
    var viewHeight:Double = 0.0
    var imageScale:Double = 0.0
    var deviceScale:Double = 0.0
    var ratioMatch:Double = 0.0
    var sizeMatch:Double = 0.0
    var imageDataSize: Int = 0
    /**
     * These two completion flags are not copied into the protobuf metric by ImagePbInfo; they only
     * appear in toString.
     */
    var downloadFinished: Boolean = false
    var decodeFinished: Boolean = false

    /**
     * Lists each field on its own line but omits isPageLoading.
     */
    override fun toString(): String {
        return "\n ImageInfo(" +
                "eventType=$eventType," +
                "\n pageId='$pageId'," +
                "\n imageType='$imageType'," +
                "\n imageURL='$imageURL'," +
                "\n extra='$extra'," +
                "\n downloadError='$downloadError'," +
                "\n decodeError='$decodeError'," +
                "\n businessType='$businessType'," +
                "\n extraInfo='$extraInfo'," +
                "\n moduleName='$moduleName'," +
                "\n pageName='$pageName'," +
                "\n componentName='$componentName'," +
                "\n xmlFileName='$xmlFileName'," +
                "\n imageSourceName='$imageSourceName'," +
                "\n downloadStartTime=$downloadStartTime," +
                "\n downloadEndTime=$downloadEndTime," +
                "\n downloadTime=$downloadTime," +
                "\n downloadFail=$downloadFail," +
                "\n decodeStartTime=$decodeStartTime," +
                "\n decodeEndTime=$decodeEndTime," +
                "\n decodeTime=$decodeTime," +
                "\n backgroundDecode=$backgroundDecode," +
                "\n decodeFail=$decodeFail," +
                "\n imageWidth=$imageWidth," +
                "\n imageHeight=$imageHeight," +
                "\n memoryUsage=$memoryUsage," +
                "\n viewWidth=$viewWidth," +
                "\n viewHeight=$viewHeight," +
                "\n imageScale=$imageScale," +
                "\n deviceScale=$deviceScale," +
                "\n ratioMatch=$ratioMatch," +
                "\n sizeMatch=$sizeMatch," +
                "\n imageDataSize=$imageDataSize," +
                "\n downloadFinished=$downloadFinished," +
                "\n decodeFinished=$decodeFinished" +
                ")"
    }

    companion object {
        /**
         * Used as the constructor default for eventType; it is private, so callers pass the number
         * directly if they override it.
         */
        private const val IMAGE_EVENT_DOWNLOAD_DECODE = 1017
    }

}
