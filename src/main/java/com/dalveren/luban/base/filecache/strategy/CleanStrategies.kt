/*
 * Holds ready-made clean strategies as lazily built properties, each created on first access from
 * a provider object whose integer index selects which CleanStrategyFactory call to make. Every
 * provider uses TriggerType.BOTH. The strategies differ in the kind of limit (file count, total
 * size or age) and in whether they walk subdirectories.
 */
package com.dalveren.luban.base.filecache.strategy

import java.util.concurrent.TimeUnit

object CleanStrategies {

    /**
     * JvmStatic exposes the getter to Java callers as a static method. The lazy initializer runs
     * once, under Kotlin's default synchronized lazy mode.
     */
    @JvmStatic
    val NOT_CLEAN: CleanStrategy by lazy(NotCleanProvider)

    private val THREE_DAY by lazy(CleanStrategyProvider.THREE_DAY)

    private val THREE_DAY_FOR_DIR by lazy(CleanStrategyProvider.THREE_DAY_FOR_DIR)

    @JvmStatic
    val LAST_TEN: CleanStrategy by lazy(CleanStrategyProvider.LAST_TEN)

    @JvmStatic
    val LAST_TEN_FOR_DIR: CleanStrategy by lazy(CleanStrategyProvider.LAST_TEN_FOR_DIR)

    val TEN_MB: CleanStrategy by lazy(CleanStrategyProvider.TEN_MB)

    private val TEN_MB_FOR_DIR by lazy(CleanStrategyProvider.TEN_MB_FOR_DIR)

    /**
     * Implements () -> CleanStrategy so an instance can be passed straight to lazy as its
     * initializer. The private constructor means the only indexes in use are the six companion
     * constants.
     */
    private class CleanStrategyProvider private constructor(
        private val index: Int,
    ) : () -> CleanStrategy {

        companion object {
            val LAST_TEN = CleanStrategyProvider(0)
            val LAST_TEN_FOR_DIR = CleanStrategyProvider(1)
            val TEN_MB = CleanStrategyProvider(2)
            val TEN_MB_FOR_DIR = CleanStrategyProvider(3)
            val THREE_DAY = CleanStrategyProvider(4)
            val THREE_DAY_FOR_DIR = CleanStrategyProvider(5)
        }

        override fun invoke(): CleanStrategy {
            val triggerType = TriggerType.BOTH
            return when (index) {
                0 -> {
                    CleanStrategyFactory.createCountStrategy(triggerType, 10)
                }
                1 -> {
                    CleanStrategyFactory.createCountStrategy(
                        triggerType,
                        10,
                        recursive = true,
                    )
                }
                2 -> {
                    // 10 * 1024 * 1024 is 10485760 bytes; it is computed as an Int and then
                    // widened to Long.
                    CleanStrategyFactory.createSizeStrategy(triggerType, (10 * 1024 * 1024).toLong())
                }
                3 -> {
                    CleanStrategyFactory.createSizeStrategy(
                        triggerType,
                        10,
                        recursive = true,
                    )
                }
                4 -> {
                    // TimeUnit.DAYS.toMillis(3) gives a maximum age of 259200000 milliseconds.
                    CleanStrategyFactory.createAgeStrategy(
                        triggerType,
                        TimeUnit.DAYS.toMillis(3),
                    )
                }
                5 -> {
                    CleanStrategyFactory.createAgeStrategy(
                        triggerType,
                        TimeUnit.DAYS.toMillis(3),
                        recursive = true,
                    )
                }
                else -> {
                    // Reached only for an index outside 0..5, which none of the companion
                    // constants use.
                    throw NullPointerException()
                }
            }
        }
    }
}
