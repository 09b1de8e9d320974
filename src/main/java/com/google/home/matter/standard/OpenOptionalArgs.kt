/*
 * Holds the optional arguments for the valve open command and records whether each setter has run,
 * so an argument left unset can be told apart from one that was set. The AsOptional methods turn
 * that record into present or absent values.
 */
package com.google.home.matter.standard

import com.google.home.matter.serialization.OptionalValue

public class OpenOptionalArgs internal constructor() : ValveConfigurationAndControlTrait.OpenCommand.OptionalArgs {
    /**
     * Index 0 tracks openDuration and index 1 tracks targetLevel; once set, a flag is never
     * cleared.
     */
    private val presence = BooleanArray(2)

    override var openDuration: UInt? = null
        get() {
            return field
        }
        set(value) {
            // Assigning null still marks the argument as given, so openDurationAsOptional then
            // returns present(null), not absent.
            presence[0] = true
            field = value
        }

    override var targetLevel: UByte = 0u
        get() {
            return field
        }
        set(value) {
            presence[1] = true
            field = value
        }

    fun openDurationAsOptional(): OptionalValue<UInt?> {
        if (presence[0]) {
            return OptionalValue.present(openDuration)
        } else {
            return OptionalValue.absent()
        }
    }

    fun targetLevelAsOptional(): OptionalValue<UByte> {
        if (presence[1]) {
            return OptionalValue.present(targetLevel)
        } else {
            return OptionalValue.absent()
        }
    }
}
