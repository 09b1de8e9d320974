/*
 * An automation step that waits a whole number of seconds; any Int is stored as given.
 */
package com.example.google_home_api.automation

data class Delay(val seconds: Int) : AutomationElement()
