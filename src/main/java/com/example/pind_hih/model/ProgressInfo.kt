/*
 * Mutable data class carrying current progress, current part and part total.
 */
package com.example.pind_hih.model

data class ProgressInfo (var currentProgress:Int, var currentPart:Int, var partTotal:Int)
