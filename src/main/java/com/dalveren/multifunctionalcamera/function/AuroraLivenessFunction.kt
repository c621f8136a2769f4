/*
 * Builds a liveness function on top of NeoLivenessFunction and supplies a camera size selector.
 * The private constructor leaves the nested builder as the only way to create one. The builder
 * reuses the inherited config and auroraConfigJson fields and passes no debug file saver factory.
 */
package com.dalveren.multifunctionalcamera.function

import com.otaliastudios.cameraview.size.Size
import com.otaliastudios.cameraview.size.SizeSelector
import com.dalveren.multifunctionalcamera.CameraConfig

class AuroraLivenessFunction private constructor(
    cameraConfig: CameraConfig,
    auroraConfigJson: String?,
        debugFileSaverFactory: DebugFileSaverFactory? = null
) : NeoLivenessFunction(cameraConfig, auroraConfigJson, debugFileSaverFactory) {

    class AuroraLivenessBuilder : NeoLivenessBuilder() {
        override fun build(): AuroraLivenessFunction = AuroraLivenessFunction(
                config,
                auroraConfigJson,
                null
        )

        // Keeps sizes up to 700x700 whose height/width ratio lies in (1, 4/3], largest area first
        object LandscapeSizeFilter : SizeSelector {
            override fun select(source: MutableList<Size>) = source.toMutableList().let {
                val minRatio = 3f / 4
                val maxSize = 700
                val filteredList = mutableListOf<Size>()
                it.forEach { size ->
                    if (size.width <= maxSize && size.height <= maxSize && size.height.toFloat() / size.width <= 1 / minRatio && size.height.toFloat() / size.width > 1f) {
                        filteredList.add(size)
                    }
                }
                return@let filteredList.sortedWith(compareByDescending { size -> size.width * size.height })
            }
        }
    }

}
