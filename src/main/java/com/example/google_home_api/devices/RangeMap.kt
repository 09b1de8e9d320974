/*
 * Maps an integer linearly from source onto target, rounding to the nearest integer. If constrain
 * is set, the input is first clamped to the source bounds. With source 0..100 and target 0..254,
 * the slope is 2.54, so convert(50) gives 127.
 */
package com.example.google_home_api.devices

import kotlin.math.abs
import kotlin.math.roundToInt

class RangeMap(
    val source: IntProgression,
    val target: IntProgression,
    val constrain: Boolean = false
) {

    private val slope: Double

    private val constrainRange: IntRange

    init {
        require(abs(source.step) == 1)
        require(abs(target.step) == 1)
        val sourceDelta = (source.last - source.first).toDouble()
        val targetDelta = (target.last - target.first).toDouble()
        slope = targetDelta / sourceDelta
        constrainRange = when {
            !constrain -> IntRange(Int.MIN_VALUE, Int.MAX_VALUE)
            // A descending source is flipped so that coerceIn gets an ascending, non-empty range.
            source.first > source.last -> IntRange(source.last, source.first)
            else -> IntRange(source.first, source.last)
        }

    }

    fun convert(sourceValue: Int): Int {
        val delta = slope * (sourceValue.coerceIn(constrainRange) - source.first)
        return target.first + delta.roundToInt()
    }

}
