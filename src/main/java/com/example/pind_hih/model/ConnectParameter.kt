/*
 * Holds domain and ticket strings shared across the process; initTicket sets ticket from the
 * current time, and reading either value before it is assigned throws.
 */
package com.example.pind_hih.model

import java.util.Date

object ConnectParameter {
    lateinit var domain: String

    lateinit var ticket: String

    fun initTicket() {
        ticket = ticketFromDate(Date()).toString()
    }

    private fun ticketFromDate(date: Date?): Int {
        if (null == date) {
            return 0
        }

        val dateMills = date.getTime()

        val dateMillStr = dateMills.toString()
        val messageLen = dateMillStr.length
        if (messageLen > 3) {
            // Cutting the last three digits turns milliseconds into whole seconds, for example
            // 12345 becomes 12.
            return Integer.valueOf(dateMillStr.substring(0, messageLen - 3)).toInt()
        }
        return 0
    }
}
