/*
 * Converts a step count to display text at fixed rates. For 12345 steps, 12345 × 0.7 / 1000 =
 * 8.6415 gives "8.64" km, integer division 12345 / 100 gives 123 minutes, and 12345 × 0.04 gives
 * "493.8" kcal. Locale.US keeps the decimal separator a dot.
 */
package com.zm.module.walk.core

import java.util.Locale

/** Distance, time and calories worked out from a step count, as text for the views. */
object SportStepJsonUtils {
    private const val METERS_PER_STEP = 0.7
    private const val STEPS_PER_MINUTE = 100
    private const val KCAL_PER_STEP = 0.04

    /** Kilometres, two decimals. */
    fun getDistanceByStep(steps: Long): String = String.format(Locale.US, "%.2f", steps * METERS_PER_STEP / 1000)

    /** Whole minutes. */
    fun getTimeByStep(steps: Long): String = (steps / STEPS_PER_MINUTE).toString()

    /** Kilocalories, one decimal. */
    fun getCalorieByStep(steps: Long): String = String.format(Locale.US, "%.1f", steps * KCAL_PER_STEP)
}
