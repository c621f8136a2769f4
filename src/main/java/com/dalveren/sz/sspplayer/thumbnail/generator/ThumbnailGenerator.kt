package com.dalveren.sz.sspplayer.thumbnail.generator

import com.dalveren.sz.sspeditor.SSPEditorThumbnailGenerator
import com.dalveren.sz.sspeditor.SSPEditorThumbnailGeneratorCallback
import com.dalveren.sz.sspplayer.thumbnail.config.ThumbnailConfig

/**
 * One kind of thumbnail request. prepare builds the editor's generator for a config (left null
 * when the config is not of this kind), ThumbnailStarter then sets it up and generate requests the
 * frames through it.
 */
abstract class ThumbnailGenerator {

    var generator: SSPEditorThumbnailGenerator? = null

    abstract fun prepare(config: ThumbnailConfig)

    abstract fun generate(cfg: ThumbnailConfig, callback: SSPEditorThumbnailGeneratorCallback?)
}
