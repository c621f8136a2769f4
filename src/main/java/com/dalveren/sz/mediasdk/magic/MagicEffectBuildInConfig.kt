/*
 * Holds optional camera-page and edit-page settings for a magic effect, where each button field
 * takes one of the four state constants, and lets them travel as a Parcelable or through Java
 * serialization. The outer writeToParcel writes a 1 or 0 presence flag before each nested config.
 * The outer creator reads those flags in the same order and hands the rest of the parcel to each
 * nested creator. Each nested class writes its fields as ints in declaration order, and its
 * creator reads them back by position, so writers and readers must change together.
 */
package com.dalveren.sz.mediasdk.magic

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 特效内置配置
 */
data class MagicEffectBuildInConfig(
        val cameraConfig: CameraConfig? = null,
        val editConfig: EditConfig? = null
) : Parcelable, Serializable {

    companion object {

        /**
         * Java serialization checks this value on read, so a stream written with a different value
         * fails to deserialize.
         */
        private const val serialVersionUID = 1L

        @JvmField
        val CREATOR: Parcelable.Creator<MagicEffectBuildInConfig> = MagicEffectBuildInConfigCreator()

        /**
         * 按钮保持原有状态
         */
        const val STATE_KEEP_ORIGIN = 0

        /**
         * 按钮可用
         */
        const val STATE_ENABLE = 1

        /**
         * 按钮禁用
         */
        const val STATE_DISABLE = 2

        /**
         * 按钮隐藏
         */
        const val STATE_HIDDEN = 3
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is what createFromParcel tests before reading a nested config; without it every
        // later read would shift. For example, a null camera config with an edit config writes 0,
        // 1, trimmer, music.
        if (cameraConfig != null) {
            dest.writeInt(1)
            cameraConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (editConfig != null) {
            dest.writeInt(1)
            editConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * 拍摄页面内置配置
     *
     * [timerBtnState]          倒计时按钮状态
     * [pauseBtnState]          暂停按钮状态
     * [speedBtnState]          变速按钮状态
     * [musicBtnState]          音乐按钮状态
     * [recordBtnStateWhenRecording]    拍摄按钮状态（仅仅在拍摄状态下）
     * [isRecordResetWhenPause]         暂停时是否重置录制
     * [isClearRecordedDataBeforeRecord]开始录制时是否清除已录制数据
     * [isIgnoreOriginDuration]         是否忽略原视频时长
     * [isAlwaysUseMagicMusic]          是否始终使用魔法模板的音乐
     * [isForbidUseWhenStitch]          是否禁止在拼接功能中使用
     * [isForbidUseWhenDuet]            是否禁止在合拍功能中使用
     * [cameraFacing]                   相机朝向，默认 -1
     */
    data class CameraConfig(
            // 相机界面设置
            val timerBtnState: Int = STATE_KEEP_ORIGIN,
            val pauseBtnState: Int = STATE_KEEP_ORIGIN,
            val speedBtnState: Int = STATE_KEEP_ORIGIN,
            val musicBtnState: Int = STATE_KEEP_ORIGIN,
            val recordBtnStateWhenRecording: Int = STATE_KEEP_ORIGIN,

            // 拍摄操作设置
            val isRecordResetWhenPause: Boolean = false,
            val isIgnoreOriginDuration: Boolean = false,
            val isForbidUseWhenStitch: Boolean = false,
            val isForbidUseWhenDuet: Boolean = false,

            val isClearRecordedDataBeforeRecord: Boolean = false,
            val isAlwaysUseMagicMusic: Boolean = false,
            val cameraFacing: Int = -1
    ) : Parcelable, Serializable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CameraConfig> = CameraConfigCreator()

            private const val serialVersionUID = 1L
        }

        override fun describeContents(): Int = 0

        /**
         * Writes twelve ints: five button states, six booleans, then cameraFacing.
         * CameraConfigCreator reads them in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(timerBtnState)
            dest.writeInt(pauseBtnState)
            dest.writeInt(speedBtnState)
            dest.writeInt(musicBtnState)
            dest.writeInt(recordBtnStateWhenRecording)

            // Booleans go out as 1 or 0, and the reader treats any non-zero value as true.
            dest.writeInt(if (isRecordResetWhenPause) 1 else 0)
            dest.writeInt(if (isIgnoreOriginDuration) 1 else 0)
            dest.writeInt(if (isForbidUseWhenStitch) 1 else 0)
            dest.writeInt(if (isForbidUseWhenDuet) 1 else 0)
            dest.writeInt(if (isClearRecordedDataBeforeRecord) 1 else 0)
            dest.writeInt(if (isAlwaysUseMagicMusic) 1 else 0)
            // Written unchanged, including the default of -1.
            dest.writeInt(cameraFacing)
        }

        class CameraConfigCreator : Parcelable.Creator<CameraConfig> {

            /**
             * Kotlin evaluates arguments left to right, so these positional reads consume the
             * parcel in the order writeToParcel wrote it and land on the matching constructor
             * parameters.
             */
            override fun createFromParcel(source: Parcel): CameraConfig = CameraConfig(
                    source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt(),

                    source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0,
                    source.readInt() != 0, source.readInt() != 0, source.readInt()
            )

            override fun newArray(size: Int): Array<CameraConfig?> = arrayOfNulls(size)
        }
    }

    /**
     * 编辑页面内置配置
     *
     * [trimmerBtnState]    裁剪按钮状态
     * [musicBtnState]      音乐按钮状态
     */
    data class EditConfig(
            val trimmerBtnState: Int = STATE_KEEP_ORIGIN,
            val musicBtnState: Int = STATE_KEEP_ORIGIN
    ) : Parcelable, Serializable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditConfig> = EditConfigCreator()

            private const val serialVersionUID = 1L
        }

        override fun describeContents(): Int = 0

        /**
         * Two ints, read back in this order by EditConfigCreator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(trimmerBtnState)
            dest.writeInt(musicBtnState)
        }

        class EditConfigCreator : Parcelable.Creator<EditConfig> {

            override fun createFromParcel(source: Parcel): EditConfig = EditConfig(
                    source.readInt(), source.readInt()
            )

            override fun newArray(size: Int): Array<EditConfig?> = arrayOfNulls(size)
        }
    }

    class MagicEffectBuildInConfigCreator : Parcelable.Creator<MagicEffectBuildInConfig> {

        /**
         * Each readInt here consumes a presence flag, and only a non-zero flag lets the nested
         * creator read that config's ints. When the camera config was null, the next read is
         * therefore the edit flag.
         */
        override fun createFromParcel(source: Parcel): MagicEffectBuildInConfig = MagicEffectBuildInConfig(
                if (source.readInt() != 0) {
                    CameraConfig.CREATOR.createFromParcel(source)
                } else null,

                if (source.readInt() != 0) {
                    EditConfig.CREATOR.createFromParcel(source)
                } else null
        )

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<MagicEffectBuildInConfig?> = arrayOfNulls(size)
    }
}
