package com.example.google_home_api.automation

import com.google.home.automation.Automation
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that maps a set of Automations to find the one with a specific name.
 *
 * @param collector The downstream FlowCollector to receive the result.
 * @param automationName The name of the Automation to find in the set.
 */
class ExecuteAutomationMappedCollector(
    private val collector: FlowCollector<Automation?>,
    private val automationName: String,
) : FlowCollector<Set<Automation>> {
    override suspend fun emit(value: Set<Automation>) {
        // Names must match exactly and case-sensitively; the first match in iteration order wins.
        val filteredAutomation: Automation? =
            value.find { it.name == automationName }
        collector.emit(filteredAutomation)
    }
}
