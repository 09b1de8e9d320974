package com.example.google_home_api.automation

import com.google.home.automation.Automation
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that maps a set of Automations to find the one with a specific name.
 *
 * @param collector The downstream FlowCollector to receive the result.
 * @param automationName The name of the Automation to find in the set.
 */
class UpdateAutomationMappedCollector(
    private val collector: FlowCollector<Automation?>,
    private val automationName: String,
) : FlowCollector<Set<Automation>> {
    override suspend fun emit(value: Set<Automation>) {
        // Null is still forwarded, so downstream can tell a missing automation from no update.
        val filteredAutomation: Automation? =
            value.find { it.name == automationName }
        collector.emit(filteredAutomation)
    }
}
