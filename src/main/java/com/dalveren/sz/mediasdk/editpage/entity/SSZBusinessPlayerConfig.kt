/*
 * Holds the settings for a business player, copied once from a mutable Builder into read-only
 * properties. Callers fill the Builder through its public fields or its chaining setters, then
 * call build(). Reassigning a Builder field after build() does not change a config that was
 * already built.
 */
package com.dalveren.sz.mediasdk.editpage.entity

import android.view.View
import androidx.lifecycle.Lifecycle
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.player.business.ResumeStrategy
import com.dalveren.sz.player.controller.PlayerComponent

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class SSZBusinessPlayerConfig private constructor(builder: Builder) {

    val lifecycle = builder.lifecycle
    val loopMode = builder.loopMode
    val containerView = builder.containerView
    val componentList = builder.componentList
    val tag = builder.tag
    val restoreStrategy = builder.restoreStrategy
    val dataSources = builder.dataSources
    val allowRegisterLifecycle = builder.allowRegisterLifecycle
    val canSeekToLimit = builder.canSeekToLimit
    val stickerEnable = builder.stickerEnable
    val startPosition = builder.startPosition
    val duetEntity: MediaDuetEntity? = null
    val lazyInitEffect = builder.lazyInitEffect
    val hiddenCrossPlatformSticker = builder.hiddenCrossPlatformSticker


    class Builder {
        @JvmField
        var lifecycle: Lifecycle? = null

        @JvmField
        var loopMode = false

        @JvmField
        var containerView: View? = null

        @JvmField
        var restoreStrategy: ResumeStrategy? = null

        /**
         * Defaults to 0 when not set.
         */
        @JvmField
        var startPosition: Long = 0
        @JvmField
        var lazyInitEffect: Boolean = false

        /**
         * Defaults to an empty string, not null.
         */
        @JvmField
        var tag: String = ""

        @JvmField
        var componentList: List<PlayerComponent> = emptyList()

        /**
         * Starts as a fresh empty ArrayList for each Builder.
         */
        @JvmField
        var dataSources: List<MediaSegment> = ArrayList()

        /**
         * This flag and the three below default to true, so callers must clear them explicitly to
         * turn them off.
         */
        @JvmField
        var allowRegisterLifecycle = true

        @JvmField
        var canSeekToLimit = true

        @JvmField
        var stickerEnable = true

        @JvmField
        var hiddenCrossPlatformSticker = true

        fun build(): SSZBusinessPlayerConfig = SSZBusinessPlayerConfig(this)

        /**
         * Each setter returns the same Builder so calls can be chained. Only these four fields
         * have setters; the rest are assigned directly.
         */
        fun setLifecycle(lifecycle: Lifecycle): Builder {
            this.lifecycle = lifecycle
            return this
        }

        fun setContainerView(containerView: View): Builder {
            this.containerView = containerView
            return this
        }

        fun setComponentList(componentList: List<PlayerComponent>): Builder {
            this.componentList = componentList
            return this
        }

        fun setDataSources(dataSources: List<MediaSegment>): Builder {
            this.dataSources = dataSources
            return this
        }
    }
}
