package com.example.google_home_api.automation

import com.google.home.automation.Automation
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that maps a set of Automations to find the one with a specific name.
 *
 * @param collector The downstream FlowCollector to receive the result.
 * @param automationName The name of the Automation to find in the set.
 */
class CreateAnAutomationMappedCollector(
    private val collector: FlowCollector<Automation?>,
    private val automationName: String,
) : FlowCollector<Set<Automation>> {
    override suspend fun emit(value: Set<Automation>) {
        // With duplicate names, find takes the first match in the set's iteration order.
        val filteredAutomation: Automation? =
            value.find { it.name == automationName }
        collector.emit(filteredAutomation)
    }
}
