/*
 * One automation step holding a list of action maps, whose values may be null.
 */
package com.example.google_home_api.automation

data class ActionGroup(val actions: List<Map<String, Any?>>) : AutomationElement()
